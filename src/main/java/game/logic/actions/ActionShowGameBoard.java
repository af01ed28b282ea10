/*
 * Starts a new game. BeforePerformed hides the menu, about, tutorial, game over and timeout
 * elements and shows the board widgets. It places the spider at GameSettings.Left and Top facing
 * down, rebuilds the board, clears the net, starts the level fade and resets the GameSettings
 * counters to their starting values. AfterPerformed waits until that fade has stopped, then shows
 * and initializes the snake and switches to GAME_PLAYING. Pause and Unpause forward to the level
 * fade, so pausing during the intro holds it.
 */
package game.logic.actions;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the of the state in which game begins.
 */
public class ActionShowGameBoard extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.SHOW_GAME_BOARD;
    }

    @Override
    protected void BeforePerformed() {
        // Elements of the main menu, about, tutorial and game over views are all hidden so none of
        // them stays over the board.
        this.facade.GetButton("Back").Hide();
        this.facade.GetButton("New game").Hide();
        this.facade.GetButton("How to play").Hide();
        this.facade.GetButton("About").Hide();
        this.facade.GetButton("Exit").Hide();
        this.facade.GetPicture("Main menu").Hide();
        this.facade.GetPicture("About").Hide();
        this.facade.GetPicture("Tutorial1").Hide();
        this.facade.GetPicture("Tutorial2").Hide();
        this.facade.GetPicture("Tutorial3").Hide();
        this.facade.GetPicture("Tutorial4").Hide();
        this.facade.GetPicture("Tutorial5").Hide();
        this.facade.GetSummaryAbout().Hide();
        this.facade.GetDialogFrame("MainDialogFrame").Hide();

        // Hide game over pictures.
        this.facade.GetButton("Game over main menu").Hide();
        this.facade.GetButton("Game over restart").Hide();
        this.facade.GetPicture("Game over menu").Hide();
        this.facade.GetDialogFrame("GameOverDialogFrame").Hide();
        this.facade.GetSummaryScore().Hide();
        this.facade.GetSummaryLevel().Hide();

        this.facade.GetTimeout().Hide();

        // Show board.
        this.facade.GetButton("Pause").Show();
        this.facade.GetTime().Show();
        this.facade.GetScore().Show();
        this.facade.GetPercentage().Show();
        // Stops the percentage fade animation in case it is still running when the new game
        // starts.
        this.facade.GetPercentage().StopFadeAnimation();
        this.facade.GetLives().Show();
        this.facade.GetSpider().SetX(GameSettings.Left);
        this.facade.GetSpider().SetY(GameSettings.Top);
        this.facade.GetSpider().Show();
        this.facade.GetSpider().Initialize();
        this.facade.GetSpider().SetDirection(Direction.DOWN);
        this.facade.GetSpider().SetWaitingForChangeDirection(Direction.DOWN);
        this.facade.GetBoard().Initialize();
        this.facade.GetBoard().Show();
        // The snake stays hidden during the level intro and is shown in AfterPerformed once the
        // fade ends.
        this.facade.GetSnake().Hide();
        this.facade.GetNet().Show();
        this.facade.GetNet().GetPoints().clear();
        this.facade.GetFrame().Show();
        this.facade.GetLevel().Show();
        this.facade.GetLevel().StartFadeAnimation();

        // The facade direction is set to DOWN to match the spider's direction and pending change
        // set above.
        this.facade.SetDirection(Direction.DOWN);
        GameSettings.Percentage = 0;
        // New game values: 3 lives, level 1, score 0 and SnakeAILevel 5. ActionNextLevelStart
        // raises SnakeAILevel by 5 for each level.
        GameSettings.Lives = 3;
        GameSettings.PreviousLives = 3;
        GameSettings.Level = 1;
        GameSettings.SnakeLengthShown = 2;
        GameSettings.SnakeAILevel = 5;
        GameSettings.Score = 0;
        GameSettings.ShownScore = 0;
        // The timer restarts from InitialTime, as it does on a timeout and on each new level.
        GameSettings.Time = GameSettings.InitialTime;
        this.facade.GetCoordinator().SetManualRedraw();
    }

    @Override
    protected void AfterPerformed() {
        // Nothing happens until the level fade finishes; until then this action stays current.
        if (!this.facade.GetLevel().IsFadeAnimationRunning()) {
            this.facade.GetSnake().Show();
            // Initialize(false) here, as in the timeout reset; only the next level path passes
            // true.
            this.facade.GetSnake().Initialize(false);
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
