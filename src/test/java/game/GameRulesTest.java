package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import game.core.GamePlayer;
import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.gui.controls.Board;
import game.gui.controls.Snake;
import game.logic.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules and branches that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest
{
	private final GamePlayer player = new GamePlayer();
	
	@Test
	public void LoopAroundTheSnakeFillsTheOtherSide()
	{
		player.NewGame();
		player.DrawLoop(40);
		// The snake is inside the loop, so the other side, the rest of the board, is filled.
		player.PlaceSnake(60, 120);
		// The loop closes when the mouse gets back to x=30.
		player.RunUntil(() -> player.Mouse().GetX() == 30, 1000);
		
		// all 32 x 22 cells but the 16 inside the loop
		assertFalse(Board.boardItems[2][1].Occupied || Board.boardItems[5][4].Occupied);
		assertTrue(Board.boardItems[1][1].Occupied && Board.boardItems[22][32].Occupied && Board.boardItems[2][5].Occupied);
		// (704 - 16) * 100 / 780 = 68800 / 780 = 88 in integer division.
		assertEquals((32 * 22 - 16) * 100 / 780, GameSettings.Percentage);
	}
	
	@Test
	public void SwipeTurnsOnlyPastItsThreshold()
	{
		player.NewGame();
		
		// released under SpiderMoveIncrement2 (10): no turn
		player.Swipe(8, 0);
		// An 8 px swipe, under 10, gives no turn.
		assertEquals(Direction.DOWN, player.panel.GetDirection());
		
		// moved under SpiderMoveIncrement (30), released past 10: the turn comes on release
		player.Touch(MotionEvent.ACTION_DOWN, 500, 300);
		// 15 px: past 10 but under 30, so no turn while moving.
		player.Touch(MotionEvent.ACTION_MOVE, 515, 300);
		assertEquals(Direction.DOWN, player.panel.GetDirection());
		player.Touch(MotionEvent.ACTION_UP, 515, 300);
		assertEquals(Direction.RIGHT, player.panel.GetDirection());
		
		// moved past 30: the turn comes while moving, along the longer side
		player.Touch(MotionEvent.ACTION_DOWN, 500, 300);
		// dx -20, dy -40: the vertical side is longer and points up, since screen y grows
		// downwards.
		player.Touch(MotionEvent.ACTION_MOVE, 480, 260);
		assertEquals(Direction.UP, player.panel.GetDirection());
	}
	
	@Test
	public void HiddenOrUnselectedButtonsDoNothing()
	{
		player.Tick();
		int x = player.panel.GetButton("About").GetX() + 10;
		
		// released on another button than the one pressed
		player.Touch(MotionEvent.ACTION_DOWN, x, player.panel.GetButton("About").GetY() + 10);
		player.Touch(MotionEvent.ACTION_UP, x, player.panel.GetButton("New game").GetY() + 10);
		assertEquals(GameActionEnum.SHOW_MENU, player.Action());
		// Releasing over another button unselects the one pressed and runs nothing.
		assertFalse(player.panel.GetButton("About").IsSelected());
		
		// released on a button never pressed
		player.Touch(MotionEvent.ACTION_UP, x, player.panel.GetButton("New game").GetY() + 10);
		// the pause button is shown on the menu, but does not pause it
		player.Tap("Pause");
		assertEquals(GameActionEnum.SHOW_MENU, player.Action());
		
		// the hidden Resume button during play
		player.NewGame();
		player.Tap("Resume");
		assertEquals(GameActionEnum.GAME_PLAYING, player.Action());
	}
	
	@Test
	public void EatenOnTheLastLifeEndsTheGame()
	{
		player.NewGame();
		GameSettings.Lives = GameSettings.PreviousLives = 1;
		player.Swipe(40, 0);
		player.RunUntil(() -> player.Mouse().GetX() == 120, 3000);
		player.PlaceSnake(150, 60);
		
		// On the last life, being eaten leads to GAME_OVER.
		assertTrue(player.RunUntil(GameActionEnum.GAME_OVER, 5000));
		assertEquals(0, GameSettings.Lives);
	}
	
	@Test
	public void GameOverSavesBeatenRecords()
	{
		GameSettings.Preferences.edit().putInt("BestScore", 50).commit();
		player.NewGame();
		// 60 beats the stored 50.
		GameSettings.Score = 60;
		assertTrue(player.LoseTheLastLife());
		
		assertEquals(60, GameSettings.Preferences.getInt("BestScore", 0));
		// No level was stored before, so reading 1 shows that level 1 was written.
		assertEquals(1, GameSettings.Preferences.getInt("HighestLevel", 0));
	}
	
	@Test
	public void SnakeAttacksTheMouseDrawingANetCloseBy()
	{
		player.NewGame();
		player.Swipe(40, 0);
		player.RunUntil(() -> player.Mouse().GetX() == 120, 3000);
		assertFalse(player.panel.GetNet().GetPoints().isEmpty());
		
		// no random attacks: only a close, clear view makes the snake turn to the mouse
		GameSettings.SnakeAILevel = 0;
		Snake snake = player.panel.GetSnake();
		for (int i = 0; i < 6; i++)
		{
			// The snake goes alternately 60 px right and left of the mouse at (120, 60).
			int side = i % 2 == 0 ? 60 : -60;
			player.PlaceSnake(120 + side, 60);
			snake.GenerateMove(player.panel.GetBoard(), player.Mouse());
			// One move takes the head half the 60 px gap, 30 px towards the mouse: 180 to 150 or
			// 60 to 90.
			assertEquals(120 + side / 2, snake.GetHeadX());
		}
	}
}
