/*
 * Builds every on-screen control of a snake-and-spider board game and lays each one out from the
 * screen size. It also routes touches to a GameLogic state machine. InitializeComponents writes
 * the board metrics into the static GameSettings, then creates the pictures, buttons, HUD counters
 * and dialog frames. It registers them in the shared GameActivity.parts list and the inherited
 * coordinator, and finally passes this panel to GameLogic as its IGameFacade. doDraw paints the
 * layers from back to front, ending with the shared parts so menus cover the board. onTouchEvent
 * reads the logic's current action and, for each state, either presses and releases buttons or
 * turns swipes into spider directions, keeping the pressed part in the static
 * GameActivity.selectedPart from touch-down until release.
 */
package game.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.obretix.mousevssnake.GameActivity;

import game.core.BitmapManager;
import game.core.DrawingCoordinator;
import game.core.GameView;
import game.core.IPart;
import game.core.ScreenManager;
import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.core.enums.PartType;
import game.gui.IGameFacade;
import game.gui.controls.Background;
import game.gui.controls.Board;
import game.gui.controls.Button;
import game.gui.controls.DialogFrame;
import game.gui.controls.Frame;
import game.gui.controls.Level;
import game.gui.controls.Lives;
import game.gui.controls.MouseShadow;
import game.gui.controls.Net;
import game.gui.controls.Percentage;
import game.gui.controls.Picture;
import game.gui.controls.Score;
import game.gui.controls.Snake;
import game.gui.controls.SnakeShadow;
import game.gui.controls.Spider;
import game.gui.controls.SummaryAbout;
import game.gui.controls.SummaryLevel;
import game.gui.controls.SummaryScore;
import game.gui.controls.Time;
import game.gui.controls.Timeout;
import game.logic.GameLogic;
import game.logic.GameSettings;

/**
 * Serves as the facade the logic reads controls through; the getters below return fields that
 * InitializeComponents sets once, before GameLogic is created.
 */
