/*
 * A centred panel that stacks added controls vertically and draws a shaded box behind them. Each
 * AddPart call recomputes the whole layout. Parts are placed top to bottom with gaps taken from
 * their heights, the panel is sized from the widest part and centred on the screen, and every part
 * is moved so it is centred horizontally. Draw paints an optional full-screen dim layer, the panel
 * fill and a four-line bevelled border; it does not draw the parts.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import game.core.BitmapManager;
import game.core.IPart;
import game.core.PartBase;
import game.core.ScreenManager;

import java.util.ArrayList;

public class DialogFrame extends PartBase
{
	private ArrayList<IPart> parts;
	private boolean hideBackground;
	
	private int left;
	private int top;
	
	private int width;
	private int height;
	
	private int headTop;
	
	private Paint framePaint;
	private Paint orangeFramePaint;
	private Paint backgroundPaint;
	private Paint panelPaint;
	
	public DialogFrame(boolean hideBackground, boolean patternBackground)
	{
		visible = true;
		parts = new ArrayList<IPart>();
		
		this.hideBackground = hideBackground;
		
		framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.rgb(120, 120, 120));
		framePaint.setStrokeWidth(2);
		
		orangeFramePaint = new Paint();
		orangeFramePaint.setStyle(Paint.Style.STROKE);
		orangeFramePaint.setColor(Color.rgb(0, 200, 0));
		orangeFramePaint.setStrokeWidth(1);
		
		backgroundPaint = new Paint();
		

		// Pattern mode tiles the PATTERN bitmap through a repeating shader; otherwise a plain
		// translucent dark fill is used.
		if (patternBackground)
		{
			backgroundPaint.setColor(Color.argb(100, 20, 20, 20));
			
			Bitmap fillBMP = BitmapManager.GetInstance().GetBitmap("PATTERN");
			
			BitmapShader fillBMPshader = new BitmapShader(fillBMP, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			
			backgroundPaint.setStyle(Paint.Style.FILL);
	        backgroundPaint.setShader(fillBMPshader);
		}
		else
		{
			backgroundPaint.setColor(Color.argb(60, 20, 20, 20));
		}
		
		panelPaint = new Paint();
		panelPaint.setColor(Color.rgb(61, 61, 61));
	}
	
	private void CalculateCoordinates()
	{
		// The limits on gaps and padding come from the size of bitmap "0" (three times its width,
		// half its height), so large parts do not widen the spacing without bound.
		int maxBoardWidth = BitmapManager.GetInstance().GetBitmap("0").getWidth() * 3;
		int maxBoardHeight = BitmapManager.GetInstance().GetBitmap("0").getHeight() / 2;
		
		// The top margin is a quarter of the first part's height, up to the cap. For example, a
		// 40-pixel heading with a 30-pixel cap gives 10. This pass measures y offsets from zero;
		// the real top is added later.
		int heightSum = Math.min(maxBoardHeight, parts.get(0).GetHeight() / 4);
		int maxWidth = 0;
		
		for (int i = 0; i < parts.size(); i++)
		{
			parts.get(i).SetY(heightSum);
			
			if (parts.get(i).GetWidth() > maxWidth)
			{
				maxWidth = parts.get(i).GetWidth();
			}
			
			if (i == 0)
			{
				heightSum += (parts.get(i).GetHeight() + Math.min(maxBoardHeight, parts.get(i).GetHeight() / 4));
				// headTop is 1.5 times the first part's height. For example, height 40 gives 80 -
				// 20 = 60, which becomes absolute once top is known.
				headTop = parts.get(i).GetHeight() * 2 - parts.get(i).GetHeight() / 2; 
			}
			else if (i == parts.size() - 1)
			{
				// After the first part, each gap is half the part's height up to the cap, and the
				// last part's gap becomes the bottom margin.
				heightSum += (parts.get(i).GetHeight() + Math.min(maxBoardHeight, parts.get(i).GetHeight() / 2));
			}
			else
			{
				heightSum += (parts.get(i).GetHeight() + Math.min(maxBoardHeight, parts.get(i).GetHeight() / 2));
			}
		}
		
		// Centres the panel vertically. For example, a screen height of 800 and a total of 300
		// gives a top of 250.
		top = ScreenManager.GetInstance().GetHeight() / 2 - heightSum / 2;
		headTop += top;
		
		// The panel width adds half the widest part as padding, up to maxBoardWidth. For example,
		// a widest part of 200 with a cap of 150 gives 300.
		width = maxWidth + Math.min(maxBoardWidth, maxWidth / 2);
		left = ScreenManager.GetInstance().GetWidth() / 2 - width / 2;
		height = heightSum;
		
		for (int i = 0; i < parts.size(); i++)
		{
			// The second pass turns relative y values into screen positions and centres each part
			// inside the panel.
			parts.get(i).SetY(parts.get(i).GetY() + top);
			parts.get(i).SetX(left + width / 2 - parts.get(i).GetWidth() / 2);
		}
	}
	
	public void AddPart(IPart part)
	{
		parts.add(part);
		// Layout is rerun on every add, so parts already added are moved again each time.
		CalculateCoordinates();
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
			if (hideBackground)
			{				
				canvas.drawRect(0, 0, ScreenManager.GetInstance().GetWidth(), ScreenManager.GetInstance().GetHeight(), backgroundPaint);
				
			}
				
			canvas.drawRect(left, top, left + width, top + height, panelPaint);
				
			// Four rectangles, each inset one more pixel and darkening from grey 220 to 70, form
			// the bevel.
			for (int i = 0; i < 4; i++)
			{
				framePaint.setColor(Color.rgb(220 - i * 50, 220 - i * 50, 220 - i * 50));
				canvas.drawRect(left + i, top + i, (left + width - i), top + height - i, framePaint);
			}
		}
	}
}
