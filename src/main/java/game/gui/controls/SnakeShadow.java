/*
 * Paints a flat dark-grey shadow beneath the snake, offset down and right by a third of a cell,
 * for each segment within the shared GameSettings.SnakeLengthShown. It reads the snake's live body
 * array and repeats Snake's neighbour and bitmap selection. Only the head's chosen bitmap affects
 * the output, sizing the oval under the head; every other segment gets a one-cell square.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import game.core.BitmapManager;
import game.core.PartBase;
import game.logic.GameSettings;

public class SnakeShadow extends PartBase {
	private Snake snake;
	/**
	 * Opaque grey set in the constructor, used for every shadow shape.
	 */
	Paint shadowPaint;
	
	public SnakeShadow(Snake snake) {
		visible = true;
		this.snake = snake;
		shadowPaint = new Paint();
		shadowPaint.setARGB(255, 38, 38, 38);
	}
	
	/**
	 * Never asks for a redraw itself.
	 */
	@Override
	public boolean Redraw() {
		return false;		
	}	

	@Override
	public void Draw(Canvas canvas) {
		// Uses the snake's visibility, not its own, and walks tail to head like Snake.Draw over
		// the same SnakeLengthShown.
		if (snake.IsVisible()) {
			Point body[] = snake.GetBody();
			for (int i = GameSettings.SnakeLengthShown - 1; i > - 1; i--) {
				Point p = body[i];
				
				Bitmap bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC4");
				boolean top = false;
				boolean bottom = false;
				boolean left = false;
				boolean right = false;
				
				int currentX = body[i].x;
				int currentY = body[i].y;
				
				if (i > 0) {
					if (body[i - 1].x < currentX) {
						left = true;
					} 
					if (body[i - 1].x > currentX) {
						right = true;
					}
					if (body[i - 1].y > currentY) {
						bottom = true;
					}
					if (body[i - 1].y < currentY) {
						top = true;
					}				
				}
				
				// As in Snake.Draw, the head also reads body[1], which the array holds even when
				// only one segment is shown.
				if (i < GameSettings.SnakeLengthShown - 1 || i == 0) {
					if (body[i + 1].y < currentY) {
						top = true;
					}
					if (body[i + 1].y > currentY) {
						bottom = true;
					}				
					if (body[i + 1].x > currentX) {
						right = true;
					} 
					if (body[i + 1].x < currentX) {
						left = true;
					}
				}
				
				if (i > 0 && i < GameSettings.SnakeLengthShown - 1) { 
					if (left && right) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEH");
					}
					if (top && bottom) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEV");
					}
					if (bottom && right) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC1");
					}
					if (bottom && left) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC2");
					}
					if (top && left) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC3");
					}
					if (top && right) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC4");
					}				
				}
				
				if (i == GameSettings.SnakeLengthShown - 1) {
					 if (left) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_RIGHT");
					 }
					 if (right) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_LEFT");
					 }			 
					 if (bottom) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_UP");
					 }
					 if (top) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_DOWN");
					 }			 
				}
				
				// Only the head's choice matters below, because its bitmap's width and height size
				// the oval.
				if (i == 0) {
					 if (left) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_RIGHT");
					 }
					 if (right) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_LEFT");
					 }			 
					 if (bottom) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_UP");
					 }
					 if (top) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_DOWN");
					 }			 
				}
				
				// Example with SpiderMoveIncrement 30, a 40x40 head bitmap and the head at
				// (60,90): headX is 55, so the oval spans x 65 to 106, a bitmap-sized box shifted
				// by 10 and widened by 1 pixel.
				if (i == 0) {		
					int headX = p.x + GameSettings.SpiderMoveIncrement / 2 - bodyBitmap.getWidth() / 2;
					int headY = p.y + GameSettings.SpiderMoveIncrement / 2 - bodyBitmap.getHeight() / 2;
					canvas.drawOval(new RectF(new Rect(
							headX + GameSettings.SpiderMoveIncrement / 3, 
							headY + GameSettings.SpiderMoveIncrement / 3, 
							headX + bodyBitmap.getWidth() + GameSettings.SpiderMoveIncrement / 3 + 1, 
							headY + bodyBitmap.getHeight() + GameSettings.SpiderMoveIncrement / 3 + 1 	
						)), shadowPaint);									
				} else {
					// With SpiderMoveIncrement 30 and a segment at (60,90), the shadow square
					// spans (70,100) to (101,131): one cell plus a pixel, shifted by a third of a
					// cell.
					canvas.drawRect(p.x + GameSettings.SpiderMoveIncrement / 3, p.y + GameSettings.SpiderMoveIncrement / 3, p.x + GameSettings.SpiderMoveIncrement + GameSettings.SpiderMoveIncrement / 3 + 1, p.y + GameSettings.SpiderMoveIncrement + GameSettings.SpiderMoveIncrement / 3 + 1, shadowPaint);	
				}			
			}
		}
	}
}
