/*
 * These tests play the game from its start through GamePlayer, which builds the activity and runs
 * the game loop one pass at a time on the test's own thread, so each step can be checked between
 * passes. Only the first test starts the game's own thread through surfaceCreated and waits on the
 * drawn bitmap. GameSettings holds static state that the game and the tests share; tests set its
 * fields directly to skip play, such as Time 0 to force a timeout or Lives 1 to reach game over.
 * Most play tests call NewGame first, so the board is live and the snake waits in the middle.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obretix.mousevssnake.R;

import game.core.BitmapManager;
import game.core.GamePlayer;
import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.gui.controls.Board;
import game.gui.controls.Button;
import game.logic.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One test for each job of the game, played from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest
{
	/**
	 * JUnit makes a new instance for each test method, so each test gets a new activity, panel and
	 * bitmap.
	 */
	private final GamePlayer player = new GamePlayer();
	
	/**
	 * Reads the named button's visibility as it stands now; Tap runs one more pass after the
	 * touch, so changes from a tap show here.
	 */
	private boolean Visible(String button)
	{
		return player.panel.GetButton(button).IsVisible();
	}
	
	@Test
	public void StartShowsMainMenuDrawnByGameThread() throws Exception
	{
		Button newGame = player.panel.GetButton("New game");
		// The corner pixel of the menu button's bitmap is the color expected 5 pixels inside where
		// that button is drawn.
		int menuPixel = BitmapManager.GetInstance().GetBitmap("BUTTON_NEW_GAME").getPixel(0, 0);
		
		// This starts the game's own thread, unlike the other tests; the loop polls the frame
		// every 20 ms for up to 5 seconds.
		player.panel.surfaceCreated(player.surface);
		long end = System.currentTimeMillis() + 5000;
		while (player.surface.frame.getPixel(newGame.GetX() + 5, newGame.GetY() + 5) != menuPixel && System.currentTimeMillis() < end)
			Thread.sleep(20);
		// Stopping the surface before asserting leaves the bitmap holding the last frame, so the
		// checks below see a fixed picture.
		player.panel.surfaceDestroyed(player.surface);
		
		assertEquals(menuPixel, player.surface.frame.getPixel(newGame.GetX() + 5, newGame.GetY() + 5));
		assertEquals(GameActionEnum.SHOW_MENU, player.Action());
		assertTrue(Visible("New game") && Visible("How to play") && Visible("About") && Visible("Exit"));
		assertFalse(Visible("Resume"));
	}
	
	@Test
	public void NewGameFadesInTheLevelThenPlays()
	{
		player.Tap("New game");
		assertEquals(GameActionEnum.SHOW_GAME_BOARD, player.Action());
		// Right after the tap the level is still fading in, and play has not begun.
		assertTrue(player.panel.GetLevel().IsFadeAnimationRunning());
		assertFalse(Visible("New game"));
		
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 5000));
		assertEquals(30, GameSettings.Time);
		assertEquals(3, GameSettings.Lives);
		assertTrue(Visible("Pause"));
	}
	
	@Test
	public void SwipeTurnsTheMouseAtTheNextGridPoint()
	{
		player.NewGame();
		// A swipe 40 pixels right; the mouse starts moving down along the left side.
		player.Swipe(40, 0);
		
		// The swipe is seen at y=40, but the mouse keeps going down there; it turns only at the
		// next grid point, x=30 and y=60.
		player.RunUntil(() -> player.Mouse().GetY() == 40, 1000);
		assertEquals(Direction.DOWN, player.Mouse().GetDirection());
		
		assertTrue(player.RunUntil(() -> player.Mouse().GetDirection() == Direction.RIGHT, 1000));
		assertEquals(30, player.Mouse().GetX());
		assertEquals(60, player.Mouse().GetY());
	}
	
	@Test
	public void ClosingALoopFillsItsInside()
	{
		player.NewGame();
		// Time is lowered so the check below shows that closing the loop sets the timer back to
		// 30.
		GameSettings.Time = 10;
		player.DrawLoop(30);
		
		// the loop holds the 4 x 4 cells from (1, 2) to (4, 5); the snake waits outside
		assertTrue(Board.boardItems[2][1].Occupied && Board.boardItems[5][4].Occupied);
		assertFalse(Board.boardItems[1][1].Occupied || Board.boardItems[6][4].Occupied || Board.boardItems[2][5].Occupied);
		// 16 filled cells of 780 give 1600 / 780, which integer division makes 2.
		assertEquals(16 * 100 / 780, GameSettings.Percentage);
		assertTrue(GameSettings.Score > 0);
		assertEquals(30, GameSettings.Time);
		assertTrue(player.panel.GetNet().GetPoints().isEmpty());
	}
	
	@Test
	public void SnakeEatsTheMouseAndBreaksTheNet()
	{
		player.NewGame();
		player.Swipe(40, 0);
		// With the mouse at x=120 on y=60, the snake is put 30 pixels ahead on its path.
		player.RunUntil(() -> player.Mouse().GetX() == 120, 3000);
		player.PlaceSnake(150, 60);
		
		assertTrue(player.RunUntil(GameActionEnum.SPIDER_EATEN, 10000));
		assertEquals(2, GameSettings.Lives);
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 1000));
		// After being eaten, the mouse starts again at the board's top-left corner.
		assertEquals(GameSettings.Left, player.Mouse().GetX());
		assertEquals(GameSettings.Top, player.Mouse().GetY());
		
		// the snake crossing the net breaks it, and costs no life
		player.panel.GetSnake().Initialize(true);
		player.Swipe(40, 0);
		player.RunUntil(() -> player.Mouse().GetX() == 120, 3000);
		assertFalse(player.panel.GetNet().GetPoints().isEmpty());
		// (60, 60) lies on the net just drawn along y=60, so the snake crosses it without touching
		// the mouse.
		player.PlaceSnake(60, 60);
		assertTrue(player.RunUntil(() -> player.panel.GetNet().GetPoints().isEmpty(), 1000));
		assertEquals(2, GameSettings.Lives);
		assertEquals(GameActionEnum.GAME_PLAYING, player.Action());
	}
	
	@Test
	public void TimerRunningOutCostsALife()
	{
		player.NewGame();
		GameSettings.Time = 0;
		
		assertTrue(player.RunUntil(GameActionEnum.GAME_TIMEOUT, 2000));
		assertEquals(2, GameSettings.Lives);
		// The timeout picture shows only after one more pass.
		player.Tick();
		assertTrue(player.panel.GetTimeout().IsVisible());
		
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 5000));
		assertFalse(player.panel.GetTimeout().IsVisible());
		assertEquals(30, GameSettings.Time);
		assertEquals(GameSettings.Top, player.Mouse().GetY());
	}
	
	@Test
	public void EightyPercentStartsTheNextLevel()
	{
		player.NewGame();
		Board board = player.panel.GetBoard();
		for (int x = 1; x <= 32; x++)
			for (int y = 1; y <= 20; y++)
				board.SetBlockItem(x, y);
		// The 32 x 20 block gives 640 cells, and 64000 / 780 is 82, past the 80 that ends the
		// level.
		board.DrawBlockItems();
		assertEquals(640 * 100 / 780, GameSettings.Percentage);
		
		assertTrue(player.RunUntil(GameActionEnum.GAME_NEXT_LEVEL, 1000));
		assertEquals(2, GameSettings.Level);
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 5000));
		assertEquals(0, GameSettings.Percentage);
		assertFalse(Board.boardItems[10][10].Occupied);
		assertEquals(10, GameSettings.SnakeAILevel);
	}
	
	@Test
	public void PauseMenuResumesRestartsAndLeaves()
	{
		player.NewGame();
		player.Tap("Pause");
		assertEquals(GameActionEnum.GAME_PAUSE, player.Action());
		assertTrue(Visible("Resume") && Visible("Restart") && Visible("Main menu"));
		int time = GameSettings.Time;
		int y = player.Mouse().GetY();
		// Over a second of passes while paused, neither the timer nor the mouse moves.
		player.Run(1100);
		assertEquals(time, GameSettings.Time);
		assertEquals(y, player.Mouse().GetY());
		
		player.Tap("Resume");
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 1000));
		assertFalse(Visible("Resume"));
		
		// Two lives before the restart let the check below show that the restart gives 3 again.
		GameSettings.Lives = GameSettings.PreviousLives = 2;
		player.Tap("Pause");
		player.Tap("Restart");
		assertTrue(player.RunUntil(GameActionEnum.SHOW_GAME_BOARD, 1000));
		player.Tick();
		assertEquals(3, GameSettings.Lives);
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 5000));
		
		player.Tap("Pause");
		player.Tap("Main menu");
		assertEquals(GameActionEnum.SHOW_MENU, player.Action());
		player.Tick();
		assertTrue(Visible("New game"));
		assertFalse(Visible("Resume"));
	}
	
	@Test
	public void GameOverShowsRecordsAndRestartsOrLeaves()
	{
		// The saved records are higher than this game reaches, so game over must keep them and
		// load them into GameSettings.
		GameSettings.Preferences.edit().putInt("BestScore", 50).putInt("HighestLevel", 4).commit();
		player.NewGame();
		assertTrue(player.LoseTheLastLife());
		
		assertTrue(player.panel.GetDialogFrame("GameOverDialogFrame").IsVisible());
		assertTrue(player.panel.GetSummaryScore().IsVisible() && player.panel.GetSummaryLevel().IsVisible());
		assertEquals(50, GameSettings.BestScore);
		assertEquals(4, GameSettings.HighestLevel);
		assertEquals(50, GameSettings.Preferences.getInt("BestScore", 0));
		assertEquals(4, GameSettings.Preferences.getInt("HighestLevel", 0));
		
		player.Tap("Game over restart");
		assertTrue(player.RunUntil(GameActionEnum.GAME_PLAYING, 5000));
		assertEquals(3, GameSettings.Lives);
		assertFalse(player.panel.GetDialogFrame("GameOverDialogFrame").IsVisible());
		
		assertTrue(player.LoseTheLastLife());
		player.Tap("Game over main menu");
		assertEquals(GameActionEnum.SHOW_MENU, player.Action());
	}
	
	@Test
	public void AboutThenBack()
	{
		player.Tap("About");
		assertEquals(GameActionEnum.SHOW_ABOUT, player.Action());
		assertTrue(player.panel.GetPicture("About").IsVisible() && player.panel.GetSummaryAbout().IsVisible());
		assertFalse(Visible("New game"));
		
		player.Tap("Back");
		assertEquals(GameActionEnum.SHOW_MENU, player.Action());
		assertTrue(Visible("New game"));
		assertFalse(Visible("Back"));
	}
	
	@Test
	public void HowToPlayShowsFiveScreensThenTheMenu()
	{
		player.Tap("How to play");
		assertEquals(GameActionEnum.SHOW_TUTORIAL, player.Action());
		String[] screens = { "Tutorial1", "Tutorial2", "Tutorial3", "Tutorial4", "Tutorial5" };
		for (int i = 0; i < screens.length; i++)
		{
			String screen = screens[i];
			// Each screen gets up to 15 seconds to show, and the next one must still be hidden
			// when it does.
			assertTrue(screen, player.RunUntil(() -> player.panel.GetPicture(screen).IsVisible(), 15000));
			if (i + 1 < screens.length)
				assertFalse(player.panel.GetPicture(screens[i + 1]).IsVisible());
		}
		assertTrue(player.RunUntil(GameActionEnum.SHOW_MENU, 15000));
		player.Tick();
		assertTrue(Visible("New game"));
		assertFalse(player.panel.GetPicture("Tutorial5").IsVisible());
	}
	
	@Test
	public void ExitFinishesTheActivity()
	{
		player.Tap("Exit");
		assertTrue(player.activity.isFinishing());
	}
	
	@Test
	public void AdIsShownOnMenusAndHiddenInPlay()
	{
		// The banner is shown on menus and on pause, and gone during play.
		View ad = player.activity.findViewById(R.id.ad_banner);
		assertEquals(View.VISIBLE, ad.getVisibility());
		player.NewGame();
		assertEquals(View.GONE, ad.getVisibility());
		player.Tap("Pause");
		assertEquals(View.VISIBLE, ad.getVisibility());
		player.Tap("Resume");
		assertEquals(View.GONE, ad.getVisibility());
		assertTrue(player.LoseTheLastLife());
		player.Tap("Game over main menu");
		assertEquals(View.VISIBLE, ad.getVisibility());
	}
}
