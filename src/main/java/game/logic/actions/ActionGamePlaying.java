/*
 * Represents normal play: entering and leaving it does nothing. Its only work is to pause or
 * resume the percentage fade animation and the spider kill animation together.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;

/**
 * Class of the game playing state, it handles only pause needs.
 */
public class ActionGamePlaying extends ActionBase {

    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_PLAYING;
    }

    @Override
    protected void BeforePerformed() {
    }

    @Override
    protected void AfterPerformed() {
    }

    @Override
    public void Pause() {
        // Both animations are paused here and resumed together in Unpause, so neither advances
        // while the game is paused.
        this.facade.GetPercentage().PauseFadeAnimation();
        this.facade.GetSpider().PauseKillAnimation();
    }

    @Override
    public void Unpause() {
        this.facade.GetPercentage().UnpauseFadeAnimation();
        this.facade.GetSpider().UnpauseKillAnimation();
    }
}
