/*
 * Renders the game on a SurfaceView using a GameThread whose life follows the surface: it is
 * created and started in surfaceCreated, and stopped and joined in surfaceDestroyed. SetLogic must
 * come before the surface is created, since the logic reaches the thread only when it starts.
 */
package game.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import game.logic.ILogic;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	protected DrawingCoordinator coordinator;
	protected ILogic logic;
	private GameThread thread;
	
	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		coordinator = new DrawingCoordinator();
		getHolder().addCallback(this);
	}
	
	public void SetLogic(ILogic logic)
	{
		this.logic = logic;
	}
	
	public DrawingCoordinator GetDrawingCoordinator()
	{
		return coordinator;
	}
	
	public void doDraw(Canvas canvas)
	{
		//override me
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		thread = new GameThread(holder, getContext(), this);
		thread.SetLogic(logic);
		thread.SetRunning(true);
		thread.start();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		thread.SetRunning(false);
		
		boolean retry = true;
		while (retry)
		{
			try
			{
				// Waits for the thread to end before this callback returns and the surface is
				// released; an interrupt is ignored and the join retried.
				thread.join();
				retry = false;
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
