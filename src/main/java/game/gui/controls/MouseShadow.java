/*
 * Draws either the spider's drop shadow or, while its kill animation runs or stays, its blood
 * splatter. The drawShadow flag selects the layer. When true, only the shadow of a living spider
 * is drawn; when false, only the blood of a killed one. Nothing is drawn while the spider is
 * hidden.
 */
package game.gui.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import game.core.BitmapManager;
import game.core.PartBase;
import game.core.enums.Direction;

public class MouseShadow extends PartBase
{
	private Spider spider;

	Paint shadowPaint;
	
	public MouseShadow(Spider spider)
	{
		visible = true;
		this.spider = spider;
		
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setARGB(50, 0, 0, 0);
	}
	
	@Override
	public boolean Redraw()
	{
		return false;
	}
	
	public void Draw(Canvas canvas, boolean drawShadow)
	{
		if (spider.IsVisible())
		{
			if (spider.IsKillAnimationRunning() || spider.KillAnimationStays())
			{
				if (!drawShadow)
				{
					// The kill frame sets the drop size, capped at 30 so splatters stop growing.
					// For example, frame 45 draws drops at most 30 in radius.
					int frame = spider.KillAnimationFrame();
					
					if (frame > 30)
					{
						frame = 30;
					}
					
					// Exactly twenty entries of GetBloodDrops are read, so the array must hold at
					// least that many.
					for (int i = 0; i < 20; i++)
					{
						spider.GetBloodDrops()[i].Draw(canvas, spider.GetX(), spider.GetY(), frame);
					}
					
					return;
				}
			}
			else
			{
				if (drawShadow)
				{								
					// Vertical movement takes its size from the V shadow bitmap and every other
					// direction from the H one. Only the bitmap's dimensions are used: a
					// translucent oval of that size is drawn, centred on the spider.
					if (spider.GetDirection() == Direction.UP || spider.GetDirection() == Direction.DOWN)
					{
						canvas.drawOval(new RectF(spider.GetX() - BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_V").getWidth() / 2,
								spider.GetY() - BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_V").getHeight() / 2,
								spider.GetX() + BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_V").getWidth() / 2,
								spider.GetY() + BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_V").getHeight() / 2), shadowPaint);
					}
					else
					{
						canvas.drawOval(new RectF(spider.GetX() - BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_H").getWidth() / 2,
								spider.GetY() - BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_H").getHeight() / 2,
								spider.GetX() + BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_H").getWidth() / 2,
								spider.GetY() + BitmapManager.GetInstance().GetBitmap("MOUSE_SHADDOW_H").getHeight() / 2), shadowPaint);
					}
				}
			}
		}
	}
}
