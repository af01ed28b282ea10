package game.gui.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.core.PartBase;
import game.logic.GameSettings;

/**
 * Draws an indicator showing whether the spider's position on the board is free
 *
 */
public class Frame extends PartBase
{
	private Spider spider;
	private Board board;
	
	private Paint redPaint;
	private Paint blackPaint;
	
	/**
	 * Constructor - create class and set indicator paints
	 * @param spider Spider whose position is checked
	 * @param board Board used to check the position
	 */
	public Frame(Spider spider, Board board)
	{	
		visible = true;
		
		this.spider = spider;
		this.board = board;
		
		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
	}
	
	@Override
	public boolean Redraw()
	{
		return false;
	}
	
	/**
	 * Draws position indicator (black if free, red otherwise)
	 * @param canvas Canvas on which to draw this control
	 */
	@Override
	public void Draw(Canvas canvas)
	{
		if (visible)
		{
			if (board.IsPositionFree(spider.GetX(), spider.GetY()))
			{
				canvas.drawRect(300, 0, 300 + GameSettings.SpiderMoveIncrement, 0 + GameSettings.SpiderMoveIncrement, blackPaint);
			}
			else
			{
				canvas.drawRect(300, 0, 300 + GameSettings.SpiderMoveIncrement, 0 + GameSettings.SpiderMoveIncrement, redPaint);
			}
		}
	}
}
