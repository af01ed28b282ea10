package game.core.enums;

/**
 * Enum which defines direction for move
 */
public enum Direction
{
	/**
	 * No direction
	 */
	NONE,
	
	/**
	 * Left direction
	 */
	LEFT,
	
	/**
	 * Right direction
	 */
	RIGHT,
	
	/**
	 * Up direction
	 */
	UP,
	
	/**
	 * Down direction
	 */
	DOWN;
}
