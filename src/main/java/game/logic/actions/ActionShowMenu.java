/*
 * Shows the main menu over a freshly reset board. BeforePerformed shows the main menu buttons,
 * picture and dialog frame, and hides the back, pause menu, about, tutorial, game over and summary
 * elements. It then shows the board widgets with the spider at GameSettings.Left and Top facing
 * down, an initialized board, a hidden snake and an empty net, and resets the GameSettings
 * counters. Unlike ActionShowGameBoard it starts no level fade, and its AfterPerformed is empty,
 * so the menu stays until another action is set.
 */
package game.logic.actions;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.logic.GameSettings;

/**
 * Class of the main menu view.
 */
public class ActionShowMenu extends ActionBase {
    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.SHOW_MENU;
    }

    @Override
    protected void BeforePerformed() {
        this.facade.GetButton("New game").Show();
        this.facade.GetButton("Exit").Show();
        this.facade.GetButton("How to play").Show();
        this.facade.GetButton("About").Show();
        this.facade.GetPicture("Main menu").Show();
        this.facade.GetDialogFrame("MainDialogFrame").Show();

        // Hides parts of the pause, about, tutorial and game over views so the main menu is the
        // only dialog left visible.
        this.facade.GetButton("Back").Hide();
        this.facade.GetButton("Main menu").Hide();
        this.facade.GetButton("Restart").Hide();
        this.facade.GetButton("Resume").Hide();
        this.facade.GetButton("Pause").Hide();
        this.facade.GetButton("Pause").Hide();
        this.facade.GetButton("Game over main menu").Hide();
        this.facade.GetButton("Game over restart").Hide();
        this.facade.GetPicture("Pause menu").Hide();
        this.facade.GetPicture("About").Hide();
        this.facade.GetPicture("Tutorial1").Hide();
        this.facade.GetPicture("Tutorial2").Hide();
        this.facade.GetPicture("Tutorial3").Hide();
        this.facade.GetPicture("Tutorial4").Hide();
        this.facade.GetPicture("Tutorial5").Hide();
        this.facade.GetSummaryAbout().Hide();
        this.facade.GetSummaryAbout().Hide();
        this.facade.GetPicture("Game over menu").Hide();
        this.facade.GetDialogFrame("PauseDialogFrame").Hide();
        this.facade.GetDialogFrame("GameOverDialogFrame").Hide();
        this.facade.GetDialogFrame("AboutDialogFrame").Hide();

        // Show board.
        this.facade.GetButton("Pause").Show();
        this.facade.GetTime().Show();
        this.facade.GetScore().Show();
        this.facade.GetPercentage().Show();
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
        // The snake is hidden here and this action never shows it again.
        this.facade.GetSnake().Hide();
        this.facade.GetNet().Show();
        this.facade.GetNet().GetPoints().clear();
        this.facade.GetFrame().Show();

        this.facade.SetDirection(Direction.DOWN);

        this.facade.GetSummaryScore().Hide();
        this.facade.GetSummaryLevel().Hide();

        this.facade.GetTimeout().Hide();

        // Same starting values as a new game (3 lives, level 1, score 0, SnakeAILevel 5) except
        // PreviousLives, which is 1 here and 3 in ActionShowGameBoard.
        GameSettings.Percentage = 0;
        GameSettings.Lives = 3;
        GameSettings.PreviousLives = 1;
        GameSettings.Level = 1;
        GameSettings.SnakeLengthShown = 2;
        GameSettings.SnakeAILevel = 5;
        GameSettings.Score = 0;
        GameSettings.ShownScore = 0;
        GameSettings.Time = GameSettings.InitialTime;
        // The redraw is requested only after all the show and hide changes above have been made.
        this.facade.GetCoordinator().SetManualRedraw();
    }

    @Override
    protected void AfterPerformed() {
    }
}
