/*
 * Keeps the play grid of cells together with two ARGB bitmaps that mirror it: boardBitmap holds
 * the painted claimed cells, and invisibleBoardBitmap holds the cells outside the play rectangle.
 * Callers claim cells with SetBlockItem, or with ReverseProcessing, which claims every free cell
 * not flagged through SetProcessingPosition. DrawBlockItems then recomputes each flagged cell's
 * empty-neighbour flags with SetBlockEdges, and SetBlock picks a side tile, a corner tile, a pair
 * of half tiles or four quarter tiles to match them. Each tile passes through the shared
 * spiderBlockPixels buffer: an UpdateSpiderBlockPixels* method fills it from a named bitmap and
 * UpdateBoardBitmap or UpdateBoardBitmapQuarter copies it in, so every fill must be written out
 * before the next fill replaces it. Every in-range SetBlock also rescans the grid to change
 * GameSettings.Score and GameSettings.Percentage, and fully enclosed cells may spawn flowers that
 * DrawFlowers grows inside boardBitmap one step per Draw call.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import game.core.BitmapManager;
import game.core.PartBase;
import game.core.ScreenManager;
import game.logic.GameSettings;

import java.util.ArrayList;
import java.util.Random;

/**
 * Extends PartBase and overrides its Redraw and Draw; the inherited visible flag gates both Draw
 * and DrawInvisible.
 */
public class Board extends PartBase {
	/**
	 * Indexed [row][column], that is [y][x] in cell units, with two more rows and columns than
	 * BoardHeight × BoardWidth, which SetBlockEdges and SetBlockItem reach through x ± 1 and y ±
	 * 1. It is static, so Initialize on any Board replaces the grid for every reader of
	 * Board.boardItems.
	 */
	public static BoardItem [][] boardItems;
	/**
	 * Visited marks set by SetProcessingPosition and read by IsProcessingPositionFree and
	 * ReverseProcessing, indexed [y][x]; static like boardItems.
	 */
	private static boolean [][] processing;
	/**
	 * Painted grid at SpiderMoveIncrement pixels per cell; SetBlock writes tiles here and
	 * DrawFlowers paints flowers into it, so flowers become part of the stored image.
	 */
	private Bitmap boardBitmap;
	/**
	 * Holds only the BCK tile stamped into invisible cells; every other pixel stays 0 as created,
	 * which IsPositionFree reads as empty.
	 */
	private Bitmap invisibleBoardBitmap;
	/**
	 * Scratch tile of SpiderMoveIncrement² pixels with row stride SpiderMoveIncrement; each
	 * UpdateSpiderBlockPixels* call replaces it with a fresh zeroed array, so whatever a half or
	 * quarter crop leaves unfilled is transparent.
	 */
	private int [] spiderBlockPixels;
	/**
	 * Filled once per Initialize from BCK, before any SetInvisibleBlock call copies it.
	 */
	private int [] invisibleBlockPixels;
	/**
	 * Flowers added by SetBlock for enclosed cells; Initialize replaces the list, and finished
	 * flowers stay in it with ToDraw false.
	 */
	private ArrayList<Flower> flowers;
	/**
	 * Occupied-cell count from the last UpdateScore scan; both the score delta and the percentage
	 * are derived from it.
	 */
	private int previousOccupiedBoardItems;
	private Random random;
	/**
	 * Number of activated flowers that are still growing; Redraw reports true while it is above
	 * zero.
	 */
	private int flowersToDraw;
	private Paint framePaint;

	/**
	 * Sets up the grey 2-pixel stroke used for every frame shape in Draw, then builds the grid;
	 * Initialize reads the BCK bitmap, so BitmapManager must be able to supply it at construction
	 * time.
	 */
	public Board() {
		visible = true;
		framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.rgb(120, 120, 120));
		framePaint.setStrokeWidth(2);
		
