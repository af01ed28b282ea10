/*
 * Displays the LABEL_ABOUT_DETAIL bitmap as a static part, taking its size from that bitmap and
 * drawing it at its position while visible.
 */
package game.gui.controls;

import android.graphics.Canvas;

import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

public class SummaryAbout extends PartBase
{
	public SummaryAbout()
	{
		// Starts visible, so Draw paints the bitmap without a caller having to enable it first.
		this.visible = true;
	}

	@Override
	public int GetWidth()
	{
		// Width and height come from the same bitmap that Draw paints, so the part's bounds match
		// what appears on screen.
		return BitmapManager.GetInstance().GetBitmap("LABEL_ABOUT_DETAIL").getWidth();
	}

	@Override
	public int GetHeight()
	{
		return BitmapManager.GetInstance().GetBitmap("LABEL_ABOUT_DETAIL").getHeight();
	}

	@Override
	public boolean Redraw()
	{
		return false;
	}

	@Override
	public void Draw(Canvas canvas)
	{
		if(this.visible)
		{
			canvas.drawBitmap(BitmapManager.GetInstance().GetBitmap("LABEL_ABOUT_DETAIL"), x, y, GameSettings.StaticObjectPaint);
		}
	}
}
