package game.core.enums;

/**
 * Defines possible player actions
 */
public enum GameActionEnum
{
	/**
	 * Do nothing (default)
	 */
	NONE,
	
	/**
	 * Show main menu
	 */
	SHOW_MENU,
	
	/**
	 * Show about screen
	 */
	SHOW_ABOUT,
	
	/**
	 * Show game board
	 */
	SHOW_GAME_BOARD,
	
	/**
	 * Show tutorial screen
	 */
	SHOW_TUTORIAL,
	
	/**
	 * Spider eaten
	 */
	SPIDER_EATEN,
	
	/**
	 * Playing
	 */
	GAME_PLAYING,
	
	/**
	 * Game paused
	 */
	GAME_PAUSE,
	
	/**
	 * Game is unpausing
	 */
	GAME_UNPAUSE,
	
	/**
	 * Game over
	 */
	GAME_OVER,
	
	/**
	 * Game level timeout
	 */
	GAME_TIMEOUT,
	
	/**
	 * Next level
	 */
	GAME_NEXT_LEVEL,
	
	/**
	 * Start next level
	 */
	GAME_NEXT_LEVEL_START
}
