/*
 * Holds the game's process-wide mutable settings as static fields: board geometry, progress
 * counters such as level, score, lives and time, movement timing values and two shared paints.
 * Only HighestLevel and BestScore persist, read and written through SharedPreferences. Preferences
 * must be assigned before LoadPreferences or SavePreferences is called.
 */
package game.logic;

import android.content.SharedPreferences;
import android.graphics.Paint;

import game.core.enums.Direction;

public class GameSettings
{
	public static SharedPreferences Preferences;
	public static Paint DynamicObjectPaint;
	public static Paint StaticObjectPaint;
	
	public static int BoardWidth = 0;
	public static int BoardHeight = 0;
	public static int Top = 30;
	public static int Left = 30;
	public static int Width = 1000;
	public static int Height = 600;
	public static int Percentage = 0;
	public static int PercentageForNextLevel = 80;
	public static int Time = 0;
	public static int InitialTime = 30;
	public static int Lives = 3;
	public static int PreviousLives = 3;
	public static int Level = 1;
	public static int HighestLevel = 0;
	public static int Score = 0;
	public static int BestScore = 0;
	public static int ScoreIncrement = 5;
	public static int ShownScore = 0;
	public static int ScoreMoveTimePeriod = 10;
	public static int SnakeLength = 8;
	public static int SnakeLengthShown = 2;
	public static int DistanceForAttack = 60;
	public static int SnakeAILevel = 1;
	public static int SnakeMoveTimePeriod = 105;
	public static int SpiderMoveTimePeriod = 37;
	public static int SpiderMoveIncrement = 30;
	public static int SpiderMoveIncrement2 = 10;
	public static Direction PrevDirection;
	
	public GameSettings()
	{
	}
	
	public static void LoadPreferences()
	{
		// A missing key reads as 0, so a first run starts with no recorded level or score.
		HighestLevel = Preferences.getInt("HighestLevel", 0);
		BestScore = Preferences.getInt("BestScore", 0);
	}
	
	public static void SavePreferences()
	{
		SharedPreferences.Editor editor = Preferences.edit();
		
		// Each record is written only when beaten, so stored values never decrease through this
		// method. The in-memory HighestLevel and BestScore are left unchanged here.
		if (Level > HighestLevel)
		{
			editor.putInt("HighestLevel", Level);
		}
		
		if (Score > BestScore)
		{
			editor.putInt("BestScore", Score);
		}
		
		// commit writes synchronously, and its boolean result is not checked.
		editor.commit();
	}
}
