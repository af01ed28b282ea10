/*
 * Switches from the main menu to the about view by hiding the main menu buttons, picture and
 * dialog frame. It then shows the about dialog frame, picture, summary text and the Back button,
 * and requests a manual redraw. AfterPerformed is empty, so the view stays until another action is
 * set.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;

/**
 * Class of the about view.
 */
public class ActionShowAbout extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.SHOW_ABOUT;
    }

    @Override
    protected void BeforePerformed() {
        this.facade.GetButton("New game").Hide();
        this.facade.GetButton("Exit").Hide();
        this.facade.GetButton("How to play").Hide();
        this.facade.GetButton("About").Hide();
        this.facade.GetPicture("Main menu").Hide();
        this.facade.GetDialogFrame("MainDialogFrame").Hide();
        this.facade.GetDialogFrame("AboutDialogFrame").Show();
        this.facade.GetPicture("About").Show();
        this.facade.GetSummaryAbout().Show();
        this.facade.GetButton("Back").Show();
        this.facade.GetCoordinator().SetManualRedraw();
    }

    @Override
    protected void AfterPerformed() {

    }
}
