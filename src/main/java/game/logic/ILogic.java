/*
 * Contract for registering actions, switching the current or pause action, querying it and
 * performing it.
 */
package game.logic;

import game.core.enums.GameActionEnum;
import game.logic.actions.IAction;

public interface ILogic
{
	void AddAction(IAction action);
	void SetAction(GameActionEnum actionType, GameActionEnum nextGameAction);
	void ClearUnpauseAction();
	GameActionEnum GetCurrentAction();
	void PerformAction();
}
