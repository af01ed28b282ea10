/*
 * Shows the timeout bitmap at a fixed position, fading it in or out through a wait animation. The
 * owner starts, pauses or resumes the animation and calls Redraw each cycle to advance it. Redraw
 * also settles the animation's end once it is signalled. Draw uses the current frame as the alpha
 * while the animation runs, and otherwise draws at the shared static-object paint.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.core.AnimationCoordinator;
import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

public class Timeout extends PartBase
{
	private Bitmap timeoutBitmap;
	
	private Paint paint;
	
	private AnimationCoordinator waitAnimation;

	public Timeout(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		visible = true;
		
		timeoutBitmap = BitmapManager.GetInstance().GetBitmap("TIMEOUT");
		
		waitAnimation = new AnimationCoordinator(500, 10, 10);
		
		paint = new Paint();
	}
	
	public void StartWaitAnimation()
	{
		// Starting is skipped while the animation runs, so repeated calls never restart it from
		// the beginning.
		if (!waitAnimation.IsRunning())
		{
			waitAnimation.Start();
		}
	}
	
	public boolean IsWaitAnimationRunning()
	{
		return waitAnimation.IsRunning();
	}
	
	public void PauseWaitAnimation()
	{
		waitAnimation.Pause();
	}

	public void UnpauseWaitAnimation()
	{
		waitAnimation.Unpause();
	}
	
	@Override
	public boolean Redraw()
	{
		boolean redraw = false;
		
		boolean waitAnimationRedraw = waitAnimation.Redraw();
		
		// The end is handled here, in the same Redraw pass that detected it.
		if (waitAnimation.WaitingForEndProcessed())
		{
			waitAnimation.ProcessAnimationEnd();
		}
		
		redraw = redraw || waitAnimationRedraw;
		
		return redraw;
	}

	@Override
	public void Draw(Canvas canvas)
	{
		if (visible)
		{
			if (IsWaitAnimationRunning())
			{
				// Paint alpha accepts 0 to 255, so a larger frame value leaves the previous alpha
				// in place.
				if (waitAnimation.GetCurrentFrame() <= 255)
				{
					paint.setAlpha(waitAnimation.GetCurrentFrame());
				}
				
				canvas.drawBitmap(timeoutBitmap, x, y, paint);
			}
			else
			{
				canvas.drawBitmap(timeoutBitmap, x, y, GameSettings.StaticObjectPaint);
			}
		}
	}
}
