/*
 * Moves to the next level once the snake has faded out. BeforePerformed starts the snake fade
 * animation. AfterPerformed checks it, and when it has stopped it hides every menu, game over and
 * timeout element and rebuilds the board. It also places the spider at GameSettings.Left and Top
 * facing down, clears the net, resets percentage, shown snake length and time, starts the level
 * fade and switches to GAME_NEXT_LEVEL_START. Lives, Score, Level and SnakeAILevel are left
 * unchanged here.
 */
package game.logic.actions;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the view which waits for snake dissolve animation to complete before level transition.
 */
public class ActionNextLevel extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.GAME_NEXT_LEVEL;
    }

    @Override
    protected void BeforePerformed() {
        this.facade.GetSnake().StartFadeAnimation();
    }

    @Override
    protected void AfterPerformed() {
        // While the snake fade is still running nothing here happens and this action stays
        // current.
        if (!this.facade.GetSnake().IsFadeAnimationRunning()) {

            // Hide menu pictures.
            this.facade.GetButton("New game").Hide();
            this.facade.GetButton("How to play").Hide();
            this.facade.GetButton("About").Hide();
            this.facade.GetButton("Exit").Hide();
            this.facade.GetPicture("Main menu").Hide();
            this.facade.GetDialogFrame("MainDialogFrame").Hide();

            // Hide game over pictures.
            this.facade.GetButton("Game over main menu").Hide();
            this.facade.GetButton("Game over restart").Hide();
            this.facade.GetPicture("Game over menu").Hide();
            this.facade.GetDialogFrame("GameOverDialogFrame").Hide();
            this.facade.GetSummaryScore().Hide();
            this.facade.GetSummaryLevel().Hide();

            // Hidden so a timeout element shown earlier does not appear on the new level.
            this.facade.GetTimeout().Hide();

            // Show board.
            this.facade.GetButton("Pause").Show();
            this.facade.GetTime().Show();
            this.facade.GetScore().Show();
            this.facade.GetPercentage().Show();
            this.facade.GetLives().Show();
            this.facade.GetSpider().SetX(GameSettings.Left);
            this.facade.GetSpider().SetY(GameSettings.Top);
            this.facade.GetSpider().Show();
            this.facade.GetSpider().Initialize();
            this.facade.GetSpider().SetDirection(Direction.DOWN);
            this.facade.GetSpider().SetWaitingForChangeDirection(Direction.DOWN);
            this.facade.GetBoard().Initialize();
            this.facade.GetBoard().Show();
            // The snake stays hidden until ActionNextLevelStart shows it and calls
            // Initialize(true) after the level fade.
            this.facade.GetSnake().Hide();
            this.facade.GetNet().Show();
            this.facade.GetNet().GetPoints().clear();
            this.facade.GetFrame().Show();
            // ActionNextLevelStart.BeforePerformed shows the level element and starts this fade
            // again.
            this.facade.GetLevel().StartFadeAnimation();

            this.facade.SetDirection(Direction.DOWN);
            // Percentage restarts at 0 for the new board, while Score carries over.
            GameSettings.Percentage = 0;
            GameSettings.SnakeLengthShown = 2;
            GameSettings.Time = GameSettings.InitialTime;
            this.facade.GetCoordinator().SetManualRedraw();
            this.logic.SetAction(GameActionEnum.GAME_NEXT_LEVEL_START, GameActionEnum.NONE);
        }
    }
}
