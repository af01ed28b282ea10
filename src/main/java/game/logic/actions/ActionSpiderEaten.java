/*
 * Starts the next life or ends the game after the spider is eaten. If lives remain,
 * BeforePerformed puts the spider back at the Left/Top start facing down, re-initializes the
 * snake, clears the net and resets the shown snake length and the timer. AfterPerformed uses the
 * same Lives > 0 check to choose GAME_PLAYING or GAME_OVER.
 */
package game.logic.actions;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

// Handles spider eaten event.
public class ActionSpiderEaten extends ActionBase
{
	@Override
	public GameActionEnum GetType()
	{
		return GameActionEnum.SPIDER_EATEN;
	}
	
	@Override
	protected void BeforePerformed()
	{
		// Lives is copied before the reset, and the action does not change Lives itself.
		GameSettings.PreviousLives = GameSettings.Lives;
		if (GameSettings.Lives > 0)
		{
			facade.GetSpider().SetX(GameSettings.Left);
			facade.GetSpider().SetY(GameSettings.Top);
			facade.GetSpider().SetKillAnimationStays(false);
			facade.GetSnake().Initialize(false);
			facade.GetSpider().SetDirection(Direction.DOWN);
			// The pending direction is also set to DOWN, so a turn queued before the death does
			// not carry over into the new life.
			facade.GetSpider().SetWaitingForChangeDirection(Direction.DOWN);
			facade.SetDirection(Direction.DOWN);
			facade.GetNet().GetPoints().clear();
			
			GameSettings.SnakeLengthShown = 2;
			GameSettings.Time = GameSettings.InitialTime;
		}
		// Manual redraw is set whether or not lives remain, so the game-over path gets it as well.
		facade.GetCoordinator().SetManualRedraw();
	}
	
	@Override
	protected void AfterPerformed()
	{
		if (GameSettings.Lives > 0)
			logic.SetAction(GameActionEnum.GAME_PLAYING, GameActionEnum.NONE);
		else
			logic.SetAction(GameActionEnum.GAME_OVER, GameActionEnum.NONE);
	}
}
