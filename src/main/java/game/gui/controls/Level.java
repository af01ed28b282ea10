package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.core.AnimationCoordinator;
import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

/**
 * Component responsible for show level number (and fade animations)
 */
public class Level extends PartBase
{
	private Paint paint;
	private Paint backgroundPaint;
	private AnimationCoordinator fadeAnimation;

	/**
	 * Create new instance of level component
	 * @param x X location
	 * @param y Y location
	 */
	public Level(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		visible = true;
		
		paint = new Paint();
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.rgb(51, 51, 51));
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(4);
		fadeAnimation = new AnimationCoordinator(127, 0, 0);
	}
	
	/**
	 * Start fade animation
	 */
	public void StartFadeAnimation()
	{
		fadeAnimation.Start();
		paint.setAlpha(255);
		backgroundPaint.setAlpha(255);
	}
	
	/**
	 * Pause fade animation
	 */
	public void PauseFadeAnimation()
	{
		fadeAnimation.Pause();
	}
	
	/**
	 * Unpause fade animation
	 */
	public void UnpauseFadeAnimation()
	{
		fadeAnimation.Unpause();
	}
	
	/**
	 * Determine if fade animation is currently running
	 * @return Return true if fade animation is currently running
	 */
	public boolean IsFadeAnimationRunning()
	{
		return fadeAnimation.IsRunning();
	}

	@Override
	public boolean Redraw()
	{
		boolean result = false;
		boolean fadeAnimationResult = fadeAnimation.Redraw();
		
		if (fadeAnimation.WaitingForEndProcessed())
		{
			fadeAnimation.ProcessAnimationEnd();
		}
		
		if (result || fadeAnimationResult)
		{
			result = true;
		}
		
		return result;
	}

	/**
	 * Draws level component
	 * @param canvas Canvas on which to draw this control
	 */
	@Override
	public void Draw(Canvas canvas)
	{
		if (visible)
		{
			if (!fadeAnimation.IsRunning())
			{
				return;
			}

			int alpha = 255;
			
			if (fadeAnimation.GetCurrentFrame() > 63)
			{
				alpha = 255 - (fadeAnimation.GetCurrentFrame() - 63) * 4;
				
				if (alpha < 0)
				{
					alpha = 0;
				}

				paint.setAlpha(alpha);
			}
			
			backgroundPaint.setAlpha(alpha);
			
			int drawX = this.x;
			int drawY = this.y - BitmapManager.GetInstance().GetBitmap("PERCENTAGE").getHeight();
			
			canvas.drawBitmap(BitmapManager.GetInstance().GetBitmap("LEVEL"), drawX, drawY, paint);
			
			Bitmap numberBitmap;
			String level = String.valueOf(GameSettings.Level);
			
			if (GameSettings.Level < 10)
			{
				level = '0' + level; 
			}
			
			int currentX = this.x - BitmapManager.GetInstance().GetBitmap("0").getWidth() + BitmapManager.GetInstance().GetBitmap("LEVEL").getWidth() / 2;
					
			drawY += BitmapManager.GetInstance().GetBitmap("LEVEL").getHeight() + BitmapManager.GetInstance().GetBitmap("LEVEL").getHeight() / 2;
			for (int i = 0; i < level.length(); i++)
			{
				numberBitmap = BitmapManager.GetInstance().GetBitmap(String.valueOf(level.charAt(i)));
				canvas.drawBitmap(numberBitmap, currentX, drawY, paint);
				currentX += numberBitmap.getWidth(); 
			}		
		}
	}
}