public class GamePanel extends GameView implements SurfaceHolder.Callback,
                                                   IGameFacade {
	/**
	 * Created last in InitializeComponents; its current action decides which state block of
	 * onTouchEvent handles a touch.
	 */
	private GameLogic logic;
	private Background background;
	private Lives lives;
	private Score score;
	private Spider spider;
	/**
	 * Last direction chosen by a swipe; starts as NONE and can also be overwritten through
	 * SetDirection.
	 */
	private Direction direction = Direction.NONE;
	/**
	 * Set on every touch-down in a playing state and cleared on release; while it is set, drags
	 * and the release are measured from startX/startY.
	 */
	private boolean spiderStart;
	private MouseShadow mouseShadow;
	private Net net;
	private Snake snake;
	private SnakeShadow snakeShadow;
	private Frame frame;
	private Board board;
	private Time time;
	private Timeout timeout;
	/**
	 * Anchor of the current swipe; a drag that registers a turn moves the anchor to the finger, so
	 * the next turn is measured from there.
	 */
	private int startX, startY;
	private Level level;
	private Percentage percentage;
	
	// parts
	private Picture labelMainMenu;
	private Button buttonHowToPlay;
	private Button buttonAbout;
	private Button buttonNewGame;
	private Button buttonExit;
	private DialogFrame mainDialogFrame;
	private DialogFrame pauseDialogFrame;
	private DialogFrame gameOverDialogFrame;
	private DialogFrame aboutDialogFrame;
	private SummaryLevel summaryLevel;
	private Picture labelPauseMenu;
	private Picture labelGameOverMenu;
	private Button buttonResume;
	private Button buttonRestart;
	private Button buttonMainMenu;
	private Picture labelAbout;
	private SummaryAbout summaryAbout;
	private SummaryScore summaryScore;
	private Button buttonGameOverRestart;
	private Button buttonGameOverMainMenu;
	private Button buttonBack;
	
	// tutorials
	private Picture labelTutorial1;
	private Picture labelTutorial2;
	private Picture labelTutorial3;
	private Picture labelTutorial4;
	private Picture labelTutorial5;
	
	// in game
	private Button buttonPause;
	
	/**
	 * InitializeComponents uses the coordinator inherited from GameView, so it runs only after
	 * super has returned.
	 */
	public GamePanel(Context context, AttributeSet attrs) {
		super(context,attrs);
						
		InitializeComponents();
	}
	
	/**
	 * Each check is a separate if and the names are distinct, so at most one branch assigns and
	 * any other name returns null. Names are compared with ==, by reference, so callers pass the
	 * same literals used here.
	 */
	@Override
	public Button GetButton(String name) {
		Button result = null;
		
		if (name == "Main menu")
			result = buttonMainMenu;
		if (name == "Restart")
			result = buttonRestart;
		if (name == "Resume")
			result = buttonResume;
		
		if (name == "Pause")
			result = buttonPause;
		
		if (name == "How to play")
			result = buttonHowToPlay;
		if (name == "New game")
			result = buttonNewGame;
		if (name == "About")
			result = buttonAbout;
		if (name == "Exit")
			result = buttonExit;
		
		if (name == "Back")
			result = buttonBack;
		
		if (name == "Game over main menu")
			result = buttonGameOverMainMenu;
		if (name == "Game over restart")
			result = buttonGameOverRestart;
		
		return result;
	}
	
	/**
	 * Same lookup for the four dialog frames; an unknown name gives null.
	 */
	@Override
	public DialogFrame GetDialogFrame(String name) {
		DialogFrame result = null;
		
		if (name == "MainDialogFrame")
			result = mainDialogFrame;
		if (name == "PauseDialogFrame")
			result = pauseDialogFrame;
		if (name == "GameOverDialogFrame")
			result = gameOverDialogFrame;
		if (name == "AboutDialogFrame")
			result = aboutDialogFrame;
		
		return result;
	}
	
	/**
	 * "Main menu" and "About" name pictures here but buttons in GetButton, so the getter that is
	 * called decides which control comes back.
	 */
	@Override
	public Picture GetPicture(String name) {
		Picture result = null;
		
		if (name == "Main menu")
			result = labelMainMenu;
		if (name == "About")
			result = labelAbout;
		if (name == "Pause menu")
			result = labelPauseMenu;
		if (name == "Game over menu")
			result = labelGameOverMenu;
		
		if (name == "Tutorial1")
			result = labelTutorial1;
		if (name == "Tutorial2")
			result = labelTutorial2;
		if (name == "Tutorial3")
			result = labelTutorial3;
		if (name == "Tutorial4")
			result = labelTutorial4;
		if (name == "Tutorial5")
			result = labelTutorial5;
		
		return result;
	}
	
	@Override
	public Level GetLevel() { return level; }
	
	@Override
	public Percentage GetPercentage() { return percentage; }
		
	@Override
	public Lives GetLives() { return lives; }
	
	@Override
	public Time GetTime() {	return time; }
	
	@Override
	public Score GetScore() { return score; }
	
	@Override
	public SummaryScore GetSummaryScore() {	return summaryScore; }
	
	@Override
	public SummaryLevel GetSummaryLevel() {	return summaryLevel; }
	
	@Override
	public SummaryAbout GetSummaryAbout() {	return summaryAbout; }
	
	/**
	 * Every HUD counter and every shared part is registered in this inherited coordinator during
	 * InitializeComponents.
	 */
	@Override
	public DrawingCoordinator GetCoordinator() {
		return coordinator;
	}
	
	@Override
	public Direction GetDirection() { return direction;	}
	
	@Override
	public void SetDirection(Direction direction) {
		this.direction = direction;
	}
	
	@Override
	public Net GetNet() { return net; }
	
	@Override
	public Spider GetSpider() {	return spider; }
	
	@Override
	public Snake GetSnake() { return snake; }
	
	@Override
	public Frame GetFrame() { return frame; }
	
	@Override
	public Board GetBoard() { return board; }
	
	@Override
	public Timeout GetTimeout() { return timeout; }
	
	/**
	 * Stores the Paint objects in static GameSettings fields, so every control that draws with
	 * them shares one colour and stroke width: opaque blue (0, 0x78, 0xB4) for static objects,
	 * white for dynamic ones, and a 3-pixel stroke for both.
	 */
	private void CreatePaints() {
		GameSettings.StaticObjectPaint = new Paint();
		GameSettings.StaticObjectPaint.setColor(Color.argb(0xFF, 0x0, 0x78, 0xB4));
		GameSettings.StaticObjectPaint.setStrokeWidth(3);
		
		GameSettings.DynamicObjectPaint = new Paint();
		GameSettings.DynamicObjectPaint.setColor(Color.WHITE);
		GameSettings.DynamicObjectPaint.setStrokeWidth(3);
	}
	
	/**
	 * Order matters here. The singletons get the context and resources first. The board metrics
	 * come next because the layout math below reads GameSettings.Left, Top and Width. GameLogic is
	 * created last, so every getter already returns a built control when it receives this panel.
	 */
	private void InitializeComponents() {
		ScreenManager.GetInstance().SetContext(getContext());
		BitmapManager.GetInstance().SetResource(getResources());
		
		// board dimensions derived from the screen size and the spider step
		GameSettings.BoardWidth = ScreenManager.GetInstance().GetWidth() / GameSettings.SpiderMoveIncrement - 1;
		// Worked example for the cell counts: with an 800x480 screen and a step of 10, BoardWidth
		// = 80 - 1 = 79 and BoardHeight = 48 - 1 = 47.
		GameSettings.BoardHeight = ScreenManager.GetInstance().GetHeight() / GameSettings.SpiderMoveIncrement - 1;
		// The playfield is inset by one step from the top-left corner.
		GameSettings.Top = GameSettings.SpiderMoveIncrement;
		GameSettings.Left = GameSettings.SpiderMoveIncrement;
		// The division happens before the multiplications, so the width is a whole number of
		// five-cell groups: 79 / 5 = 15, times 4 gives 60 cells, times 10 gives 600 pixels. The
		// rest of the screen width becomes the HUD strip.
		GameSettings.Width = GameSettings.BoardWidth / 5 * 4 * GameSettings.SpiderMoveIncrement;
		// One cell fewer than the board height: (47 - 1) * 10 = 460 pixels.
		GameSettings.Height = (GameSettings.BoardHeight - 1) * GameSettings.SpiderMoveIncrement;
		// Adds one more row only when the bottom edge would still leave more than one and a half
		// steps of screen below it. With the numbers above, 460 + 10 = 470 is not below 480 - 15 =
		// 465, so the height stays 460.
		if (GameSettings.Height + GameSettings.Top < ScreenManager.GetInstance().GetHeight() - 3 * GameSettings.SpiderMoveIncrement / 2)
			GameSettings.Height += GameSettings.SpiderMoveIncrement;			
		
		CreatePaints();
		
		background = new Background();
		
		// menu labels
		Bitmap labelBackground = BitmapManager.GetInstance().GetBitmap("LABEL_MAIN_MENU");
		labelMainMenu = new Picture(0, 0, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("LABEL_PAUSE_MENU");
		labelPauseMenu = new Picture(0, 0, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("LABEL_ABOUT");
		labelAbout = new Picture(0, 0, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("LABEL_GAME_OVER_MENU");
		labelGameOverMenu = new Picture(0, 0, labelBackground);
		
		labelBackground = BitmapManager.GetInstance().GetBitmap("TUTORIAL1");
		// Each tutorial picture is centred horizontally and placed at the bottom: x is half the
		// screen width minus half the bitmap width. All five take y from the height of TUTORIAL1,
		// so they share one top edge.
		int x = ScreenManager.GetInstance().GetWidth() / 2 - BitmapManager.GetInstance().GetBitmap("TUTORIAL1").getWidth() / 2;
		int y = ScreenManager.GetInstance().GetHeight() - BitmapManager.GetInstance().GetBitmap("TUTORIAL1").getHeight();
		labelTutorial1 = new Picture(x, y, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("TUTORIAL2");
		x = ScreenManager.GetInstance().GetWidth() / 2 - BitmapManager.GetInstance().GetBitmap("TUTORIAL2").getWidth() / 2;
		y = ScreenManager.GetInstance().GetHeight() - BitmapManager.GetInstance().GetBitmap("TUTORIAL1").getHeight();
		labelTutorial2 = new Picture(x, y, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("TUTORIAL3");
		x = ScreenManager.GetInstance().GetWidth() / 2 - BitmapManager.GetInstance().GetBitmap("TUTORIAL3").getWidth() / 2;
		y = ScreenManager.GetInstance().GetHeight() - BitmapManager.GetInstance().GetBitmap("TUTORIAL1").getHeight();
		labelTutorial3 = new Picture(x, y, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("TUTORIAL4");
		x = ScreenManager.GetInstance().GetWidth() / 2 - BitmapManager.GetInstance().GetBitmap("TUTORIAL4").getWidth() / 2;
		y = ScreenManager.GetInstance().GetHeight() - BitmapManager.GetInstance().GetBitmap("TUTORIAL1").getHeight();
		labelTutorial4 = new Picture(x, y, labelBackground);
		labelBackground = BitmapManager.GetInstance().GetBitmap("TUTORIAL5");
		x = ScreenManager.GetInstance().GetWidth() / 2 - BitmapManager.GetInstance().GetBitmap("TUTORIAL5").getWidth() / 2;
		y = ScreenManager.GetInstance().GetHeight() - BitmapManager.GetInstance().GetBitmap("TUTORIAL1").getHeight();
		labelTutorial5 = new Picture(x, y, labelBackground);
		
		// Each button pairs a normal bitmap with a selected one and carries the name that
		// GetButton and the touch handler match on.
		Bitmap buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_HOWTOPLAY_GAME");
		Bitmap buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_HOWTOPLAY_SELECTED");
		buttonHowToPlay = new Button(0, 0, buttonBackground, buttonSelectedBackground, "How to play");
		
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_ABOUT_GAME");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_ABOUT_SELECTED");
		buttonAbout = new Button(0, 0, buttonBackground, buttonSelectedBackground, "About");
		
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_NEW_GAME");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_NEW_GAME_SELECTED");
		buttonNewGame = new Button(0, 0, buttonBackground, buttonSelectedBackground, "New game");
		
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_EXIT");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_EXIT_SELECTED");
		buttonExit = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Exit");
		
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_BACK");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_BACK_SELECTED");
		buttonBack = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Back");
		
		// pause button
		x = GameSettings.Left + GameSettings.Width + (ScreenManager.GetInstance().GetWidth() - (GameSettings.Left + GameSettings.Width + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getWidth())) / 2;
		// Centres the pause button in the strip to the right of the playfield. With Left 10, Width
		// 600, an 800-pixel screen and a 100-pixel bitmap: 610 + (800 - 710) / 2 = 655. Its top
		// sits half a button height below the playfield top.
		y = GameSettings.Top + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() / 2;
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE_SELECTED");		
		buttonPause = new Button(x, y, buttonBackground, buttonSelectedBackground, "Pause");
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_RESUME");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_RESUME_SELECTED");
		buttonResume = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Resume");
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_RESTART");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_RESTART_SELECTED");
		buttonRestart = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Restart");
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_MAINMENU");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_MAINMENU_SELECTED");
		buttonMainMenu = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Main menu");
		
		// These buttons reuse the pause-menu bitmaps but carry their own names, so the game-over
		// handler can tell them apart from the pause dialog's buttons.
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_RESTART");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_RESTART_SELECTED");
		buttonGameOverRestart = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Game over restart");
		buttonBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_MAINMENU");
		buttonSelectedBackground = BitmapManager.GetInstance().GetBitmap("BUTTON_MAINMENU_SELECTED");
		buttonGameOverMainMenu = new Button(0, 0, buttonBackground, buttonSelectedBackground, "Game over main menu");
		
		// lives
		x = GameSettings.Left + GameSettings.Width + (ScreenManager.GetInstance().GetWidth() - (GameSettings.Left + GameSettings.Width + BitmapManager.GetInstance().GetBitmap("LIFE").getWidth() * 4)) / 2;
		// Lives: x centres a row four LIFE icons wide in the right strip; y leaves two and a half
		// pause-button heights below the top inset.
		y = GameSettings.Top + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 2 + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() / 2;
		lives = new Lives(x, y);
		
		// time
		x = GameSettings.Left + GameSettings.Width + (ScreenManager.GetInstance().GetWidth() - (GameSettings.Left + GameSettings.Width + BitmapManager.GetInstance().GetBitmap("0").getWidth() * 2)) / 2;
		// Time: x centres two digit widths (the "0" bitmap) in the strip; y places it three and a
		// half pause-button heights plus one life height below the top, under the lives row.
		y = GameSettings.Top + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() * 7 / 2 + BitmapManager.GetInstance().GetBitmap("LIFE").getHeight();
		time = new Time(x, y);
		
		// percentage
		x = GameSettings.Left + GameSettings.Width + (ScreenManager.GetInstance().GetWidth() - (GameSettings.Left + GameSettings.Width + BitmapManager.GetInstance().GetBitmap("0").getWidth() * 2)) / 2;
		// Percentage sits one digit height plus half a pause-button height below the time, so time
		// has to be built before this line.
		y = time.GetY() + BitmapManager.GetInstance().GetBitmap("0").getHeight() + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight() / 2;
		percentage = new Percentage(x, y);
		
		// level
		x = (GameSettings.Left + GameSettings.Width) / 2;
		// Level is anchored at half the playfield's right and bottom edges; with the example
		// numbers that is (10 + 600) / 2 = 305 and (10 + 460) / 2 = 235.
		y = (GameSettings.Top + GameSettings.Height) / 2;
		level = new Level(x, y);
				
		// score
		x = GameSettings.Left + GameSettings.Width;
		// Score starts at the playfield's right edge, one digit height plus a full pause-button
		// height below the time.
		y = time.GetY() + BitmapManager.GetInstance().GetBitmap("0").getHeight() + BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight();
		score = new Score(x, y);
		
		// timeout
		x = GameSettings.Left + GameSettings.Width - BitmapManager.GetInstance().GetBitmap("TIMEOUT").getWidth();
		// Timeout is right-aligned to the playfield edge and centred vertically in the gap between
		// time and score, less one pause-button height, so both of those must already exist.
		y = time.GetY()  + (score.GetY() - time.GetY() - BitmapManager.GetInstance().GetBitmap("TIMEOUT").getHeight() - BitmapManager.GetInstance().GetBitmap("BUTTON_PAUSE").getHeight()) / 2;
		timeout = new Timeout(x, y);
		
		
		// The shadow, net, snake, snake shadow and frame take the spider, board or net as
		// constructor arguments, so these objects are created in this order.
		spider = new Spider(0, 0);
		mouseShadow = new MouseShadow(spider);
		board = new Board();
		net = new Net(spider);
		snake = new Snake(board, net);
		snakeShadow = new SnakeShadow(snake);
		frame = new Frame(spider, board);
		summaryScore = new SummaryScore();
		summaryLevel = new SummaryLevel();
		summaryAbout = new SummaryAbout();
		
		mainDialogFrame = new DialogFrame(true, true);
		pauseDialogFrame = new DialogFrame(true, true);
		gameOverDialogFrame = new DialogFrame(true, true);
		aboutDialogFrame = new DialogFrame(true, true);
		
		// Each frame receives its label first and then its controls, in the order passed to
		// AddPart.
		mainDialogFrame.AddPart(labelMainMenu);
		mainDialogFrame.AddPart(buttonHowToPlay);
		mainDialogFrame.AddPart(buttonNewGame);
		mainDialogFrame.AddPart(buttonAbout);
		mainDialogFrame.AddPart(buttonExit);
		
		pauseDialogFrame.AddPart(labelPauseMenu);
		pauseDialogFrame.AddPart(buttonResume);
		pauseDialogFrame.AddPart(buttonRestart);
		pauseDialogFrame.AddPart(buttonMainMenu);
				
		gameOverDialogFrame.AddPart(labelGameOverMenu);
		gameOverDialogFrame.AddPart(summaryScore);
		gameOverDialogFrame.AddPart(summaryLevel);
		gameOverDialogFrame.AddPart(buttonGameOverRestart);
		gameOverDialogFrame.AddPart(buttonGameOverMainMenu);
		
		aboutDialogFrame.AddPart(labelAbout);
		aboutDialogFrame.AddPart(summaryAbout);
		aboutDialogFrame.AddPart(buttonBack);
		
		// The pause button is added first, and the touch loops stop at the first visible button
		// hit, so it is checked before any menu button. Each dialog frame and each of its children
		// is added as a separate entry.
		GameActivity.parts.add(buttonPause);
		GameActivity.parts.add(mainDialogFrame);
		GameActivity.parts.add(pauseDialogFrame);
		GameActivity.parts.add(gameOverDialogFrame);
		GameActivity.parts.add(aboutDialogFrame);

		GameActivity.parts.add(buttonHowToPlay);
		GameActivity.parts.add(buttonAbout);
		GameActivity.parts.add(buttonNewGame);
		GameActivity.parts.add(buttonExit);
		GameActivity.parts.add(buttonResume);
		GameActivity.parts.add(buttonRestart);
		GameActivity.parts.add(buttonMainMenu);
		GameActivity.parts.add(labelMainMenu);
		GameActivity.parts.add(labelAbout);
		GameActivity.parts.add(summaryAbout);
		GameActivity.parts.add(buttonBack);
		GameActivity.parts.add(labelPauseMenu);
		GameActivity.parts.add(labelGameOverMenu);
		GameActivity.parts.add(summaryScore);
		GameActivity.parts.add(summaryLevel);
		GameActivity.parts.add(buttonGameOverRestart);
		GameActivity.parts.add(buttonGameOverMainMenu);
		
		GameActivity.parts.add(labelTutorial1);
		GameActivity.parts.add(labelTutorial2);
		GameActivity.parts.add(labelTutorial3);
		GameActivity.parts.add(labelTutorial4);
		GameActivity.parts.add(labelTutorial5);
		
		// The background and HUD counters are registered first, followed by every shared part in
		// list order.
		coordinator.AddDrawingObject(background);
		
		coordinator.AddDrawingObject(percentage);
		coordinator.AddDrawingObject(level);
		coordinator.AddDrawingObject(lives);
		coordinator.AddDrawingObject(spider);
		coordinator.AddDrawingObject(snake);
		coordinator.AddDrawingObject(net);		
		coordinator.AddDrawingObject(frame);
		coordinator.AddDrawingObject(board);
		coordinator.AddDrawingObject(time);
		coordinator.AddDrawingObject(timeout);
		coordinator.AddDrawingObject(score);
		
		// Copies the list as it stands now; a part appended to GameActivity.parts later is drawn
		// by doDraw but is not registered with the coordinator.
		for (int i = 0; i < GameActivity.parts.size(); i++)
			coordinator.AddDrawingObject(GameActivity.parts.get(i));		
		
		// The game opens in the main menu.
		logic = new GameLogic(this);
		SetLogic(logic);			
		logic.SetAction(GameActionEnum.SHOW_MENU, GameActionEnum.NONE);
	}
							
	/**
	 * Painted from back to front: background, the board's hidden layer, shadows and net, then
	 * board, lives and time. mouseShadow is drawn twice, once with false and once with true,
	 * around those layers. Snake, spider and the counters follow, and the shared parts come last
	 * so dialogs cover the game.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		background.Draw(canvas);

		board.DrawInvisible(canvas);
		
		snakeShadow.Draw(canvas);
		mouseShadow.Draw(canvas, false);
		net.Draw(canvas);
		board.Draw(canvas);						
		lives.Draw(canvas);		
		time.Draw(canvas);
		
		mouseShadow.Draw(canvas, true);				
		snake.Draw(canvas);
		spider.Draw(canvas);						
		
		timeout.Draw(canvas);
		
		percentage.Draw(canvas);
		level.Draw(canvas);
		score.Draw(canvas);
		
		// Parts are painted in list order, so later entries such as the tutorial pictures paint
		// over the dialog frames.
		for (int i = 0; i < GameActivity.parts.size(); i++)
		{
			IPart part = GameActivity.parts.get(i);
			part.Draw(canvas);
		}
	}	
	
	/**
	 * Each state block below is a separate if that reads GetCurrentAction again; they are not an
	 * else chain. The method always returns true, so the view goes on receiving the move and up
	 * events of the same gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent rawtouchEvent) {
		// Converts the float coordinates to whole pixels.
		int X = (int)rawtouchEvent.getX();
		int Y = (int)rawtouchEvent.getY();
		
		// Menu state: a touch-down selects the first visible button under the finger, and the
		// release fires it only if the finger is still over that button.
		if (logic.GetCurrentAction() == GameActionEnum.SHOW_MENU)
		{	
			switch (rawtouchEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					for (int i = 0; i < GameActivity.parts.size(); i++)
					{
						// If the first visible button hit is the pause button, the loop still
						// breaks and nothing is selected.
						if (GameActivity.parts.get(i).IsHit(X, Y) && GameActivity.parts.get(i).GetType() == PartType.BUTTON && GameActivity.parts.get(i).IsVisible())
						{
							Button b = (Button)GameActivity.parts.get(i);
							
							if (b.GetName() != "Pause")
							{							
								GameActivity.selectedPart = GameActivity.parts.get(i);					
								GameActivity.parts.get(i).Select();
								coordinator.SetManualRedraw();
							}
							break;
						}
					}
					
					break;
				}
				
				case MotionEvent.ACTION_UP:
				{
					// The selection is cleared and a redraw requested even when the finger lifts
					// elsewhere, so the selected bitmap never stays on screen.
					if (GameActivity.selectedPart != null)
					{
						if (GameActivity.selectedPart.GetType() == PartType.BUTTON)
						{
							Button b = (Button)GameActivity.selectedPart;
							if (b.IsHit(X, Y))
							{
								String bname = b.GetName();
								if (bname == "How to play")
									logic.SetAction(GameActionEnum.SHOW_TUTORIAL, GameActionEnum.NONE);
								if (bname == "New game")
								{
									// Ads are hidden before switching to the game board.
									GameActivity.instance.HideAds();
									logic.SetAction(GameActionEnum.SHOW_GAME_BOARD, GameActionEnum.NONE);
								}
								if (bname == "About")
									logic.SetAction(GameActionEnum.SHOW_ABOUT, GameActionEnum.NONE);
								// Exit closes the activity directly instead of going through the
								// logic.
								if (bname == "Exit")
									GameActivity.instance.finish();
							}
						}
						
						GameActivity.selectedPart.Unselect();
						coordinator.SetManualRedraw();
						GameActivity.selectedPart = null;
					}
					
					break;
				}
			}
		}
		
		// About screen: only Back has an effect, and it returns to the menu.
		if (logic.GetCurrentAction() == GameActionEnum.SHOW_ABOUT)
		{	
			switch (rawtouchEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					for (int i = 0; i < GameActivity.parts.size(); i++)
					{
						if (GameActivity.parts.get(i).IsHit(X, Y) && GameActivity.parts.get(i).GetType() == PartType.BUTTON && GameActivity.parts.get(i).IsVisible())
						{
							Button b = (Button)GameActivity.parts.get(i);
							
							if (b.GetName() != "Pause")
							{							
								GameActivity.selectedPart = GameActivity.parts.get(i);					
								GameActivity.parts.get(i).Select();
								coordinator.SetManualRedraw();
							}
							break;
						}
					}
					
					break;
				}
				
				case MotionEvent.ACTION_UP:
				{
					if (GameActivity.selectedPart != null)
					{
						if (GameActivity.selectedPart.GetType() == PartType.BUTTON)
						{
							Button b = (Button)GameActivity.selectedPart;
							if (b.IsHit(X, Y))
							{
								String bname = b.GetName();
								if (bname == "Back")
									logic.SetAction(GameActionEnum.SHOW_MENU, GameActionEnum.NONE);
							}
						}
						
						GameActivity.selectedPart.Unselect();
						coordinator.SetManualRedraw();
						GameActivity.selectedPart = null;
					}
					
					break;
				}
			}
		}
		
		// Playing states: buttons and swipes are both handled. Unlike the menu states, the
		// touch-down here can select the pause button.
		if (logic.GetCurrentAction() == GameActionEnum.GAME_PLAYING || 
			logic.GetCurrentAction() == GameActionEnum.GAME_NEXT_LEVEL || 
			logic.GetCurrentAction() == GameActionEnum.GAME_NEXT_LEVEL_START || 
			logic.GetCurrentAction() == GameActionEnum.SHOW_GAME_BOARD ||
			logic.GetCurrentAction() == GameActionEnum.GAME_TIMEOUT)
		{
			switch(rawtouchEvent.getAction()) { 
				case MotionEvent.ACTION_DOWN : { 
					for (int i = 0; i < GameActivity.parts.size(); i++)
					{
						if (GameActivity.parts.get(i).IsHit(X, Y) && GameActivity.parts.get(i).GetType() == PartType.BUTTON && GameActivity.parts.get(i).IsVisible())
						{
							GameActivity.selectedPart = GameActivity.parts.get(i);					
							GameActivity.parts.get(i).Select();
							coordinator.SetManualRedraw();
							break;
						}
					}
					
					// Every touch-down starts a swipe, even one that lands on the pause button, so
					// a press there that drifts past the threshold also turns the spider.
					spiderStart = true;
					startX = X;
					startY = Y;
					break; 
				} 
	
				case MotionEvent.ACTION_UP : { 
					if (GameActivity.selectedPart != null)
					{
						if (GameActivity.selectedPart.GetType() == PartType.BUTTON)
						{
							Button b = (Button)GameActivity.selectedPart;
							if (b.IsHit(X, Y))
							{
								// Pause shows ads and switches the logic to GAME_PAUSE.
								if (b.GetName() == "Pause")
								{
									GameActivity.instance.ShowAds();
									logic.SetAction(GameActionEnum.GAME_PAUSE, GameActionEnum.NONE);
								}
							}
						}
						
						GameActivity.selectedPart.Unselect();
						coordinator.SetManualRedraw();
						GameActivity.selectedPart = null;						
					}
					
					// a swipe longer than the threshold turns the spider
					if (spiderStart)
					{																	
						// On release the threshold is SpiderMoveIncrement2 rather than the drag
						// threshold, and the axis with the larger change wins; a tie, where |dx|
						// equals |dy|, counts as vertical.
						if (Math.abs(X - startX) > GameSettings.SpiderMoveIncrement2 || 
							Math.abs(Y - startY) > GameSettings.SpiderMoveIncrement2)
						{
							// Example: start (100,100), release at (140,120): dx 40 is larger than
							// dy 20 and X > startX, so the spider gets RIGHT.
							if (Math.abs(X - startX) > Math.abs(Y - startY))
							{
								if (X>startX) { direction = Direction.RIGHT; spider.SetWaitingForChangeDirection(Direction.RIGHT); }
									else { direction = Direction.LEFT; spider.SetWaitingForChangeDirection(Direction.LEFT); }							
							}
								else
							{
								if (Y>startY) { direction = Direction.DOWN; spider.SetWaitingForChangeDirection(Direction.DOWN); }
									else { direction = Direction.UP; spider.SetWaitingForChangeDirection(Direction.UP); }							
							}
						}
						
						// Cleared so that moves arriving before the next touch-down cannot turn
						// the spider.
						spiderStart = false;
					}
					
					break; 
				}
				
				// A drag turns the spider once the finger is more than one step from the anchor.
				// With the anchor at (100,100), a step of 10 and a move to (100,85): dy is 15,
				// which beats dx of 0, and Y < startY, so the spider gets UP and the anchor
				// becomes (100,85).
				case MotionEvent.ACTION_MOVE : {
					if (spiderStart)
					{
						if (Math.abs(X - startX) > GameSettings.SpiderMoveIncrement || 
							Math.abs(Y - startY) > GameSettings.SpiderMoveIncrement)
						{
							if (Math.abs(X - startX) > Math.abs(Y - startY))
							{
								if (X>startX) { direction = Direction.RIGHT; spider.SetWaitingForChangeDirection(Direction.RIGHT); }
									else { direction = Direction.LEFT; spider.SetWaitingForChangeDirection(Direction.LEFT); }							
							}
								else
							{
								if (Y>startY) { direction = Direction.DOWN; spider.SetWaitingForChangeDirection(Direction.DOWN); }
									else { direction = Direction.UP; spider.SetWaitingForChangeDirection(Direction.UP); }							
							}
							
							// spiderStart stays true and the anchor moves, so every further
							// step-length of dragging can register another turn before release.
							spiderStart = true;
							startX = X;
							startY = Y;
						}
					}
					
					break; 
				}				
			} 
		}
		
		// Paused state: Resume and Restart hide ads, and Main menu shows them. Restart passes
		// SHOW_GAME_BOARD as the second action after GAME_UNPAUSE, where Resume passes NONE.
		if (logic.GetCurrentAction() == GameActionEnum.GAME_PAUSE)
		{
			switch (rawtouchEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					for (int i = 0; i < GameActivity.parts.size(); i++)
					{
						if (GameActivity.parts.get(i).IsHit(X, Y) && GameActivity.parts.get(i).GetType() == PartType.BUTTON && GameActivity.parts.get(i).IsVisible())
						{
							Button b = (Button)GameActivity.parts.get(i);
							
							if (b.GetName() != "Pause")
							{							
								GameActivity.selectedPart = GameActivity.parts.get(i);					
								GameActivity.parts.get(i).Select();
								coordinator.SetManualRedraw();
							}
							break;
						}
					}
					
					break;
				}
				
				case MotionEvent.ACTION_UP:
				{
					if (GameActivity.selectedPart != null)
					{
						if (GameActivity.selectedPart.GetType() == PartType.BUTTON)
						{
							Button b = (Button)GameActivity.selectedPart;
							if (b.IsHit(X, Y))
							{
								String bname = b.GetName();
								if (bname == "Resume")
								{
									GameActivity.instance.HideAds();
									logic.SetAction(GameActionEnum.GAME_UNPAUSE, GameActionEnum.NONE);
								}
								if (bname == "Restart")
								{
									GameActivity.instance.HideAds();
									logic.SetAction(GameActionEnum.GAME_UNPAUSE, GameActionEnum.SHOW_GAME_BOARD);
								}
								if (bname == "Main menu")
								{
									GameActivity.instance.ShowAds();
									logic.SetAction(GameActionEnum.SHOW_MENU, GameActionEnum.NONE);
								}
							}
						}
						
						GameActivity.selectedPart.Unselect();
						coordinator.SetManualRedraw();
						GameActivity.selectedPart = null;
					}
					
					break;
				}
			}
		}
		
		// Game-over state: main menu shows ads and returns to the menu, while restart goes
		// straight to the game board without any ad call.
		if (logic.GetCurrentAction() == GameActionEnum.GAME_OVER)
		{
			switch (rawtouchEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					for (int i = 0; i < GameActivity.parts.size(); i++)
					{
						if (GameActivity.parts.get(i).IsHit(X, Y) && GameActivity.parts.get(i).GetType() == PartType.BUTTON && GameActivity.parts.get(i).IsVisible())
						{
							Button b = (Button)GameActivity.parts.get(i);
							
							if (b.GetName() != "Pause")
							{							
								GameActivity.selectedPart = GameActivity.parts.get(i);					
								GameActivity.parts.get(i).Select();
								coordinator.SetManualRedraw();
							}
							break;
						}
					}
					
					break;
				}
				
				case MotionEvent.ACTION_UP:
				{
					if (GameActivity.selectedPart != null)
					{
						if (GameActivity.selectedPart.GetType() == PartType.BUTTON)
						{
							Button b = (Button)GameActivity.selectedPart;
							if (b.IsHit(X, Y))
							{
								String bname = b.GetName();
								if (bname == "Game over main menu")
								{
									GameActivity.instance.ShowAds();
									logic.SetAction(GameActionEnum.SHOW_MENU, GameActionEnum.NONE);
								}
								if (bname == "Game over restart")
									logic.SetAction(GameActionEnum.SHOW_GAME_BOARD, GameActionEnum.NONE);
							}
						}
						
						GameActivity.selectedPart.Unselect();
						coordinator.SetManualRedraw();
						GameActivity.selectedPart = null;
					}
					
					break;
				}
			}
		}		
		
		return true;
	}
}
