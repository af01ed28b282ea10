/*
 * Renders the best score above the current score from GameSettings, spelling each value with
 * per-digit bitmaps after its label and a whitespace gap. The rows are spaced by 1.5 times the
 * BEST_SCORE label height. The reported size is twice the label width by 2.5 label heights.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

public class SummaryScore extends PartBase
{
	private Paint paint;

	public SummaryScore()
	{
		this.visible = true;
		this.paint = new Paint();
	}

	@Override
	public int GetWidth()
	{
		return BitmapManager.GetInstance().GetBitmap("BEST_SCORE").getWidth() * 2;
	}

	@Override
	public int GetHeight()
	{
		return (BitmapManager.GetInstance().GetBitmap("CURRENT_SCORE").getHeight() * 5) / 2;
	}
	
	@Override
	public boolean Redraw()
	{
		// Always false; the scores are read fresh from GameSettings each time Draw runs.
		return false;
	}
	
	/**
	 * Each digit character selects the bitmap keyed "ls" plus that digit, e.g. 305 draws "ls3",
	 * "ls0", "ls5" left to right.
	 */
	private void DrawLabel(Canvas canvas, int x, int y, String key, int value)
	{
		canvas.drawBitmap(BitmapManager.GetInstance().GetBitmap(key), x, y, paint);
		x += (BitmapManager.GetInstance().GetBitmap(key).getWidth() + BitmapManager.GetInstance().GetBitmap("WHITESPACE").getWidth());
		String valueString = String.valueOf(value);
		for(int i = 0; i < valueString.length(); i++)
		{
			Bitmap current = BitmapManager.GetInstance().GetBitmap("ls" + String.valueOf(valueString.charAt(i)));
			canvas.drawBitmap(current, x, y, paint);
			x += current.getWidth();
		}
	}

	@Override
	public void Draw(Canvas canvas)
	{
		if(this.visible)
		{
			int x = this.x, y = this.y;
			DrawLabel(canvas, x, y, "BEST_SCORE", GameSettings.BestScore);
			y += BitmapManager.GetInstance().GetBitmap("BEST_SCORE").getHeight();
			y += BitmapManager.GetInstance().GetBitmap("BEST_SCORE").getHeight() / 2;
			DrawLabel(canvas, x, y, "CURRENT_SCORE",GameSettings.Score);
		}
	}
}
