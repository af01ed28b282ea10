package game.core;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obretix.mousevssnake.BitmapSurface;
import com.obretix.mousevssnake.GameActivity;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.gui.controls.Button;
import game.gui.controls.Spider;
import game.logic.GameSettings;
import game.panels.GamePanel;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Plays the game as a person would: GameActivity built by Robolectric, touches sent to its
 * GamePanel, and GameThread's loop run on the test's own thread, so that a test can look
 * and set up between two passes.
 */
public class GamePlayer
{
	public final GameActivity activity;
	public final GamePanel panel;
	public final BitmapSurface surface = new BitmapSurface();
	
	public GamePlayer()
	{
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The activity's layout is the first child of content, and the panel must be its first
		// child or the cast fails.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		panel = (GamePanel) layout.getChildAt(0);
	}
	
	public GameActionEnum Action()
	{
		// The panel is read as a GameView to reach its logic.
		return ((GameView) panel).logic.GetCurrentAction();
	}
	
	public Spider Mouse()
	{
		return panel.GetSpider();
	}
	
	/** One pass of GameThread.run's loop. */
	public void Tick()
	{
		((GameView) panel).logic.PerformAction();
		if (panel.GetDrawingCoordinator().Redraw())
		{
			Canvas canvas = surface.lockCanvas();
			panel.doDraw(canvas);
			surface.unlockCanvasAndPost(canvas);
		}
	}
	
	/** Plays until done holds; false when it did not within the time. */
	public boolean RunUntil(BooleanSupplier done, long milliseconds)
	{
		long end = System.currentTimeMillis() + milliseconds;
		while (!done.getAsBoolean())
		{
			// Wall-clock time, so the number of passes depends on the machine's speed.
			if (System.currentTimeMillis() > end)
				return false;
			Tick();
		}
		return true;
	}
	
	public boolean RunUntil(GameActionEnum action, long milliseconds)
	{
		return RunUntil(() -> Action() == action, milliseconds);
	}
	
	public void Run(long milliseconds)
	{
		// Never done: it runs the whole time and always ends with false.
		RunUntil(() -> false, milliseconds);
	}
	
	public void Touch(int action, int x, int y)
	{
		// Event times are 0 and meta state 0; the event goes back to the pool after use.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		panel.onTouchEvent(event);
		event.recycle();
	}
	
	/** Presses and releases the button where it is drawn. */
	public void Tap(String name)
	{
		// A pass before and one after the touches, so the caller sees the tap handled.
		Tick();
		Button button = panel.GetButton(name);
		int x = button.GetX() + button.GetWidth() / 2;
		int y = button.GetY() + button.GetHeight() / 2;
		Touch(MotionEvent.ACTION_DOWN, x, y);
		Touch(MotionEvent.ACTION_UP, x, y);
		Tick();
	}
	
	/** A swipe from the board's middle: down, one move, up where the move ended. */
	public void Swipe(int dx, int dy)
	{
		// (500, 300) is the board's middle.
		Touch(MotionEvent.ACTION_DOWN, 500, 300);
		Touch(MotionEvent.ACTION_MOVE, 500 + dx, 300 + dy);
		Touch(MotionEvent.ACTION_UP, 500 + dx, 300 + dy);
	}
	
	/** New game from the menu, played until the level fade is over; the snake then waits in the board's middle. */
	public void NewGame()
	{
		Tap("New game");
		RunUntil(GameActionEnum.GAME_PLAYING, 5000);
		panel.GetSnake().Initialize(true);
	}
	
	/** Lets the timer run out on the last life; true when the game over dialog then shows. */
	public boolean LoseTheLastLife()
	{
		GameSettings.Lives = GameSettings.PreviousLives = 1;
		GameSettings.Time = 0;
		boolean over = RunUntil(GameActionEnum.GAME_OVER, 3000);
		// One more pass so that the game over dialog is shown.
		Tick();
		return over;
	}
	
	/** Puts the whole snake on one board point. */
	public void PlaceSnake(int x, int y)
	{
		for (Point part : panel.GetSnake().GetBody())
			part.set(x, y);
	}
	
	/** From the game's start: off the left edge at y=60, right to x=150, down to y=180, then left until x is reached. */
	public void DrawLoop(int x)
	{
		Swipe(40, 0);
		// The check x > 120 lets the next swipe turn down at the grid point x=150.
		RunUntil(() -> Mouse().GetDirection() == Direction.RIGHT && Mouse().GetX() > 120, 3000);
		Swipe(0, 40);
		RunUntil(() -> Mouse().GetDirection() == Direction.DOWN && Mouse().GetY() > 150, 3000);
		Swipe(-40, 0);
		RunUntil(() -> Mouse().GetDirection() == Direction.LEFT && Mouse().GetX() <= x, 3000);
	}
}
