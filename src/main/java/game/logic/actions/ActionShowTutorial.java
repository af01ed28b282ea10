/*
 * Plays the tutorial as a fixed script. BeforePerformed hides the menu widgets and the level,
 * starts the first picture's show animation and sets the coordinator to manual redraw. Each
 * AfterPerformed call then walks an integer state machine: every step fires only once the
 * animation it waits on has stopped, then starts the next picture, spider or snake animation. The
 * checks are plain ifs in ascending order, not else-ifs, so one call can pass through several
 * steps if a newly started animation reports it is not running. The last step asks the logic to
 * switch to SHOW_MENU.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;

// Shows tutorial screens.
public class ActionShowTutorial extends ActionBase
{
	@Override
	public GameActionEnum GetType()
	{
		return GameActionEnum.SHOW_TUTORIAL;
	}
	
	@Override
	protected void BeforePerformed()
	{
		// Reset to the first step so that running the tutorial again starts from Tutorial1 rather
		// than from where a previous run stopped.
		this.state = 0;
		
		// Screen: Menu
		facade.GetButton("New game").Hide();
		facade.GetButton("Exit").Hide();
		facade.GetButton("How to play").Hide();
		facade.GetButton("About").Hide();
		facade.GetPicture("Main menu").Hide();
		facade.GetDialogFrame("MainDialogFrame").Hide();
		facade.GetLevel().Hide();
		
		// Screen: Tutorial1
		facade.GetPicture("Tutorial1").Show();
		facade.GetPicture("Tutorial1").StartShowAnimation();
		
		facade.GetCoordinator().SetManualRedraw();
	}
	
	@Override
	protected void AfterPerformed()
	{
		// Screen: Tutorial1
		
		if (this.state == 0 && !facade.GetPicture("Tutorial1").IsShowAnimationRunning())
		{
			// The 99xx states are separate from the numbered steps so that a picture's wait
			// animation runs fully between its show animation and the next spider or snake
			// animation.
			this.state = 9901;
			facade.GetPicture("Tutorial1").StartWaitAnimation();
		}
		
		if (this.state == 9901 && !facade.GetPicture("Tutorial1").IsWaitAnimationRunning())
		{
			this.state = 1;
			facade.GetSpider().StartMoveAnimation(facade.GetNet());
		}
		
		// Screen: Tutorial2
		
		if (this.state == 1 && !facade.GetSpider().IsMoveAnimationRunning())
		{
			this.state = 2;
			// Tutorial1 only starts fading out here; its Hide() call comes in the next step, once
			// Tutorial2's show animation has finished, so the two pictures overlap during the
			// change.
			facade.GetPicture("Tutorial1").StartHideAnimation();
			facade.GetPicture("Tutorial2").Show();
			facade.GetPicture("Tutorial2").StartShowAnimation();
		}
		
		if (this.state == 2 && !facade.GetPicture("Tutorial2").IsShowAnimationRunning())
		{
			this.state = 9902;
			facade.GetPicture("Tutorial1").Hide();
			facade.GetPicture("Tutorial2").StartWaitAnimation();
		}
		
		if (this.state == 9902 && !facade.GetPicture("Tutorial2").IsWaitAnimationRunning())
		{
			this.state = 3;
			facade.GetSpider().StartEncloseLineAnimation(facade.GetNet(), facade.GetBoard());
		}
		
		// Screen: Tutorial3
		
		if (this.state == 3 && !facade.GetSpider().IsEncloseLineAnimationRunning())
		{
			this.state = 4;
			facade.GetPicture("Tutorial2").Hide();
			facade.GetPicture("Tutorial3").Show();
			facade.GetPicture("Tutorial3").StartShowAnimation();
		}
		
		if (this.state == 4 && !facade.GetPicture("Tutorial3").IsShowAnimationRunning())
		{
			this.state = 9903;
			facade.GetPicture("Tutorial3").StartWaitAnimation();
		}
		
		if (this.state == 9903 && !facade.GetPicture("Tutorial3").IsWaitAnimationRunning())
		{
			this.state = 5;
			facade.GetSpider().StartMoveTowardsSnakeAnimation(facade.GetNet());
		}
		
		// Screen: Tutorial4
		
		if (this.state == 5 && !facade.GetSpider().IsMoveTowardsSnakeAnimationRunning())
		{
			this.state = 6;
			facade.GetPicture("Tutorial3").StartHideAnimation();
			facade.GetPicture("Tutorial4").Show();
			facade.GetPicture("Tutorial4").StartShowAnimation();
			// The snake is placed for the tutorial and made visible while Tutorial4 appears,
			// before its move-towards-mouse animation starts at step 7.
			facade.GetSnake().InitializeForTutorial(13, 10);
			facade.GetSnake().Show();
		}
		
		if (this.state == 6 && !facade.GetPicture("Tutorial4").IsShowAnimationRunning())
		{
			this.state = 9904;
			facade.GetPicture("Tutorial4").StartWaitAnimation();
		}
		
		if (this.state == 9904 && !facade.GetPicture("Tutorial4").IsWaitAnimationRunning())
		{
			this.state = 7;
			facade.GetSnake().StartMoveTowardsMouseAnimation();
		}
		
		// Screen: Spider killed.
		
		if (this.state == 7 && !facade.GetSnake().IsMoveTowardsMouseAnimationRunning())
		{
			this.state = 8;
			// The net's points are cleared before the kill animation, so no net is left on screen
			// once the spider is killed.
			facade.GetNet().GetPoints().clear();
			facade.GetSpider().StartKillAnimation(true);
		}
		
		// Only the active part of the kill animation is awaited, so Tutorial5 starts appearing
		// while the rest of the kill animation may still be playing.
		if (this.state == 8 && !facade.GetSpider().IsKillAnimationActivePartRunning())
		{
			this.state = 9;
			facade.GetPicture("Tutorial4").StartHideAnimation();
			facade.GetPicture("Tutorial5").Show();
			facade.GetPicture("Tutorial5").StartShowAnimation();
		}
		
		// Screen: Tutorial5
		
		if (this.state == 9 && !facade.GetPicture("Tutorial5").IsShowAnimationRunning())
		{
			this.state = 10;
			facade.GetPicture("Tutorial5").StartWaitAnimation();
		}
		
		if (this.state == 10 && !facade.GetPicture("Tutorial5").IsWaitAnimationRunning())
		{
			// State 11 matches no branch, so any later AfterPerformed call does nothing if the
			// action change has not yet taken effect.
			this.state = 11;
			logic.SetAction(GameActionEnum.SHOW_MENU, GameActionEnum.NONE);
		}
	}

	// Current tutorial step; 99xx values wait for a picture's wait animation.
	private int state;
}
