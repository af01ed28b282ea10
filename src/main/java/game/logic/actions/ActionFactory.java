/*
 * Maps each GameActionEnum value to one action object held by a single lazily created factory.
 * Every action object is built once when the factory is constructed, and Create returns that same
 * object on each call. Any state an action keeps in its own fields therefore persists between uses
 * of the same action type. Callers get the factory through GetInstance and then call Create with
 * the wanted type.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;

/**
 * Class provides specific action objects.
 */
public class ActionFactory {
    /**
     * Shared factory, created on the first GetInstance call.
     */
    private static ActionFactory instance;
    /**
     * One instance per action type; Create returns these stored objects rather than new ones.
     */
    private ActionNone actionNone = new ActionNone();
    private ActionShowMenu actionShowMenu = new ActionShowMenu();
    private ActionShowAbout actionShowAbout = new ActionShowAbout();
    private ActionShowGameBoard actionShowGameBoard = new ActionShowGameBoard();
    private ActionShowTutorial actionShowTutorial = new ActionShowTutorial();
    private ActionSpiderEaten actionSpiderEaten = new ActionSpiderEaten();
    private ActionGamePlaying actionGamePlaying = new ActionGamePlaying();
    private ActionGamePause actionGamePause = new ActionGamePause();
    private ActionGameUnpause actionGameUnpause = new ActionGameUnpause();
    private ActionGameOver actionGameOver = new ActionGameOver();
    private ActionNextLevel actionNextLevel = new ActionNextLevel();
    private ActionNextLevelStart actionNextLevelStart = new ActionNextLevelStart();
    private ActionGameTimeout actionGameTimeout = new ActionGameTimeout();

    /**
     * Private constructor, use GetInstance to get the single instance.
     */
    private ActionFactory() {
    }

    /**
     * Method gets class instance.
     * @return Class instance.
     */
    public static ActionFactory GetInstance() {
      // The first call builds the factory and its thirteen action objects; later calls return the
      // stored factory.
      if (instance == null) {
          instance = new ActionFactory();
      }
      return instance;
    }

    /**
     * Method returns the ActionBase object for the required type.
     * @param actionType Type of action to be returned.
     * @return ActionBase descendant.
     */
    public ActionBase Create(GameActionEnum actionType) {
        // Stays null when the switch has no matching case, so an enum value without a case below
        // gives the caller null.
        ActionBase action = null;
        // A null actionType makes this switch throw NullPointerException before any case runs.
        switch (actionType) {
            case NONE :
                action = actionNone;
                break;
            case SHOW_MENU :
                action = actionShowMenu;
                break;
            case SHOW_ABOUT :
                action = actionShowAbout;
                break;
            case SHOW_GAME_BOARD :
                action = actionShowGameBoard;
                break;
            case SHOW_TUTORIAL :
                action = actionShowTutorial;
                break;
            case SPIDER_EATEN :
                action = actionSpiderEaten;
                break;
            case GAME_PLAYING :
                action = actionGamePlaying;
                break;
            case GAME_PAUSE :
                action = actionGamePause;
                break;
            case GAME_UNPAUSE :
                action = actionGameUnpause;
                break;
            case GAME_OVER :
                action = actionGameOver;
                break;
            case GAME_TIMEOUT:
                action = actionGameTimeout;
                break;
            case GAME_NEXT_LEVEL :
                action = actionNextLevel;
                break;
            case GAME_NEXT_LEVEL_START :
                action = actionNextLevelStart;
                break;
            // Reached for an enum value with no case above; action keeps its null.
            default:
                break;
        }
        return action;
    }
}
