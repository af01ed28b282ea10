package game.logic.actions;

import game.core.enums.GameActionEnum;
import game.gui.IGameFacade;
import game.logic.ILogic;

// Interface of action.
public interface IAction
{
	/**
	 * Logic and facade are passed in through setters because an interface cannot require
	 * constructor arguments.
	 */
	public void SetLogic(ILogic logic);
	public void SetFacade(IGameFacade facade);

	// get type of event.
	public GameActionEnum GetType();

	// whether this is a pause action.
	public boolean IsPauseAction();

	// initializes action with the action type to set after it.
	public void Initialize(GameActionEnum nextGameAction);

	// performs game action.
	public void Perform();

	// pauses action.
	public void Pause();

	// unpauses action.
	public void Unpause();

}
