/*
 * A dark red circle at a fixed offset, drawn relative to a moving origin with a radius the caller
 * can cap.
 */
package game.gui.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BloodDrop
{
	private int x;
	private int y;
	
	private int radius;
	
	private Paint bloodPaint;
	
	public BloodDrop(int x, int y, int radius)
	{
		this.x = x;
		this.y = y;
		this.radius = radius;
		bloodPaint = new Paint();
		bloodPaint.setAntiAlias(true);
		bloodPaint.setColor(Color.rgb(40, 0, 0));
	}
	
	/**
	 * The x and y passed in are added to the stored offset, and maxRadius limits the size. For
	 * example, radius 8 with maxRadius 3 draws 3.
	 */
	public void Draw(Canvas canvas, int x, int y, int maxRadius)
	{
		int drawRadius = radius;
		
		if (maxRadius < radius)
		{
			drawRadius = maxRadius;
		}
		
		canvas.drawCircle(this.x + x, this.y + y, drawRadius, bloodPaint);
	}
}
