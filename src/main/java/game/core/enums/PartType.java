/*
 * Tags identifying control kinds; Button marks itself BUTTON here.
 */
package game.core.enums;

public enum PartType
{
	BOX,
	BOARD,
	SCORE,
	LEVEL,
	TIME,
	FRAME,
	BUTTON;
}
