/*
 * Fills the whole screen by tiling the BCK bitmap from the top-left corner. It never asks to be
 * redrawn and treats every touch as a hit.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.core.BitmapManager;
import game.core.PartBase;
import game.core.ScreenManager;
import game.logic.GameSettings;

public class Background extends PartBase
{
	public Background()
	{
	}
	
	// <SETTERS>
	@Override public void SetX(int x)
	{
		this.x = x;
	}
	
	@Override public void SetY(int y)
	{
		this.y = y;
	}
	// </SETTERS>
	
	/**
	 * Draws background
	 * @param canvas Canvas on which to draw this control
	 */
	@Override public void Draw(Canvas canvas)
	{
		Bitmap background = BitmapManager.GetInstance().GetBitmap("BCK");
		
		// Integer division plus one adds a partial tile so the far edge is covered. For example, a
		// width of 800 with 300-pixel tiles gives 3 columns at 0, 300 and 600.
		for(int i = 0; i < (ScreenManager.GetInstance().GetWidth() / background.getWidth()) + 1; i++)
		{
			for (int j = 0; j < (ScreenManager.GetInstance().GetHeight() / background.getHeight()) + 1; j++) 
			{
				canvas.drawBitmap(background, i * background.getWidth(), j * background.getHeight(), GameSettings.StaticObjectPaint);
			}
		}
	}

	@Override
	public boolean Redraw()
	{
		return false;
	}
	
	@Override
	public boolean IsHit(int mouseX, int mouseY)
	{
		return true;
	}
}
