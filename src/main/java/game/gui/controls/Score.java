/*
 * Draws GameSettings.ShownScore as a row of digit bitmaps, centred horizontally between this
 * part's x and the right edge of the screen. Drawing takes two passes over the digits: the first
 * adds up their widths, and the second draws them from the centred start position. Redraw always
 * returns false, so this part never asks for a repaint of its own.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.core.BitmapManager;
import game.core.PartBase;
import game.core.ScreenManager;
import game.logic.GameSettings;

// ################################################################ CLASS Score ############################################################
public class Score extends PartBase {
	// ######################################## CONSTRUCTORS
	// #################################################
	public Score(int x, int y) {
		super();

		this.x = x;
		this.y = y;
		this.visible = true;
	}

	// ##################################### PUBLIC FUNCTIONS
	// ###################################################
	public boolean Redraw() {
		return false;
	}

	public void Draw(Canvas canvas) {
		if (this.visible) {
			String scoreStrg = String.valueOf(GameSettings.ShownScore);
			Bitmap bitmapActualDigit;
			int currentX = this.x;
			int currentY = this.y;
			// Total pixel width of all digit bitmaps, needed before any digit can be placed.
			int size = 0;

			for (int i = 0; i < scoreStrg.length(); i++) {
				bitmapActualDigit = BitmapManager.GetInstance().GetBitmap("s" + String.valueOf(scoreStrg.charAt(i)));
				size += bitmapActualDigit.getWidth();
			}

			// Center the score between x and the right edge of the screen
			currentX = (this.x + (ScreenManager.GetInstance().GetWidth() - this.x - size) / 2);

			for (int i = 0; i < scoreStrg.length(); i++) {
				bitmapActualDigit = BitmapManager.GetInstance().GetBitmap("s" + String.valueOf(scoreStrg.charAt(i)));
				// The shared static paint from GameSettings is used, so its settings apply here
				// too.
				canvas.drawBitmap(bitmapActualDigit, currentX, currentY, GameSettings.StaticObjectPaint);
				currentX += bitmapActualDigit.getWidth();
			}
		}
	}
}
