/*
 * Waits for the level fade animation before play resumes on a new level. BeforePerformed stops the
 * percentage fade, then shows and starts the level fade. AfterPerformed waits until that fade has
 * stopped, then raises SnakeAILevel, shows the snake, initializes it with true and switches to
 * GAME_PLAYING. Pause and Unpause forward to the level fade.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the level start view, it waits until the level fade animation
 * completes before the game continues.
 */
public class ActionNextLevelStart extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_NEXT_LEVEL_START;
    }

    @Override
    protected void BeforePerformed() {
        this.facade.GetPercentage().StopFadeAnimation();
        this.facade.GetLevel().Show();
        this.facade.GetLevel().StartFadeAnimation();
    }

    @Override
    protected void AfterPerformed() {
        if (!this.facade.GetLevel().IsFadeAnimationRunning()) {
            // Each pass adds 5: starting from the 5 set by ActionShowGameBoard, the value is 10 on
            // the second level and 15 on the third.
            GameSettings.SnakeAILevel += 5;
            this.facade.GetSnake().Show();
            // Passes true, where the new game and timeout paths pass false.
            this.facade.GetSnake().Initialize(true);
            this.logic.SetAction(GameActionEnum.GAME_PLAYING, GameActionEnum.NONE);
        }
    }

    @Override
    public void Pause() {
        this.facade.GetLevel().PauseFadeAnimation();
    }

    @Override
    public void Unpause() {
        this.facade.GetLevel().UnpauseFadeAnimation();
    }
}