		random = new Random();
		Initialize();
	}
	
	/**
	 * Value as of the last UpdateScore run, not a fresh scan of the grid.
	 */
	public int GetPreviousOccupiedBoardItems() {
		return previousOccupiedBoardItems;
	}

	/**
	 * Fills spiderBlockPixels with the tile for an interior cell at pixel position (x, y). Quarter
	 * 0, or any value other than 1–4, takes a tile-sized window from GRASS whose origin wraps with
	 * x % (width − S) and y % (height − S), so neighbouring cells show neighbouring parts of the
	 * texture and the window always fits inside the bitmap. Quarters 1–4 discard that crop and
	 * take a fixed window near the centre of GRASSIC1–GRASSIC4; SetBlock picks 1, 2, 3 or 4 when
	 * the only empty neighbour is top-left, top-right, bottom-right or bottom-left.
	 */
	public void UpdateSpiderBlockPixels(int x, int y, int quarter) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASS").getWidth() -
				GameSettings.SpiderMoveIncrement;
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASS").getHeight() -
				GameSettings.SpiderMoveIncrement;
		// Example: with GRASS 100 pixels wide and SpiderMoveIncrement 10, maxX is 90, so cell
		// pixel x 180 gives maskX 0 and x 200 gives 20. GRASS must be larger than one tile in both
		// directions, or maxX or maxY is 0 and the modulus throws ArithmeticException.
		int maskX = x % maxX;
		int maskY = y % maxY;
		
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS"), maskX, maskY,
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		
		// The window starts exactly at the bitmap centre and extends right and down from it.
		if (quarter == 1)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSIC1"),
					BitmapManager.GetInstance().GetBitmap("GRASSIC1").getWidth() / 2,
					BitmapManager.GetInstance().GetBitmap("GRASSIC1").getHeight() / 2,
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		
		// The window is shifted left by S − 2 so it ends two pixels past the centre column;
		// quarter 3 shifts up in the same way as well, and quarter 4 only up.
		if (quarter == 2)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSIC2"),
					(BitmapManager.GetInstance().GetBitmap("GRASSIC2").getWidth() / 2) - 
					GameSettings.SpiderMoveIncrement + 2,
					BitmapManager.GetInstance().GetBitmap("GRASSIC2").getHeight() / 2,
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);

		if (quarter == 3)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSIC3"),
					(BitmapManager.GetInstance().GetBitmap("GRASSIC3").getWidth() / 2) - 
					GameSettings.SpiderMoveIncrement + 2,
					(BitmapManager.GetInstance().GetBitmap("GRASSIC3").getHeight() / 2) -
					GameSettings.SpiderMoveIncrement + 2,
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		
		if (quarter == 4)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSIC4"),
					BitmapManager.GetInstance().GetBitmap("GRASSIC4").getWidth() / 2,
					(BitmapManager.GetInstance().GetBitmap("GRASSIC4").getHeight() / 2) -
					GameSettings.SpiderMoveIncrement + 2,
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		
		// Row stride S matches the tile width, so the array maps one-to-one onto the S × S block
		// that UpdateBoardBitmap writes.
		bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}
	
	/**
	 * Tile for a cell whose only empty side is above: a window from the top rows of GRASS1,
	 * wrapped along x like UpdateSpiderBlockPixels. With halved, only the upper S/2 rows are
	 * copied, and SetBlock then writes the bottom half over the rest.
	 */
	public void UpdateSpiderBlockPixelsTop(int x, int y, boolean halved) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASS1").getWidth() -
				GameSettings.SpiderMoveIncrement;
		int maskX = x % maxX;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS1"), maskX, 0,
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS1"), maskX, 0,
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		// Rows past S/2 stay zero in the fresh array, so they are transparent when
		// UpdateBoardBitmap writes the full block.
		if (halved == true)
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		else
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}

	/**
	 * Tile for an empty side below: a window from the bottom S rows of GRASS3 (row origin height −
	 * S), wrapped along x. The halved form takes only the last S/2 rows, starting at maxY + S/2,
	 * and puts them in the upper half of the array; SetBlock writes it at y + S/2 so they land in
	 * the lower half of the cell.
	 */
	public void UpdateSpiderBlockPixelsBottom(int x, int y, boolean halved) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASS3").getWidth() -
				GameSettings.SpiderMoveIncrement;
		int maskX = x % maxX;
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASS3").getHeight() -
				GameSettings.SpiderMoveIncrement;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS3"), maskX, maxY,
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS3"), maskX,
					(GameSettings.SpiderMoveIncrement / 2) + maxY,
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		if (halved == true)
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		else
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}
		
	/**
	 * Tile for an empty side to the right: the rightmost S columns of GRASS2, wrapped along y.
	 * Halved takes only the last S/2 columns; with row stride S each row holds S/2 pixels followed
	 * by S/2 zeros, and SetBlock writes the result at x + S/2.
	 */
	public void UpdateSpiderBlockPixelsRight(int x, int y, boolean halved) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASS2").getHeight() -
				GameSettings.SpiderMoveIncrement;
		int maskY = y % maxY;
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASS2").getWidth() -
				GameSettings.SpiderMoveIncrement;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS2"), maxX, maskY,
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS2"),
					(GameSettings.SpiderMoveIncrement / 2) + maxX, maskY,
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
		if (halved == true)
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
		else
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}
		
	/**
	 * Tile for an empty side to the left: the leftmost S columns of GRASS4, wrapped along y.
	 * Halved keeps the first S/2 columns and leaves the right half of each row 0; SetBlock writes
	 * it at the cell's own x before the right half.
	 */
	public void UpdateSpiderBlockPixelsLeft(int x, int y, boolean halved) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASS4").getHeight() -
				GameSettings.SpiderMoveIncrement;
		int maskY = y % maxY;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS4"), 0, maskY,
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true)
			bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASS4"), 0, maskY,
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
		if (halved == true)
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
		else
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}

	/**
	 * Corner tile from the top-left S × S of GRASSOC1, for a cell with top and left empty. Halved
	 * with vertical keeps the left S/2 columns, paired with OC2's right half when top, left and
	 * right are empty. Halved without vertical keeps the top S/2 rows, paired with OC4's bottom
	 * half when top, bottom and left are empty.
	 */
	public void UpdateSpiderBlockPixelsOC1(int x, int y, boolean halved, boolean vertical) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC1"), 
				0, 0, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true) 
		{
			if (vertical == true) {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC1"), 
						0, 0, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			}
			else {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC1"), 
						0, 0, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
			}
		}
		if (halved == true) {
			if (vertical == true)
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			else
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		}
		else
		{
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		}
	}
	
	/**
	 * Top-left S/2 × S/2 of GRASSOC1, placed in the top-left of the array for the all-sides-empty
	 * case; UpdateBoardBitmapQuarter writes only that quarter, so the zeros elsewhere never reach
	 * the board.
	 */
	public void UpdateSpiderBlockPixelsOC1Quarter(int x, int y) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC1"), 
				0, 0, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
		bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
				GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
	}

	
	/**
	 * Corner tile from the top-right S × S of GRASSOC2 (column origin width − S), for top and
	 * right empty. Vertical halves keep the right S/2 columns (origin maxX + S/2), and horizontal
	 * halves keep the top S/2 rows. The kept pixels always sit at the array's top-left, so
	 * SetBlock offsets the write by S/2 for the vertical right half.
	 */
	public void UpdateSpiderBlockPixelsOC2(int x, int y, boolean halved, boolean vertical) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASSOC2").getWidth() -
				GameSettings.SpiderMoveIncrement;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC2"), 
				maxX, 0, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true) 
		{
			if (vertical == true) {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC2"), 
						(GameSettings.SpiderMoveIncrement / 2) + maxX, 0, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			}
			else {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC2"), 
						maxX, 0, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
			}
		}
		if (halved == true) {
			if (vertical == true)
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			else
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		}
		else
		{
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		}
	}
	
	/**
	 * Top-right S/2 square of GRASSOC2, with column origin width − S/2; SetBlock writes it at x +
	 * S/2.
	 */
	public void UpdateSpiderBlockPixelsOC2Quarter(int x, int y) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASSOC2").getWidth() -
				GameSettings.SpiderMoveIncrement / 2;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC2"), 
				maxX, 0, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
		bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
				GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
	}

	/**
	 * Bottom-right S × S of GRASSOC3, for bottom and right empty. Vertical halves keep the right
	 * S/2 columns, and horizontal halves keep the bottom S/2 rows. SetBlock writes them at x + S/2
	 * when bottom, left and right are empty, or at y + S/2 when top, bottom and right are empty.
	 */
	public void UpdateSpiderBlockPixelsOC3(int x, int y, boolean halved, boolean vertical) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASSOC3").getWidth() -
				GameSettings.SpiderMoveIncrement;
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASSOC3").getHeight() -
				GameSettings.SpiderMoveIncrement;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC3"), 
				maxX, maxY, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true) 
		{
			if (vertical == true) {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC3"), 
						(GameSettings.SpiderMoveIncrement / 2) + maxX, maxY,
						GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			}
			else {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC3"), 
						maxX, (GameSettings.SpiderMoveIncrement / 2) + maxY,
						GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
			}
		}
		if (halved == true) {
			if (vertical == true)
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			else
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		}
		else
		{
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		}
	}

	/**
	 * Bottom-right S/2 square of GRASSOC3, which SetBlock writes at (x + S/2, y + S/2).
	 */
	public void UpdateSpiderBlockPixelsOC3Quarter(int x, int y) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxX = BitmapManager.GetInstance().GetBitmap("GRASSOC3").getWidth() -
				GameSettings.SpiderMoveIncrement / 2;
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASSOC3").getHeight() -
				GameSettings.SpiderMoveIncrement / 2;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC3"), 
				maxX, maxY, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
		bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
				GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
	}
	
	/**
	 * Bottom-left S × S of GRASSOC4, for bottom and left empty. Vertical halves keep the left S/2
	 * columns and are written at the cell's own x; horizontal halves keep the bottom S/2 rows
	 * (origin maxY + S/2) and are written at y + S/2.
	 */
	public void UpdateSpiderBlockPixelsOC4(int x, int y, boolean halved, boolean vertical) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASSOC4").getHeight() -
				GameSettings.SpiderMoveIncrement;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC4"), 
				0, maxY, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		if (halved == true) 
		{
			if (vertical == true) {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC4"), 
						0, maxY, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			}
			else {
				bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC4"), 
						0, (GameSettings.SpiderMoveIncrement / 2) + maxY,
						GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
			}
		}
		if (halved == true) {
			if (vertical == true)
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement);
			else
				bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement / 2);
		}
		else
		{
			bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		}
	}

	/**
	 * Bottom-left S/2 square of GRASSOC4, which SetBlock writes at (x, y + S/2).
	 */
	public void UpdateSpiderBlockPixelsOC4Quarter(int x, int y) {
		spiderBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		int maxY = BitmapManager.GetInstance().GetBitmap("GRASSOC4").getHeight() -
				GameSettings.SpiderMoveIncrement / 2;
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("GRASSOC4"), 
				0, maxY, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
		bitmap.getPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
				GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
	}
	
	/**
	 * Copies the top-left S × S of BCK into invisibleBlockPixels; every invisible cell gets this
	 * same tile.
	 */
	public void UpdateInvisibleBlockPixels(int x, int y) {
		invisibleBlockPixels = new int [GameSettings.SpiderMoveIncrement * GameSettings.SpiderMoveIncrement];
		Bitmap bitmap = Bitmap.createBitmap(BitmapManager.GetInstance().GetBitmap("BCK"), 0, 0,
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		bitmap.getPixels(invisibleBlockPixels, 0, GameSettings.SpiderMoveIncrement, 0, 0, 
				GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}
	
	/**
	 * Rebuilds all grid state: fresh BoardItems, a new processing array, two blank bitmaps sized
	 * to the whole array in pixels, and an empty flower list. previousOccupiedBoardItems restarts
	 * at 0, so the first UpdateScore afterwards counts every occupied cell as new.
	 */
	public void Initialize() {
		boardItems = new BoardItem[GameSettings.BoardHeight + 2][GameSettings.BoardWidth + 2];
		previousOccupiedBoardItems = 0;
		for (int i = 0; i < GameSettings.BoardHeight + 2; i++)
			for (int j = 0; j < GameSettings.BoardWidth + 2; j++)
				boardItems[i][j] = new BoardItem();
		
		processing = new boolean[GameSettings.BoardHeight + 4][GameSettings.BoardWidth + 4];
		
		boardBitmap = Bitmap.createBitmap((GameSettings.BoardWidth + 2) * GameSettings.SpiderMoveIncrement, 
				(GameSettings.BoardHeight + 2) * GameSettings.SpiderMoveIncrement, Bitmap.Config.ARGB_8888);
		
		invisibleBoardBitmap = Bitmap.createBitmap((GameSettings.BoardWidth + 2) * GameSettings.SpiderMoveIncrement, 
				(GameSettings.BoardHeight + 2) * GameSettings.SpiderMoveIncrement, Bitmap.Config.ARGB_8888);
		flowers = new ArrayList<Flower>();
		flowersToDraw = 0;
		
		// Must run before the loops below, which copy invisibleBlockPixels into
		// invisibleBoardBitmap.
		UpdateInvisibleBlockPixels(0, 0);
		
		// In every row, marks the columns left of Left / S and from (Left + Width) / S onward as
		// invisible. Example: with Left 30, Width 400 and S 10, columns 0–2 and 43 onward become
		// invisible.
		for (int i = 0; i < GameSettings.BoardHeight + 2; i++) {
			for (int j = 0; j < GameSettings.Left  / GameSettings.SpiderMoveIncrement; j ++)
				SetInvisibleBlock(j, i);
			for (int j = (GameSettings.Left + GameSettings.Width) / GameSettings.SpiderMoveIncrement; j < GameSettings.BoardWidth + 2; j ++)
				SetInvisibleBlock(j, i);
		}

		// The same for the rows above Top / S and from (Top + Height) / S onward; corner cells
		// reached by both passes are already invisible, so SetInvisibleBlock skips them the second
		// time.
		for (int i = 0; i < GameSettings.BoardWidth + 2; i++) {
			for (int j = 0; j < GameSettings.Top  / GameSettings.SpiderMoveIncrement; j ++)
				SetInvisibleBlock(i, j);
			for (int j = (GameSettings.Top + GameSettings.Height) / GameSettings.SpiderMoveIncrement; j < GameSettings.BoardHeight + 2; j ++)
				SetInvisibleBlock(i, j);
		}

		ClearProcessing();
	} 

	/**
	 * Resets the flags for rows 0 to BoardHeight and columns 0 to BoardWidth; entries beyond those
	 * are reset only when Initialize reallocates the array.
	 */
	public void ClearProcessing()
	{
		for (int i = 0; i < GameSettings.BoardHeight + 1; i++)
			for (int j = 0; j < GameSettings.BoardWidth + 1; j++)
				processing[i][j] = false;
	}

	/**
	 * Calls SetBlockItem on every cell in rows 0–BoardHeight and columns 0–BoardWidth that is
	 * unmarked in processing and neither occupied nor invisible; SetBlockItem drops those outside
	 * the play rectangle. Cells are only flagged here, and they are painted and counted once
	 * DrawBlockItems runs.
	 */
	public void ReverseProcessing()
	{
		for (int i = 0; i < GameSettings.BoardHeight + 1; i++)
			for (int j = 0; j < GameSettings.BoardWidth + 1; j++)
				if (processing[i][j] == false && IsBoardPositionFree(j, i) == true)
					SetBlockItem(j, i);
		// Reads previousOccupiedBoardItems as the last UpdateScore left it; none of the calls
		// above run UpdateScore, so the value reflects the count before this fill.
		UpdatePercentage();
	}

	/**
	 * Both processing methods take cell coordinates (x column, y row) with no bounds check, so
	 * indexes outside the array throw ArrayIndexOutOfBoundsException.
	 */
	public boolean IsProcessingPositionFree(int x, int y)
	{
		return !processing[y][x];
	}

	public void SetProcessingPosition(int x, int y)
	{
		processing[y][x] = true;
	}

	/**
	 * A cell is free only when it is neither occupied nor invisible; takes cell coordinates and
	 * reads [y][x].
	 */
	public boolean IsBoardPositionFree(int x, int y)
	{
		return !boardItems[y][x].Occupied && !boardItems[y][x].Invisible;
	}

	/**
	 * Pixel-level test: x and y are bitmap pixels, not cells. It scans from max(x − 2, 0) to x + 1
	 * and from max(y − 2, 0) to y + 1, and reports busy if any pixel in either bitmap is non-zero,
	 * which covers tiles, flowers and invisible cells. Example: (5, 5) checks pixels 3–6 on both
	 * axes, while (0, 0) checks only 0–1. The upper ends are not clamped, so x + 1 and y + 1 must
	 * lie inside the bitmaps or getPixel throws.
	 */
	public boolean IsPositionFree(int x, int y)
	{
		int positionX, positionY;
		boolean isPositionFree = true;
		for (positionX = Math.max(x - 2, 0); positionX < x + 2; positionX++) 
			for (positionY = Math.max(y - 2, 0); positionY < y + 2; positionY++) 
				if ((boardBitmap.getPixel(positionX, positionY) != 0) || 
					(invisibleBoardBitmap.getPixel(positionX, positionY) != 0))  
					isPositionFree = false; 
		return isPositionFree;     
	}

	/**
	 * Sets Occupied only, with no range check; unlike SetBlockItem it sets no NeedToBeRedraw flag
	 * on this cell or its neighbours.
	 */
	public void SetOccupancy(int x, int y)
	{
		boardItems[y][x].Occupied = true;
	}
	
	/**
	 * Claims a cell inside the play rectangle (Left / S ≤ x < (Left + Width) / S, and likewise y
	 * with Top and Height) and flags it and its four side neighbours for DrawBlockItems, because
	 * their edge flags depend on it. Calls outside the rectangle are ignored. The neighbour writes
	 * reach x ± 1 and y ± 1, so the rectangle must leave at least one array cell on every side.
	 */
	public void SetBlockItem(int x, int y)
	{
		if ((x >= GameSettings.Left / GameSettings.SpiderMoveIncrement) && 
			(y >= GameSettings.Top / GameSettings.SpiderMoveIncrement) && 
			(x < (GameSettings.Left + GameSettings.Width) / GameSettings.SpiderMoveIncrement) && 
			(y < (GameSettings.Top + GameSettings.Height) / GameSettings.SpiderMoveIncrement))
			{
			boardItems[y][x].Occupied = true;
			boardItems[y][x].NeedToBeRedraw = true;
			boardItems[y - 1][x].NeedToBeRedraw = true;
			boardItems[y + 1][x].NeedToBeRedraw = true;
			boardItems[y][x - 1].NeedToBeRedraw = true;
			boardItems[y][x + 1].NeedToBeRedraw = true;
			}
	}

	/**
	 * Repaints every occupied cell flagged for redraw, computing edges first because SetBlock
	 * picks its tiles from them. The flag is cleared before SetBlock because SetBlock sets it
	 * again for cells whose only empty neighbour is diagonal, leaving those queued for the next
	 * pass.
	 */
	public void DrawBlockItems()
	{
		int x, y;
		for (y = 0; y < GameSettings.BoardHeight + 2; y++)
		{
			for (x = 0; x < GameSettings.BoardWidth + 2; x++)
			{
				if (boardItems[y][x].NeedToBeRedraw == true && boardItems[y][x].Occupied == true)
				{
					SetBlockEdges(x, y);
					boardItems[y][x].NeedToBeRedraw = false;
					SetBlock(x, y);
				}
			}
		}
	}

	/**
	 * Marks a free cell invisible and stamps the BCK tile at its pixel position in
	 * invisibleBoardBitmap; occupied or already invisible cells are left unchanged.
	 */
	public void SetInvisibleBlock(int x, int y)
	{
		if (IsBoardPositionFree(x, y))
		{
			boardItems[y][x].Invisible = true;
			invisibleBoardBitmap.setPixels(invisibleBlockPixels, 0, GameSettings.SpiderMoveIncrement,
					GameSettings.SpiderMoveIncrement * x, GameSettings.SpiderMoveIncrement * y, 
					GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
		}
	}

	/**
	 * Recomputes all eight edge flags of a cell. A flag is true when that neighbour is not
	 * Occupied, so invisible cells and cells outside the rectangle both count as empty. All eight
	 * neighbours are read, so y must lie between 1 and BoardHeight and x between 1 and BoardWidth.
	 */
	public void SetBlockEdges(int x, int y)
	{
		BoardItem item = boardItems[y][x];
		BoardItem itemUp = boardItems[y - 1][x];
		BoardItem itemDown = boardItems[y + 1][x];
		BoardItem itemLeft = boardItems[y][x - 1];
		BoardItem itemRight = boardItems[y][x + 1];
		BoardItem itemUpLeft = boardItems[y - 1][x - 1];
		BoardItem itemUpRight = boardItems[y - 1][x + 1];
		BoardItem itemDownLeft = boardItems[y + 1][x - 1];
		BoardItem itemDownRight = boardItems[y + 1][x + 1];
		
		// Cleared first so that flags from an earlier neighbour layout do not survive.
		item.EdgeTop = false;
		item.EdgeBottom = false;
		item.EdgeLeft = false;
		item.EdgeRight = false;

		item.EdgeTopLeft = false;
		item.EdgeTopRight = false;
		item.EdgeBottomLeft = false;
		item.EdgeBottomRight = false;
		
		if (itemUp.Occupied == false)
			item.EdgeTop = true;
		if (itemDown.Occupied == false)
			item.EdgeBottom = true;
		if (itemLeft.Occupied == false)
			item.EdgeLeft = true;
		if (itemRight.Occupied == false)
			item.EdgeRight = true;
		
		if (itemUpLeft.Occupied == false)
			item.EdgeTopLeft = true;
		if (itemUpRight.Occupied == false)
			item.EdgeTopRight = true;
		if (itemDownLeft.Occupied == false)
			item.EdgeBottomLeft = true;
		if (itemDownRight.Occupied == false)
			item.EdgeBottomRight = true;
	}
	
	/**
	 * Paints one cell into boardBitmap according to its side flags, then updates score and
	 * percentage. Each of the sixteen side combinations has its own branch: one side gives a side
	 * tile, two adjacent sides a corner tile, two opposite sides two half tiles, three sides two
	 * half corner tiles, and four sides four quarter corner tiles. The diagonal flags are
	 * consulted only when no side is empty. Cells outside the play rectangle are skipped entirely,
	 * with no score change.
	 */
	public void SetBlock(int x, int y)
	{
		if ((x >= GameSettings.Left / GameSettings.SpiderMoveIncrement) && 
			(y >= GameSettings.Top / GameSettings.SpiderMoveIncrement) && 
			(x < (GameSettings.Left + GameSettings.Width) / GameSettings.SpiderMoveIncrement) && 
			(y < (GameSettings.Top + GameSettings.Height) / GameSettings.SpiderMoveIncrement))
		{
			BoardItem item = boardItems[y][x];
			
			if (item.EdgeTop == true && item.EdgeBottom == false && 
				item.EdgeLeft == false && item.EdgeRight == false)
			{
				// The cell's pixel position is its index times SpiderMoveIncrement; the side
				// helpers use it to place the wrapped texture window.
				UpdateSpiderBlockPixelsTop(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if (item.EdgeBottom == true && item.EdgeTop == false && 
						item.EdgeLeft == false && item.EdgeRight == false)
			{
				UpdateSpiderBlockPixelsBottom(GameSettings.SpiderMoveIncrement * x,
												GameSettings.SpiderMoveIncrement * y, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}
			
			else if (item.EdgeRight == true && item.EdgeLeft == false &&
						item.EdgeTop == false && item.EdgeBottom == false)
			{
				UpdateSpiderBlockPixelsRight(GameSettings.SpiderMoveIncrement * x,
												GameSettings.SpiderMoveIncrement * y, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if (item.EdgeLeft == true && item.EdgeRight == false &&
						item.EdgeTop == false && item.EdgeBottom == false)
			{
				UpdateSpiderBlockPixelsLeft(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if (item.EdgeTop == true && item.EdgeLeft == true && 
						item.EdgeBottom == false && item.EdgeRight == false)
			{
				UpdateSpiderBlockPixelsOC1(GameSettings.SpiderMoveIncrement * x,
											GameSettings.SpiderMoveIncrement * y, false, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if (item.EdgeTop == true && item.EdgeRight == true && 
						item.EdgeBottom == false && item.EdgeLeft == false)
			{
				UpdateSpiderBlockPixelsOC2(GameSettings.SpiderMoveIncrement * x,
											GameSettings.SpiderMoveIncrement * y, false, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if (item.EdgeBottom == true && item.EdgeRight == true && 
						item.EdgeTop == false && item.EdgeLeft == false)
			{
				UpdateSpiderBlockPixelsOC3(GameSettings.SpiderMoveIncrement * x,
											GameSettings.SpiderMoveIncrement * y, false, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if (item.EdgeBottom == true && item.EdgeLeft == true && 
						item.EdgeTop == false && item.EdgeRight == false)
			{
				UpdateSpiderBlockPixelsOC4(GameSettings.SpiderMoveIncrement * x,
											GameSettings.SpiderMoveIncrement * y, false, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
			}

			else if ((item.EdgeLeft == false && item.EdgeRight == false) &&
					(item.EdgeTop == true && item.EdgeBottom == true))
			{
				// The top half goes first and the bottom half second at y + S/2: the first
				// full-block write fills the lower half with zeros, which the second write then
				// covers. Swapping the order would erase the bottom half.
				UpdateSpiderBlockPixelsTop(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsBottom(GameSettings.SpiderMoveIncrement * x,
												GameSettings.SpiderMoveIncrement * y, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y + GameSettings.SpiderMoveIncrement / 2);
			}

			else if ((item.EdgeTop == false && item.EdgeBottom == false) &&
					(item.EdgeLeft == true && item.EdgeRight == true))
			{
				// The same ordering rule applies to left and right halves: the left write leaves
				// zeros in the right half, which the write at x + S/2 replaces.
				UpdateSpiderBlockPixelsLeft(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsRight(GameSettings.SpiderMoveIncrement * x,
												GameSettings.SpiderMoveIncrement * y, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x + GameSettings.SpiderMoveIncrement / 2, 
									GameSettings.SpiderMoveIncrement * y);
			}
	
			else if (item.EdgeTop == true && item.EdgeBottom == false && 
						item.EdgeLeft == true && item.EdgeRight == true)
			{
				// Top, left and right are empty: the left half comes from GRASSOC1's top-left
				// corner and the right half from GRASSOC2's top-right corner.
				UpdateSpiderBlockPixelsOC1(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsOC2(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x + GameSettings.SpiderMoveIncrement / 2, 
									GameSettings.SpiderMoveIncrement * y);
			}
	
			else if (item.EdgeTop == false && item.EdgeBottom == true && 
						item.EdgeLeft == true && item.EdgeRight == true)
			{
				// Bottom, left and right are empty: the left half comes from GRASSOC4 and the
				// right half from GRASSOC3, written at x + S/2.
				UpdateSpiderBlockPixelsOC4(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsOC3(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, true);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x + GameSettings.SpiderMoveIncrement / 2, 
									GameSettings.SpiderMoveIncrement * y);
			}
	
			else if (item.EdgeTop == true && item.EdgeBottom == true && 
						item.EdgeLeft == true && item.EdgeRight == false)
			{
				// Top, bottom and left are empty: the top half comes from GRASSOC1 and the bottom
				// half from GRASSOC4, written at y + S/2.
				UpdateSpiderBlockPixelsOC1(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsOC4(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y + GameSettings.SpiderMoveIncrement / 2);
			}
	
			else if (item.EdgeTop == true && item.EdgeBottom == true && 
						item.EdgeLeft == false && item.EdgeRight == true)
			{
				// Top, bottom and right are empty: the top half comes from GRASSOC2 and the bottom
				// half from GRASSOC3, written at y + S/2.
				UpdateSpiderBlockPixelsOC2(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsOC3(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y, true, false);
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y + GameSettings.SpiderMoveIncrement / 2);
			}
	
			else if (item.EdgeTop == true && item.EdgeBottom == true && 
					item.EdgeLeft == true && item.EdgeRight == true)
			{
				// All four sides are empty: each quarter comes from the matching corner of
				// GRASSOC1–GRASSOC4, clockwise from top-left. Quarter writes touch only S/2 × S/2,
				// so their order does not matter here.
				UpdateSpiderBlockPixelsOC1Quarter(GameSettings.SpiderMoveIncrement * x, 
											GameSettings.SpiderMoveIncrement * y);
				UpdateBoardBitmapQuarter(GameSettings.SpiderMoveIncrement * x, 
									GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsOC2Quarter(GameSettings.SpiderMoveIncrement * x, 
						GameSettings.SpiderMoveIncrement * y);
				UpdateBoardBitmapQuarter(GameSettings.SpiderMoveIncrement * x + GameSettings.SpiderMoveIncrement / 2, 
						GameSettings.SpiderMoveIncrement * y);
				UpdateSpiderBlockPixelsOC3Quarter(GameSettings.SpiderMoveIncrement * x, 
						GameSettings.SpiderMoveIncrement * y);
				UpdateBoardBitmapQuarter(GameSettings.SpiderMoveIncrement * x + GameSettings.SpiderMoveIncrement / 2, 
						GameSettings.SpiderMoveIncrement * y + GameSettings.SpiderMoveIncrement / 2);
				UpdateSpiderBlockPixelsOC4Quarter(GameSettings.SpiderMoveIncrement * x, 
						GameSettings.SpiderMoveIncrement * y);
				UpdateBoardBitmapQuarter(GameSettings.SpiderMoveIncrement * x, 
						GameSettings.SpiderMoveIncrement * y + GameSettings.SpiderMoveIncrement / 2);
			}
	
			else 
			{
				// No side is empty here. The flag is set again so that, unless the cell turns out
				// to be fully enclosed below, each DrawBlockItems pass repaints it.
				boardItems[y][x].NeedToBeRedraw = true;
				// Diagonal gaps are tested in the order top-left, top-right, bottom-right,
				// bottom-left; when several are empty, the first match picks the GRASSIC tile.
				if (item.EdgeTop == false && item.EdgeBottom == false && 
					item.EdgeLeft == false && item.EdgeRight == false && item.EdgeTopLeft == true)
				{
					UpdateSpiderBlockPixels(GameSettings.SpiderMoveIncrement * x, 
							GameSettings.SpiderMoveIncrement * y, 1);
				}
				else if (item.EdgeTop == false && item.EdgeBottom == false && 
						item.EdgeLeft == false && item.EdgeRight == false && item.EdgeTopRight == true)
				{
					UpdateSpiderBlockPixels(GameSettings.SpiderMoveIncrement * x, 
							GameSettings.SpiderMoveIncrement * y, 2);
				}
				else if (item.EdgeTop == false && item.EdgeBottom == false && 
						item.EdgeLeft == false && item.EdgeRight == false && item.EdgeBottomRight == true)
				{
					UpdateSpiderBlockPixels(GameSettings.SpiderMoveIncrement * x, 
							GameSettings.SpiderMoveIncrement * y, 3);
				}
				else if (item.EdgeTop == false && item.EdgeBottom == false && 
						item.EdgeLeft == false && item.EdgeRight == false && item.EdgeBottomLeft == true)
				{
					UpdateSpiderBlockPixels(GameSettings.SpiderMoveIncrement * x, 
							GameSettings.SpiderMoveIncrement * y, 4);
				}
				else
				{
					// Fully enclosed: the plain wrapped GRASS tile is used, and the redraw flag is
					// cleared.
					UpdateSpiderBlockPixels(GameSettings.SpiderMoveIncrement * x, 
							GameSettings.SpiderMoveIncrement * y, 0);
					boardItems[y][x].NeedToBeRedraw = false;
					// Each enclosed cell gets one flower roll: FlowerGenerated is set whether or
					// not the roll succeeds, so a repaint never adds a second flower.
					if (boardItems[y][x].FlowerGenerated == false)
					{
						// One chance in 15: nextInt(15) returns 0–14, and only 2 matches.
						if (random.nextInt(15) == 2)
						{
							
							Flower flower = new Flower();
							// The flower centre is the cell's pixel origin plus half the flower
							// bitmap's size, so a fully grown flower spans one flower width and
							// height from the cell origin.
							flower.X = GameSettings.SpiderMoveIncrement * x + 
								BitmapManager.GetInstance().GetBitmap("FLOWER").getWidth() / 2;
							flower.Y = GameSettings.SpiderMoveIncrement * y + 
								BitmapManager.GetInstance().GetBitmap("FLOWER").getHeight() / 2;
							flower.ToDraw = true;
							// The flower starts inactive with window 0; DrawFlowers activates it
							// at random and then grows it.
							flower.Active = false;
							flower.Window = 0;
							flowers.add(flower);
						}
						boardItems[y][x].FlowerGenerated = true;
					}
				}
				UpdateBoardBitmap(GameSettings.SpiderMoveIncrement * x, 
						GameSettings.SpiderMoveIncrement * y);
			}
			// Runs after every in-range paint, including repeated repaints of diagonal-gap cells,
			// so each call costs a full grid scan and, through UpdateScore, subtracts a point when
			// no new cell was occupied.
			UpdateGameProperties();
		}
	}

	/**
	 * Copies the whole S × S scratch tile, zeros included, to pixel (x, y); callers that write
	 * halves rely on the later write covering the zeroed half.
	 */
	private void UpdateBoardBitmap(int x, int y) {
		boardBitmap.setPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement,
				x, y, GameSettings.SpiderMoveIncrement, GameSettings.SpiderMoveIncrement);
	}
	
	/**
	 * Copies only the top-left S/2 × S/2 of the scratch tile, which is where the quarter fills put
	 * their pixels.
	 */
	private void UpdateBoardBitmapQuarter(int x, int y) {
		boardBitmap.setPixels(spiderBlockPixels, 0, GameSettings.SpiderMoveIncrement,
				x, y, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
	}

	/**
	 * Score must come first: UpdateScore refreshes previousOccupiedBoardItems, which
	 * UpdatePercentage then reads.
	 */
	private void UpdateGameProperties()
	{
		UpdateScore();
		UpdatePercentage();
	}

	/**
	 * Occupied cells as a percentage of a fixed base of (BoardHeight − 3) × (BoardWidth − 2),
	 * truncated by the int cast. Example: with BoardHeight 23 and BoardWidth 22 the base is 400,
	 * and 150 occupied cells give 15000 / 400 = 37.5, stored as 37.
	 */
	private void UpdatePercentage()
	{
		float base = (GameSettings.BoardHeight - 3) * (GameSettings.BoardWidth - 2);
		GameSettings.Percentage = (int)(previousOccupiedBoardItems * 100 / base);
	}
	
	/**
	 * Counts occupied cells over rows 0–BoardHeight and columns 0–BoardWidth, then adds twice the
	 * growth since the last count, minus one. Example: 5 newly occupied cells add 9 points, and a
	 * repaint with no new cells subtracts 1.
	 */
	private void UpdateScore()
	{
		int x, y;
		int countOfFilledBlocks = 0;
		
		for (y = 0; y < GameSettings.BoardHeight + 1; y++)
			for (x = 0; x < GameSettings.BoardWidth + 1; x++)
				if (boardItems[y][x].Occupied == true)
					countOfFilledBlocks++;
		
		int difference = countOfFilledBlocks - previousOccupiedBoardItems;
		previousOccupiedBoardItems = countOfFilledBlocks;
		
		int score = difference * 2 - 1;
		GameSettings.Score = GameSettings.Score + score; 
	}
	
	/**
	 * Asks for another frame while any activated flower is still growing; otherwise returns false.
	 */
	@Override
	public boolean Redraw() {
		boolean redraw = false;
		if (flowersToDraw > 0)
			redraw = true;
		
		return redraw;
	}
	
	/**
	 * Draws the invisible-cell overlay at the canvas origin, the same origin Draw uses for
	 * boardBitmap, so both line up with cell pixel coordinates.
	 */
	public void DrawInvisible(Canvas canvas)
	{
		if (visible == true)
			canvas.drawBitmap(invisibleBoardBitmap, 0, 0, GameSettings.StaticObjectPaint);
	}
	
	/**
	 * Advances every flower one step per call. An inactive flower has a 1 in 400 chance of
	 * activating. An active one grows its square window by one pixel on each side and draws the
	 * matching centred part of FLOWER around its centre, until the window reaches half the FLOWER
	 * width. Example: a 20 × 20 FLOWER grows over 10 calls from a 2 × 2 square to the full 20 ×
	 * 20, and stops on the 11th call.
	 */
	private void DrawFlowers(Canvas canvas) {
	
		for (int i = 0; i < flowers.size(); i++) {
			Flower flower = flowers.get(i);
			if (flower.Active == false) {
				if (random.nextInt(400) == 2) {
					flower.Active = true;
					flowersToDraw++;
				}
			}
			else{
				if (flower.ToDraw == true) {
					// flowersToDraw drops exactly once per flower, when it finishes, balancing the
					// increment made at activation.
					if (flower.Window >= 
						BitmapManager.GetInstance().GetBitmap("FLOWER").getWidth() / 2) {
						flower.ToDraw = false;
						flowersToDraw--;
					} else {
						flower.Window++;
						Rect src = new Rect();
						src.left = BitmapManager.GetInstance().GetBitmap("FLOWER").getWidth() / 2 - flower.Window;
						src.top = BitmapManager.GetInstance().GetBitmap("FLOWER").getHeight() / 2 - flower.Window;
						src.right = BitmapManager.GetInstance().GetBitmap("FLOWER").getWidth() / 2 + flower.Window;
						src.bottom = BitmapManager.GetInstance().GetBitmap("FLOWER").getHeight() / 2 + flower.Window;
						Rect dest = new Rect();
						dest.left = flower.X - flower.Window;
						dest.top = flower.Y - flower.Window;
						dest.right = flower.X + flower.Window;
						dest.bottom = flower.Y + flower.Window;
						canvas.drawBitmap(BitmapManager.GetInstance().GetBitmap("FLOWER"), src, dest, null);						
					}
				}
			}
		}
	}

	@Override
	public void Draw(Canvas canvas) {
		if (visible == true) {
			// Outline of the play rectangle.
			canvas.drawRect(GameSettings.Left, GameSettings.Top, 
					GameSettings.Left + GameSettings.Width, 
					GameSettings.Top + GameSettings.Height, 
					framePaint);
			
			// Box to the right of the play area, as tall as two BUTTON_PAUSE heights; its right
			// edge lies 10 pixels past the screen width, so that side's stroke is not visible.
			canvas.drawRect(GameSettings.Left + GameSettings.Width, GameSettings.Top,
					ScreenManager.GetInstance().GetWidth() + 10, 
					GameSettings.Top + 
					BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 2,
					framePaint);
	
			// The separator and the box below are placed by stacking bitmap heights. The line sits
			// three BUTTON_PAUSE heights plus one LIFE height below Top. The box runs from one
			// more BUTTON_PAUSE height plus the height of the 1 bitmap, down by one further
			// BUTTON_PAUSE height plus the height of the s1 bitmap.
			canvas.drawLine(GameSettings.Left + GameSettings.Width, 
					GameSettings.Top + 
					BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 3 + 
					BitmapManager.GetInstance().GetBitmap("LIFE").getHeight(),
					
					ScreenManager.GetInstance().GetWidth() + 10, 
					GameSettings.Top + 
					BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 3 + 
					BitmapManager.GetInstance().GetBitmap("LIFE").getHeight(), 
					framePaint);

			canvas.drawRect(GameSettings.Left + GameSettings.Width, 
					GameSettings.Top + 
					BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 4 + 
					BitmapManager.GetInstance().GetBitmap("LIFE").getHeight() +
					BitmapManager.GetInstance().GetBitmap("1").getHeight(),
					ScreenManager.GetInstance().GetWidth() + 10, 
					GameSettings.Top + 
					BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 5 + 
					BitmapManager.GetInstance().GetBitmap("LIFE").getHeight() + 
					BitmapManager.GetInstance().GetBitmap("1").getHeight() + 
					BitmapManager.GetInstance().GetBitmap("s1").getHeight(),
					framePaint);
	
			// Flowers are painted into boardBitmap rather than onto the screen canvas, so each
			// growth step persists there, and Redraw keeps frames coming while any flower is still
			// growing.
			canvas.drawBitmap(boardBitmap, 0, 0, GameSettings.StaticObjectPaint);
			DrawFlowers(new Canvas(boardBitmap));
			
		}
	}
}
