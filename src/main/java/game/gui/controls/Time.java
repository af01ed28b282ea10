/*
 * Draws the remaining time from GameSettings.Time as a row of digit bitmaps fetched from
 * BitmapManager, starting at (x, y), and outlines the digits with an orange stroked rectangle
 * while the value is below 10.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

public class Time extends PartBase
{
	private Paint redPaint;
	
	public Time(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		visible = true;
		
			redPaint = new Paint();
			redPaint.setColor(Color.rgb(0xFF, 0x68, 0x00));
			redPaint.setStyle(Paint.Style.STROKE);
			redPaint.setStrokeWidth(5.0f);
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
			String time = String.valueOf(GameSettings.Time);
			
			// Pad with zero
			if (time.length() < 2)
			{
				// Single-digit values get a leading zero, so 7 becomes "07" and two glyphs are
				// always drawn for values 0 to 9.
				time = "0" + time;
			}
			int currentX = x;
			
			if (GameSettings.Time < 10)
			{
				// The warning rectangle is sized from the "9" glyph, not from the digits actually
				// shown.
				Bitmap c = BitmapManager.GetInstance().GetBitmap("9");
							
				int redWidth = c.getWidth();
				int redHeight = c.getHeight();
				
				// With a 20x40 glyph, redX is x-10 and redY is y-10, and the enlarged 60x60 box
				// spans x-10..x+50 and y-10..y+50, framing both digits with a margin.
				int redX = currentX - redWidth / 2;
				int redY = y - redHeight / 4;
				
				redWidth = 3 * redWidth;
				redHeight = redHeight + redHeight / 2;
				
				canvas.drawRect(redX, redY, redX + redWidth, redY + redHeight, redPaint);
			}
			
			for (int i = 0; i < time.length(); i++)
			{
				Bitmap c = BitmapManager.GetInstance().GetBitmap(String.valueOf(time.charAt(i)));
				canvas.drawBitmap(c, currentX, y, GameSettings.StaticObjectPaint);
				// Each glyph advances the pen by its own width, so digits of different widths stay
				// packed together.
				currentX += c.getWidth();
			}
		}
	}
}
