package game.gui.controls;

/**
 * Defines the flower render object
 *
 */
public class Flower
{
	/**
	 * If true, will need to be redraw
	 */
	public boolean ToDraw;
	
	/**
	 * X coordinate of left-top angle
	 */
	public int X;
	
	/**
	 * Y coordinate of left-top angle
	 */
	public int Y;
	
	/**
	 * Animated frame (window) 
	 */
	public int Window;
	
	/**
	 * Inditaction of active animator
	 */
	public boolean Active;
}
