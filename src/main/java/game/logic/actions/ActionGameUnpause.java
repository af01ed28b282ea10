/*
 * Leaves the pause view. BeforePerformed hides the pause menu parts and restores the direction
 * that ActionGamePause stored in GameSettings.PrevDirection. AfterPerformed clears the logic's
 * pending unpause action and, if a follow-up action was given, switches to it. IsPauseAction
 * reports true.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the game unpause view.
 */
public class ActionGameUnpause extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_UNPAUSE;
    }

    @Override
    protected void BeforePerformed() {
        this.facade.GetButton("Main menu").Hide();
        this.facade.GetButton("Restart").Hide();
        this.facade.GetButton("Resume").Hide();
        this.facade.GetPicture("Pause menu").Hide();
        this.facade.GetDialogFrame("PauseDialogFrame").Hide();
        // Reads the direction last stored in PrevDirection, normally by
        // ActionGamePause.BeforePerformed.
        this.facade.GetSpider().SetDirection(GameSettings.PrevDirection);
        this.facade.GetSpider().SetWaitingForChangeDirection(GameSettings.PrevDirection);
        this.facade.SetDirection(GameSettings.PrevDirection);
        this.facade.GetCoordinator().SetManualRedraw();
    }

    @Override
    protected void AfterPerformed() {
        // Cleared before any follow-up is set, so the SetAction below is not undone by this call.
        this.logic.ClearUnpauseAction();
        // nextGameAction is inherited; NONE means there is no follow-up and the logic is left as
        // ClearUnpauseAction set it.
        if (this.nextGameAction != GameActionEnum.NONE) {
            this.logic.SetAction(this.nextGameAction, GameActionEnum.NONE);
        }
    }

    @Override
    public boolean IsPauseAction() {
        return true;
    }
}
