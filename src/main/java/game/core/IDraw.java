/*
 * Contract for drawables: a redraw query, painting onto a Canvas, and a point hit test.
 */
package game.core;

import android.graphics.Canvas;

public interface IDraw {

	public boolean Redraw();
	public void Draw(Canvas canvas);
	public boolean IsHit(int x, int y);	
	
}
