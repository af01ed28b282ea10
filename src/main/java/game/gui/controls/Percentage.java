/*
 * Shows the current GameSettings.Percentage as a row of digit bitmaps, followed by a whitespace
 * bitmap and a percent-sign bitmap. The row is visible only while the fade animation runs, and it
 * fades out in the animation's later frames. The Start, Pause, Unpause and Stop methods drive the
 * coordinator, and Redraw advances it and handles its end, so Redraw must be polled for the fade
 * to progress.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.core.AnimationCoordinator;
import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

//################################################################ CLASS Percentage ############################################################
public class Percentage extends PartBase {
	private Paint backgroundPaint;
	private Paint paint;
	private AnimationCoordinator fadeAnimation;

	//######################################### CONSTRUCTORS ###################################################
	public Percentage(int x, int y)
	{
		super();

		this.x=x;
		this.y=y;

		this.visible=true;

		this.paint=new Paint();
		this.backgroundPaint=new Paint();
		this.backgroundPaint.setColor(Color.rgb(51, 51, 51));
		this.backgroundPaint.setStyle(Paint.Style.STROKE);
		this.backgroundPaint.setStrokeWidth(4);
		this.fadeAnimation=new AnimationCoordinator(127,0,5);
	}

	//##################################### PUBLIC FUNCTIONS ###################################################
	public void StartFadeAnimation()
	{
		this.fadeAnimation.Start();
		// Both paints are reset to fully opaque, so a new run does not inherit the faded alpha
		// from a previous one.
		this.paint.setAlpha(255);
		this.backgroundPaint.setAlpha(255);
	}

	public void PauseFadeAnimation()
	{
		this.fadeAnimation.Pause();
	}

	public void UnpauseFadeAnimation()
	{
		this.fadeAnimation.Unpause();
	}
	
	public void StopFadeAnimation()
	{
		this.fadeAnimation.Stop();
	}
			
	public boolean Redraw()
	{
		boolean fadeAnimationRedraw=false;
		boolean redraw=false;		
		
		fadeAnimationRedraw=this.fadeAnimation.Redraw();
		// A pending animation end is handled here, during polling, rather than in Draw.
		if(this.fadeAnimation.WaitingForEndProcessed()) this.fadeAnimation.ProcessAnimationEnd();
		
		// The local redraw flag is never set before this point, so the result is simply
		// fadeAnimationRedraw.
		if(redraw || fadeAnimationRedraw) redraw=true;
		else redraw=false;
		
		return redraw;				
	}
	
	public void Draw(Canvas canvas)
	{
		if(this.visible && this.fadeAnimation.IsRunning())
		{
			int alpha=255;
			
			// Fade out during the second half of the animation
			if(this.fadeAnimation.GetCurrentFrame()>63)
			{
				// Each frame past 63 removes 4 from the alpha: frame 100 gives 255-(37*4)=107, and
				// frame 127 would give -1, which is clamped to 0 below.
				alpha=255-(this.fadeAnimation.GetCurrentFrame()-63)*4;
				
				if(alpha<0) alpha=0;
				this.paint.setAlpha(alpha);
			}
			
			this.paint.setAlpha(alpha);
			this.backgroundPaint.setAlpha(alpha);
			
			String percentageStrg;
			Bitmap bitmapActualDigit;
			// The row starts two whitespace-widths left of x and is vertically centred on y, using
			// the height of the percent bitmap.
			int currentX=this.x-BitmapManager.GetInstance().GetBitmap("sWHITESPACE").getWidth()*2;
			int currentY=this.y-BitmapManager.GetInstance().GetBitmap("PERCENTAGE").getHeight()/2;
			
			percentageStrg=String.valueOf(GameSettings.Percentage);
			
			for(int i=0; i<percentageStrg.length(); i++)
			{
				// Each character of the number selects its bitmap by the key "s" followed by that
				// character.
				bitmapActualDigit=BitmapManager.GetInstance().GetBitmap("s"+String.valueOf(percentageStrg.charAt(i)));
				canvas.drawBitmap(bitmapActualDigit, currentX, currentY, this.paint);
				currentX+=bitmapActualDigit.getWidth();
			}
			
			canvas.drawBitmap(BitmapManager.GetInstance().GetBitmap("sWHITESPACE"), currentX, currentY, this.paint);
			currentX+=BitmapManager.GetInstance().GetBitmap("sWHITESPACE").getWidth();
			canvas.drawBitmap(BitmapManager.GetInstance().GetBitmap("PERCENTAGE"), currentX, currentY, this.paint);
		}
	}
}
