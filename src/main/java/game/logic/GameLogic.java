/*
 * Keeps one action for each GameActionEnum value, built by the factory and given the facade and
 * this logic. Then it switches between them by type. A pause action is layered over the current
 * action, which is paused. ClearUnpauseAction removes that layer and resumes the action beneath
 * it. PerformAction runs the pause layer in preference to the current action.
 */
package game.logic;

import game.core.enums.GameActionEnum;
import game.gui.IGameFacade;
import game.logic.actions.ActionFactory;
import game.logic.actions.IAction;

import java.util.ArrayList;

public class GameLogic implements ILogic
{
	private ArrayList<IAction> actions;
	
	private IAction currentAction;
	private IAction currentPauseAction;
	private IGameFacade facade;
	
	public GameLogic(IGameFacade facade)
	{
		this.facade = facade;
		
		actions = new ArrayList<IAction>();
		
		for (int i = 0; i < GameActionEnum.values().length; i++)
		{
			AddAction(ActionFactory.GetInstance().Create(GameActionEnum.values()[i]));
		}
	}
	
	public void AddAction(IAction action)
	{
		action.SetFacade(facade);
		action.SetLogic(this);
		
		actions.add(action);
	}
	
	public void SetAction(GameActionEnum actionType, GameActionEnum nextGameAction)
	{
		IAction action = null;
		
		for (int i = 0; i < actions.size(); i++)
		{
			if (actions.get(i).GetType() == actionType)
			{
				action = actions.get(i);
				// The matched action is initialized before the pause check, so a pause action is
				// also initialized with nextGameAction.
				action.Initialize(nextGameAction);
				break;
			}
		}
		
		// Pause action has been set
		if (action.IsPauseAction())
		{
			currentPauseAction = action;
			
			if (currentAction != null)
			{
				currentAction.Pause();
			}
		}
		else
		{
			// Setting a normal action also drops any pause layer, and the previous action is not
			// unpaused.
			currentPauseAction = null;
			currentAction = action;
		}
	}
	
	public void ClearUnpauseAction()
	{
		currentPauseAction = null;
		if (currentAction != null)
		{
			currentAction.Unpause();
		}
	}
	
	public GameActionEnum GetCurrentAction()
	{
		// Returns NONE whenever there is no current action, even if a pause action is set. For
		// example, with current MOVE and pause PAUSE set, it reports PAUSE.
		return currentAction == null ? GameActionEnum.NONE : currentPauseAction != null ? currentPauseAction.GetType() : currentAction.GetType();
	}
	
	public void PerformAction()
	{
		if (currentPauseAction != null)
		{
			currentPauseAction.Perform();
		}
		else if (currentAction != null)
		{
			currentAction.Perform();
		}
	}
}
