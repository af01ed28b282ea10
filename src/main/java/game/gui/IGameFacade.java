/*
 * Declares the one access point through which controls and game logic fetch shared game objects
 * and the current movement direction. Pictures, buttons and dialog frames are looked up by a
 * string name, and every other getter takes no argument. Direction is the only value that can be
 * changed through this interface.
 */
package game.gui;

import game.core.DrawingCoordinator;
import game.core.enums.Direction;
import game.gui.controls.Board;
import game.gui.controls.Button;
import game.gui.controls.DialogFrame;
import game.gui.controls.Frame;
import game.gui.controls.Level;
import game.gui.controls.Lives;
import game.gui.controls.Net;
import game.gui.controls.Percentage;
import game.gui.controls.Picture;
import game.gui.controls.Score;
import game.gui.controls.Snake;
import game.gui.controls.Spider;
import game.gui.controls.SummaryAbout;
import game.gui.controls.SummaryLevel;
import game.gui.controls.SummaryScore;
import game.gui.controls.Time;
import game.gui.controls.Timeout;

public interface IGameFacade
{	
	// GET
	Picture GetPicture(String Name);
	
	Spider GetSpider();
	
	Snake GetSnake();
	
	Net GetNet();
	
	Direction GetDirection();
	
	Board GetBoard();
	
	Score GetScore();
	
	Level GetLevel();
	
	Frame GetFrame();
	
	Time GetTime();
	
	Percentage GetPercentage();
	
	DrawingCoordinator GetCoordinator();
	
	Button GetButton(String Name);
	
	DialogFrame GetDialogFrame(String Name);
	
	Lives GetLives();
	
	Timeout GetTimeout();
	
	SummaryScore GetSummaryScore();
	
	SummaryLevel GetSummaryLevel();
	
	SummaryAbout GetSummaryAbout();
	
	// SET
	void SetDirection(Direction Direction);
}
