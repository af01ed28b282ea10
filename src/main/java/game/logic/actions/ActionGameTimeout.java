/*
 * Handles the time running out. BeforePerformed records the lives count and shows the timeout
 * element. When no lives remain it switches straight to GAME_OVER; otherwise it starts a wait
 * animation. AfterPerformed checks that animation, and once it has stopped it resets the spider,
 * snake, net, shown snake length and timer, hides the timeout and returns to GAME_PLAYING. Pause
 * and Unpause forward to the wait animation.
 */
package game.logic.actions;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the game timeout state.
 */
public class ActionGameTimeout extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_TIMEOUT;
    }

    @Override
    protected void BeforePerformed() {
        // PreviousLives is set equal to Lives; this action itself never changes Lives.
        GameSettings.PreviousLives = GameSettings.Lives;
        this.facade.GetTimeout().Show();
        this.facade.GetCoordinator().SetManualRedraw();
        // With Lives at 0 the wait animation is never started, so the game goes to GAME_OVER
        // instead of resuming.
        if (GameSettings.Lives == 0) {
            this.logic.SetAction(GameActionEnum.GAME_OVER, GameActionEnum.NONE);
        } else {
            this.facade.GetTimeout().StartWaitAnimation();
        }
    }

    @Override
    protected void AfterPerformed() {
        // Until the wait animation ends this call does nothing and the timeout stays shown.
        if (!this.facade.GetTimeout().IsWaitAnimationRunning()) {
            // Reset spider and snake.
            this.facade.GetSpider().SetX(GameSettings.Left);
            this.facade.GetSpider().SetY(GameSettings.Top);
            this.facade.GetSpider().SetKillAnimationStays(false);
            this.facade.GetSnake().Initialize(false);
            this.facade.GetSpider().SetDirection(Direction.DOWN);
            this.facade.GetSpider().SetWaitingForChangeDirection(Direction.DOWN);
            this.facade.SetDirection(Direction.DOWN);
            this.facade.GetNet().GetPoints().clear();
            // The shown snake length restarts at 2, the same value the new game and next level
            // setups use.
            GameSettings.SnakeLengthShown = 2;
            GameSettings.Time = GameSettings.InitialTime;
            this.facade.GetTimeout().Hide();
            this.facade.GetCoordinator().SetManualRedraw();
            this.logic.SetAction(GameActionEnum.GAME_PLAYING, GameActionEnum.NONE);
        }
    }

    @Override
    public void Pause() {
        this.facade.GetTimeout().PauseWaitAnimation();
    }

    @Override
    public void Unpause() {
        this.facade.GetTimeout().UnpauseWaitAnimation();
    }
}
