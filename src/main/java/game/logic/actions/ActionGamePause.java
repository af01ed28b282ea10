/*
 * Enters the pause view. BeforePerformed stores the spider's current direction in
 * GameSettings.PrevDirection and shows the pause menu. AfterPerformed writes that stored direction
 * back to the spider, its pending direction change and the facade. IsPauseAction reports true.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the game pause view.
 */
public class ActionGamePause extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_PAUSE;
    }

    @Override
    protected void BeforePerformed() {
        // Saved before the menu appears so it can be restored in AfterPerformed and by
        // ActionGameUnpause, which reads the same PrevDirection field.
        GameSettings.PrevDirection = this.facade.GetSpider().GetDirection();
        this.facade.GetButton("Main menu").Show();
        this.facade.GetButton("Restart").Show();
        this.facade.GetButton("Resume").Show();
        this.facade.GetPicture("Pause menu").Show();
        this.facade.GetDialogFrame("PauseDialogFrame").Show();
        this.facade.GetCoordinator().SetManualRedraw();
    }

    @Override
    protected void AfterPerformed() {
        // Direction, waiting direction and facade direction all get the stored value, so none of
        // the three disagrees after the pause.
        this.facade.GetSpider().SetDirection(GameSettings.PrevDirection);
        this.facade.GetSpider().SetWaitingForChangeDirection(GameSettings.PrevDirection);
        this.facade.SetDirection(GameSettings.PrevDirection);
    }

    @Override
    public boolean IsPauseAction() {
        return true;
    }
}
