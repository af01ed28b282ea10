/*
 * Draws the life counter as a row of full icons, one per GameSettings.Lives, followed by empty
 * icons up to three slots.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

public class Lives extends PartBase
{
	private Bitmap lifeBitmap;
	private Bitmap lifeEmptyBitmap;

	public Lives(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		visible = true;
		
		lifeBitmap = BitmapManager.GetInstance().GetBitmap("LIFE");
		lifeEmptyBitmap = BitmapManager.GetInstance().GetBitmap("LIFE_EMPTY");
	}
	
	@Override
	public int GetWidth()
	{
		// Three icons spaced 1.5 widths apart end at exactly 4 widths (2 × 1.5 + 1).
		return this.lifeBitmap.getWidth() * 4;
	}
	
	@Override
	public boolean Redraw()
	{
		return false;
	}

	@Override
	public void Draw(Canvas canvas)
	{
		if (visible)
		{
			for (int i = 0; i < GameSettings.Lives; i++)
			{
				// Slots are 1.5 icon widths apart. For example, 20-pixel icons sit at x, x+30 and
				// x+60.
				canvas.drawBitmap(lifeBitmap, this.x + (lifeBitmap.getWidth() + (lifeBitmap.getWidth() / 2)) * i, this.y, GameSettings.StaticObjectPaint);
			}
			
			// Empty icons fill the remaining slots up to three, so nothing is drawn here once
			// Lives reaches 3.
			for (int i = GameSettings.Lives; i < 3; i++)
			{
				canvas.drawBitmap(lifeEmptyBitmap, this.x + (lifeBitmap.getWidth() + (lifeBitmap.getWidth() / 2)) * i, this.y, GameSettings.StaticObjectPaint);
			}
		}
	}
}
