/*
 * Shows the game over view: the dialog frame, its two buttons and picture, and the score and level
 * summaries. The GameSettings preferences are loaded before these steps and saved after them, and
 * then a manual redraw is requested. AfterPerformed does nothing, so the view stays until another
 * action is set.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the game over view.
 */
public class ActionGameOver extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_OVER;
    }

    @Override
    protected void BeforePerformed() {
        GameSettings.LoadPreferences();
        this.facade.GetButton("Game over main menu").Show();
        this.facade.GetButton("Game over restart").Show();
        this.facade.GetPicture("Game over menu").Show();
        this.facade.GetDialogFrame("GameOverDialogFrame").Show();
        this.facade.GetSummaryScore().Show();
        this.facade.GetSummaryLevel().Show();
        GameSettings.SavePreferences();
        this.facade.GetCoordinator().SetManualRedraw();
    }

    @Override
    protected void AfterPerformed() {
    }
}
