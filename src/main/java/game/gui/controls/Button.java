/*
 * An image control that switches between a normal and a selected bitmap and can fade in or out.
 * Two AnimationCoordinator instances drive the fades. The Start methods set a starting alpha and
 * begin one fade, Redraw advances both and finalises any pending end, and Draw applies each frame
 * step to the paint alpha before drawing. Hit testing uses the size taken from the normal bitmap
 * at construction.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.core.AnimationCoordinator;
import game.core.PartBase;
import game.core.enums.PartType;

public class Button extends PartBase
{
	private int width;
	private int height;
	private Bitmap buttonBitmap;
	private Bitmap buttonSelectedBitmap;
	private AnimationCoordinator animationShow;
	private AnimationCoordinator animationHide;
	private String name;
	
	private Paint buttonPaint;
	
	public Button(int x, int y, Bitmap buttonBMP, Bitmap buttonSelectedBMP, String name)
	{
		this.x = x;
		this.y = y;
		this.width = buttonBMP.getWidth();
		this.height = buttonBMP.getHeight();
		this.buttonBitmap = buttonBMP;
		this.buttonSelectedBitmap = buttonSelectedBMP;
		// Both fades are built with identical arguments, so they differ only in the sign Draw
		// gives to their frame steps.
		animationShow = new AnimationCoordinator(255, 0, 50);
		animationHide = new AnimationCoordinator(255, 0, 50);
		this.name = name;
		
		buttonPaint = new Paint();
		
		visible = true;
		partType = PartType.BUTTON;
	}
	
	public String GetName()
	{
		return name;
	}
	
	@Override
	public int GetWidth()
	{
		return buttonBitmap.getWidth();
	}
	
	@Override
	public int GetHeight()
	{
		return buttonBitmap.getHeight();
	}

	@Override
	public boolean Redraw()
	{
		// Returns true when either fade advanced, which tells the caller to repaint. An end that
		// is pending is handled in the same call.
		boolean result = false;
		boolean showAnimationResult = animationShow.Redraw();
		boolean hideAnimationResult = animationHide.Redraw();
		
		if (animationShow.WaitingForEndProcessed())
		{
			animationShow.ProcessAnimationEnd();
		}
		
		if (animationHide.WaitingForEndProcessed())
		{
			animationHide.ProcessAnimationEnd();
		}
		
		if (result || showAnimationResult || hideAnimationResult)
		{
			result = true;
		}
		
		return result;
	}

	public boolean IsHit(int mouseX, int mouseY)
	{
		// All edges are inclusive, so a touch exactly at x + width still counts as a hit.
		if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height)
		{
			return true;
		}
		
		return false;
	}
	
	public void StartShowAnimation()
	{
		// A repeated request is ignored while the fade runs, so it never restarts midway. Alpha
		// starts at 0 so the fade-in begins from transparent.
		if (!animationShow.IsRunning())
		{
			buttonPaint.setAlpha(0);
			animationShow.Start();
		}
	}
	
	public void StartHideAnimation()
	{
		if (!animationHide.IsRunning())
		{
			// Starts fully opaque so the fade-out subtracts down from 255.
			buttonPaint.setAlpha(255);
			animationHide.Start();
		}
	}
	
	public boolean IsShowAnimationRunning()
	{
		return animationShow.IsRunning();
	}
	
	public boolean IsHideAnimationRunning()
	{
		return animationHide.IsRunning();
	}
	
	@Override
	public void Draw(Canvas canvas)
	{
		int previousFrame;
		int currentFrame;
		int diff;
		
		// Draw FadeIn animation
		if (animationShow.IsRunning())
		{
			previousFrame = animationShow.GetPreviousFrame();
			currentFrame = animationShow.GetCurrentFrame();
			// Only the change since the previous frame is applied, so alpha accumulates over
			// frames. For example, frames 100 then 150 raise alpha by 50.
			diff = currentFrame - previousFrame;
			buttonPaint.setAlpha(buttonPaint.getAlpha() + diff);
		}
		
		// Draw FadeOut animation
		if (animationHide.IsRunning())
		{
			previousFrame = animationHide.GetPreviousFrame();
			currentFrame = animationHide.GetCurrentFrame();
			diff = currentFrame - previousFrame;
			buttonPaint.setAlpha(buttonPaint.getAlpha() - diff);
		}
		
		// The alpha updates above run even while the button is hidden, which keeps the fade in
		// step with its animation.
		if (visible)
		{
			if (selected)
			{
				canvas.drawBitmap(buttonSelectedBitmap, x, y, buttonPaint);
			}
			else
			{
				canvas.drawBitmap(buttonBitmap, x, y, buttonPaint);
			}
		}
	}
}
