/*
 * Placeholder action whose only override reports the NONE type; all other behaviour comes from
 * ActionBase.
 */
package game.logic.actions;

import game.core.enums.GameActionEnum;

/**
 * No action.
 */
public class ActionNone extends ActionBase {

    @Override
    public GameActionEnum GetType() {
        return GameActionEnum.NONE;
    }
}
