package game.gui.controls;

/**
 * Describes single block in grid
 */
public class BoardItem
{
	/**
	 * True if item is occupied (there is line on this block)
	 */
	public boolean Occupied;
	
	/**
	 * True if item is flagged invisible
	 */
	public boolean Invisible;
	
	/**
	 * True if current block is corner
	 */
	public boolean EdgeTop;
	public boolean EdgeBottom;
	public boolean EdgeLeft;
	public boolean EdgeRight;
	public boolean EdgeTopRight;
	public boolean EdgeTopLeft;
	public boolean EdgeBottomLeft;
	public boolean EdgeBottomRight;
	public boolean FlowerGenerated;
	public boolean NeedToBeRedraw;
}
