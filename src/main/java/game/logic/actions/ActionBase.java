/*
 * Base game action, run once per frame by the logic. While the current action is GAME_PLAYING it
 * advances the score counter, the countdown, the snake and the spider, each on its own millisecond
 * timer. The spider's trail is kept as a Net of corner points. When the spider returns to occupied
 * board, a breadth-first fill from the snake's head cell, blocked by the net, decides the claimed
 * area. Initialize must run before Perform because it creates the fill queue. Subclasses hook
 * BeforePerformed for the first Perform and AfterPerformed for later ones.
 */
package game.logic.actions;

import android.graphics.Point;

import game.core.enums.Direction;
import game.core.enums.GameActionEnum;
import game.gui.IGameFacade;
import game.gui.controls.Board;
import game.gui.controls.Net;
import game.gui.controls.Spider;
import game.logic.GameSettings;
import game.logic.ILogic;

import java.util.ArrayList;
import java.util.Date;

public class ActionBase implements IAction
{
	protected IGameFacade facade;
	protected ILogic logic;
	
	/**
	 * False until the first Perform, which then calls BeforePerformed once; every later Perform
	 * calls AfterPerformed instead.
	 */
	protected boolean performed;
	/**
	 * Once set, GeneralAction moves nothing more and only waits for the kill animation before
	 * switching to SPIDER_EATEN.
	 */
	private boolean mouseWasEaten;
	protected GameActionEnum nextGameAction;
	
	/**
	 * Timestamps in milliseconds of the last update of each timer; an update runs once the current
	 * time exceeds the timestamp plus that timer's period.
	 */
	private long previousSpiderFrameDate;
	private long previousScoreFrameDate;
	private long previousTimeFrameDate;
	private long previousSnakeFrameDate;
	/**
	 * Spider direction at the previous spider step; a switch between the vertical and horizontal
	 * axes marks a net corner.
	 */
	private Direction previousDirection;
	
	/**
	 * FIFO queue of board cell coordinates for the fill in FillBoardPositions.
	 */
	private ArrayList<Point> waitingForProcessing;
	
	@Override
	public void Initialize(GameActionEnum nextGameAction)
	{
		performed = false;
		mouseWasEaten = false;
		this.nextGameAction = nextGameAction;
		
		previousSpiderFrameDate = new Date().getTime();
		previousScoreFrameDate = new Date().getTime();
		previousTimeFrameDate = new Date().getTime();
		previousDirection = Direction.NONE;
		waitingForProcessing = new ArrayList<Point>();
	}
	
	/*
	 * Check position to not move out from the playground
	 */
	private void CorrectSpiderPosition(Spider spider)
	{
		int maxScreenWidth = GameSettings.Left + GameSettings.Width;
		int maxScreenHeight = GameSettings.Top + GameSettings.Height;
		int minScreenWidth = GameSettings.Left;
		int minScreenHeight = GameSettings.Top;
		
		if (spider.GetX() > maxScreenWidth)
		{
			spider.SetX(maxScreenWidth);
		}
		if (spider.GetX() < minScreenWidth)
		{
			spider.SetX(minScreenWidth);
		}
		if (spider.GetY() > maxScreenHeight)
		{
			spider.SetY(maxScreenHeight);
		}
		if (spider.GetY() < minScreenHeight)
		{
			spider.SetY(minScreenHeight);
		}
	}
	
	/**
	 * The spider has just stepped from occupied ground onto a free position, so its previous
	 * position becomes the net's starting point, but only if no net is in progress.
	 */
	private void AddFirstNetPosition(Board board, Spider spider, Net net)
	{
		if (board.IsPositionFree(spider.GetX(), spider.GetY()) && !board.IsPositionFree(spider.GetPreviousX(), spider.GetPreviousY()))
		{
			if (net.GetPoints().size() == 0)
			{
				net.AddPoint(spider.GetPreviousX(), spider.GetPreviousY());
			}
		}
	}
	
	/**
	 * On a turn between axes the previous position is the corner where the path bent, so it is
	 * stored. Turns before a net has started are ignored.
	 */
	private void AddNextNetPosition(Direction direction, Spider spider, Net net)
	{
		if (((previousDirection == Direction.UP || previousDirection == Direction.DOWN) && (direction == Direction.LEFT || direction == Direction.RIGHT)) ||
			((previousDirection == Direction.LEFT || previousDirection == Direction.RIGHT) && (direction == Direction.UP || direction == Direction.DOWN)))
		{
			if (net.GetPoints().size() > 0)
			{
				net.AddPoint(spider.GetPreviousX(), spider.GetPreviousY());
			}
		}
	}
	
	/**
	 * Returns a copy of points up to and including the first point equal to (x, y); if none
	 * matches, the whole list is copied.
	 */
	private ArrayList<Point> DeleteFrom(ArrayList<Point> points, int x, int y)
	{
		ArrayList<Point> newPoints = new ArrayList<Point>();
		
		for (int i = 0; i < points.size(); i++)
		{
			newPoints.add(points.get(i));
			
			if (points.get(i).x == x && points.get(i).y == y)
			{
				break;
			}
		}
		
		return newPoints;
	}
	
	/**
	 * If the spider lands on a stored segment, the net is cut back to that segment's start point.
	 * A perpendicular crossing also adds the spider's position as a new corner. For example, with
	 * net (0,0),(0,100),(50,100) and the spider at (0,40) moving RIGHT, the net becomes
	 * (0,0),(0,40). The loop rereads the size after each cut.
	 */
	private void DeleteNetPositions(Direction direction, Spider spider, Net net)
	{
		// Check whether we do not have to delete something - the net has passed the all net.
		for (int i = 0; i < net.GetPoints().size() - 1; i++)
		{
			Point start = net.GetPoints().get(i);
			Point end = net.GetPoints().get(i + 1);
			
			if (start.x == end.x)
			{
				// Vertical line
				if (spider.GetX() == start.x && spider.GetY() >= Math.min(start.y, end.y) && spider.GetY() <= Math.max(start.y, end.y))
				{
					net.SetPoints(DeleteFrom(net.GetPoints(), start.x, start.y));
					if (direction == Direction.LEFT || direction == Direction.RIGHT)
					{
						net.AddPoint(spider.GetX(), spider.GetY());
					}
				}
			}
			else
			{
				// Horizontal line
				if (spider.GetY() == start.y && spider.GetX() >= Math.min(start.x, end.x) && spider.GetX() <= Math.max(start.x, end.x))
				{
					net.SetPoints(DeleteFrom(net.GetPoints(), start.x, start.y));
					if (direction == Direction.UP || direction == Direction.DOWN)
					{
						net.AddPoint(spider.GetX(), spider.GetY());
					}
				}
			}
		}
	}
	
	/**
	 * Closes the net when the spider reaches occupied ground with a net in progress. It adds the
	 * closing point, fills, and redraws the blocks. The net is cleared whether or not new cells
	 * were claimed.
	 */
	private void ClosePositions(Board board, Spider spider, Net net)
	{
		if (!board.IsPositionFree(spider.GetX(), spider.GetY()) && net.GetPoints().size() > 0)
		{
			int previousOccupiedBoardItems = board.GetPreviousOccupiedBoardItems();
			
			net.AddPoint(spider.GetX(), spider.GetY());
			// The snake head's pixel position is divided by SpiderMoveIncrement to get its board
			// cell, which seeds the fill.
			FillBoardPositions(board, net, facade.GetSnake().GetHeadX() / GameSettings.SpiderMoveIncrement, facade.GetSnake().GetHeadY() / GameSettings.SpiderMoveIncrement);
			
			board.DrawBlockItems();
			
			// The percentage animation and the time reset happen only when the occupied-items
			// count reported after DrawBlockItems differs from the one read before.
			if (previousOccupiedBoardItems != board.GetPreviousOccupiedBoardItems())
			{
				// Start with animating board percentage
				Spider mouse = facade.GetSpider();
				
				facade.GetPercentage().SetX(mouse.GetX());
				facade.GetPercentage().SetY(mouse.GetY());
				facade.GetPercentage().StartFadeAnimation();
				
				// Reset time
				GameSettings.Time = GameSettings.InitialTime;
			}
			
			// Clear net
			net.SetPoints(new ArrayList<Point>());
		}
	}
	
	/**
	 * Tests whether one step between adjacent cells crosses a net segment. The cell coordinates
	 * are converted in place to pixel cell centres, so callers pass fresh Points. With increment
	 * 10, the step (3,2) to (4,2) becomes (35,25) to (45,25), which crosses a vertical segment at
	 * x=40 spanning y 0..50. The comparisons are strict, so touching an end point is not a
	 * crossing.
	 */
	private boolean CrossingNet(Net net, Point lineStart, Point lineEnd)
	{
		lineStart.x *= GameSettings.SpiderMoveIncrement;
		lineStart.y *= GameSettings.SpiderMoveIncrement;
		
		lineEnd.x *= GameSettings.SpiderMoveIncrement;
		lineEnd.y *= GameSettings.SpiderMoveIncrement;
		
		lineStart.x += GameSettings.SpiderMoveIncrement / 2;
		lineStart.y += GameSettings.SpiderMoveIncrement / 2;
		
		lineEnd.x += GameSettings.SpiderMoveIncrement / 2;
		lineEnd.y += GameSettings.SpiderMoveIncrement / 2;
		
		boolean crossingNet = false;
		
		for (int i = 0; i < net.GetPoints().size() - 1; i++)
		{
			Point start = net.GetPoints().get(i);
			Point end = net.GetPoints().get(i + 1);
			
			// Segments with equal x are treated as vertical and all others as horizontal. Only a
			// horizontal step is tested against a vertical segment, and only a vertical step
			// against a horizontal one.
			if (start.x == end.x)
			{
				// Vertical line
				if (lineStart.y == lineEnd.y &&
					Math.min(lineStart.x, lineEnd.x) < start.x &&
					Math.max(lineStart.x, lineEnd.x) > start.x &&
					Math.min(start.y, end.y) < lineStart.y &&
					Math.max(start.y, end.y) > lineStart.y)
				{
					// Line of interest crosses current net
					crossingNet = true;
				}
			}
			else
			{
				// Horizontal line
				if (lineStart.x == lineEnd.x &&
					Math.min(lineStart.y, lineEnd.y) < start.y &&
					Math.max(lineStart.y, lineEnd.y) > start.y &&
					Math.min(start.x, end.x) < lineStart.x &&
					Math.max(start.x, end.x) > lineStart.x)
				{
					// Line of interest crosses current net
					crossingNet = true;
				}
			}
		}
		
		return crossingNet;
	}
	
	/**
	 * A cell is marked when it is enqueued, not when it is dequeued, so each cell enters the queue
	 * at most once.
	 */
	private void AddBoardPosition(Board board, int x, int y)
	{
		if (board.IsProcessingPositionFree(x, y))
		{
			waitingForProcessing.add(new Point(x, y));
			board.SetProcessingPosition(x, y);
		}
	}
	
	/**
	 * Breadth-first fill from the snake's cell over free board cells, never stepping across the
	 * net. The cells reached are left marked for processing, and ReverseProcessing is then applied
	 * to that marking.
	 */
	private void FillBoardPositions(Board board, Net net, int x, int y)
	{
		waitingForProcessing.clear();
		waitingForProcessing.add(new Point(x, y));
		
		// Mark all items in processing as not set
		board.ClearProcessing();
		
		// Current position is set
		board.SetProcessingPosition(x, y);
		
		while (waitingForProcessing.size() > 0)
		{
			Point p = waitingForProcessing.remove(0);
			
			board.SetProcessingPosition(p.x, p.y);
			
			// Check next positions
			if (board.IsBoardPositionFree(p.x - 1, p.y) && !CrossingNet(net, new Point(p.x, p.y), new Point(p.x - 1, p.y)))
			{
				AddBoardPosition(board, p.x - 1, p.y);
			}
			if (board.IsBoardPositionFree(p.x + 1, p.y) && !CrossingNet(net, new Point(p.x, p.y), new Point(p.x + 1, p.y)))
			{
				AddBoardPosition(board, p.x + 1, p.y);
			}
			if (board.IsBoardPositionFree(p.x, p.y - 1) && !CrossingNet(net, new Point(p.x, p.y), new Point(p.x, p.y - 1)))
			{
				AddBoardPosition(board, p.x, p.y - 1);
			}
			if (board.IsBoardPositionFree(p.x, p.y + 1) && !CrossingNet(net, new Point(p.x, p.y), new Point(p.x, p.y + 1)))
			{
				AddBoardPosition(board, p.x, p.y + 1);
			}
		}
		
		// Reverse
		board.ReverseProcessing();
	}
	
	// Updates the game state: level, score, time, snake and spider
	private void GeneralAction()
	{
		// Reaching the level percentage requests GAME_NEXT_LEVEL, but the rest of this update
		// still runs in the same frame.
		if (GameSettings.Percentage >= GameSettings.PercentageForNextLevel)
		{
			// Level up
			GameSettings.Level++;
			
			logic.SetAction(GameActionEnum.GAME_NEXT_LEVEL, GameActionEnum.NONE);
		}
		
		if (mouseWasEaten)
		{
			// Wait until eaten animation is shown!
			if ((!facade.GetSpider().IsKillAnimationRunning() && GameSettings.Lives > 0) ||
				(!facade.GetSpider().IsKillAnimationActivePartRunning() && GameSettings.Lives == 0))
			{
				logic.SetAction(GameActionEnum.SPIDER_EATEN, GameActionEnum.NONE);
			}
		}
		else
		{
			long currentDate = new Date().getTime();
			
			// Score, time and movement advance only while Lives still equals PreviousLives.
			if (GameSettings.Lives == GameSettings.PreviousLives)
			{
				// Draw score
				if (currentDate > previousScoreFrameDate + GameSettings.ScoreMoveTimePeriod)
				{
					previousScoreFrameDate = currentDate;
					
					// The shown score catches up in steps. For Score 25 from 0 with ScoreIncrement
					// 10 it goes 10, 20, then 21 to 25 by one per period.
					if (GameSettings.ShownScore < GameSettings.Score)
					{
						if ((GameSettings.ShownScore <= GameSettings.Score - GameSettings.ScoreIncrement))
						{
							GameSettings.ShownScore += GameSettings.ScoreIncrement;
						}
						else
						{
							GameSettings.ShownScore++;
						}
						
						facade.GetCoordinator().SetManualRedraw();
					}
				}
				
				// The action is checked again because SetAction earlier in this call may already
				// have left GAME_PLAYING. At zero, a life is lost instead of decrementing.
				if (logic.GetCurrentAction() == GameActionEnum.GAME_PLAYING && currentDate > previousTimeFrameDate + 1000)
				{
					previousTimeFrameDate = currentDate;
					
					if (GameSettings.Time > 0)
					{
						GameSettings.Time--;
						
						facade.GetCoordinator().SetManualRedraw();
					}
					else
					{
						GameSettings.Lives--;
						
						logic.SetAction(GameActionEnum.GAME_TIMEOUT, GameActionEnum.NONE);
					}
				}
	
				// Update Snake object
				if (currentDate > previousSnakeFrameDate + GameSettings.SnakeMoveTimePeriod)
				{
					previousSnakeFrameDate = currentDate;
					
					// Set new position
					facade.GetSnake().GenerateMove(facade.GetBoard(), facade.GetSpider());
					
					// Check whether we want to break net
					facade.GetSnake().BreakNet(facade.GetSpider(), facade.GetNet());
					
					boolean spiderWasEaten = facade.GetSnake().EatSpider(facade.GetSpider());
					
					if (spiderWasEaten)
					{
						facade.GetCoordinator().SetManualRedraw();
						
						if (GameSettings.Lives > 0)
						{
							// Start kill animation of active part
							facade.GetSpider().StartKillAnimation(true);
						}
						else
						{
							facade.GetSpider().StartKillAnimation(true);
						}
	
						// Clear net anyway!
						facade.GetNet().SetPoints(new ArrayList<Point>());
						
						mouseWasEaten = true;
						
						// Stop drawing at first!
						return;
					}
				}
				
				// Update Spider object
				if (currentDate > previousSpiderFrameDate + GameSettings.SpiderMoveTimePeriod)
				{
					previousSpiderFrameDate = currentDate;
	
					Direction direction = facade.GetSpider().GetDirection();
					
					Spider spider = facade.GetSpider();
					Net net = facade.GetNet();
					Board board = facade.GetBoard();
					
					// Set new position
					switch (direction)
					{
					case LEFT:
						spider.SetPosition(spider.GetX() - GameSettings.SpiderMoveIncrement2, spider.GetY());
						break;
					case RIGHT:
						spider.SetPosition(spider.GetX() + GameSettings.SpiderMoveIncrement2, spider.GetY());
						break;
					case UP:
						spider.SetPosition(spider.GetX(), spider.GetY() - GameSettings.SpiderMoveIncrement2);
						break;
					case DOWN:
						spider.SetPosition(spider.GetX(), spider.GetY() + GameSettings.SpiderMoveIncrement2);
						break;
					}
					
					// The position is clamped before any net logic, so net points stay inside the
					// playground.
					CorrectSpiderPosition(spider);
					
					spider.RealizeWaitingForChangeDirection();
					
					// The order matters: start the net, record a corner, cut on self-crossing,
					// then close. Closing last lets the closing point follow every corner added
					// this step.
					AddFirstNetPosition(board, spider, net);
					AddNextNetPosition(direction, spider, net);
					DeleteNetPositions(direction, spider, net);
					ClosePositions(board, spider, net);
					
					previousDirection = direction;
					
					facade.GetCoordinator().SetManualRedraw();
				}
			}
		}
	}

	@Override
	public void Perform()
	{
		// Update game state while playing
		if (logic.GetCurrentAction() == GameActionEnum.GAME_PLAYING)
		{
			GeneralAction();
		}
		
		if (!performed)
		{
			BeforePerformed();
			performed = true;
		}
		else
		{
			AfterPerformed();
		}
	}

	protected void BeforePerformed()
	{
	}
	
	protected void AfterPerformed()
	{
	}

	@Override
	public void SetLogic(ILogic logic)
	{
		this.logic = logic;
	}

	@Override
	public GameActionEnum GetType()
	{
		// Reports NONE.
		return GameActionEnum.NONE;
	}

	@Override
	public void SetFacade(IGameFacade facade)
	{
		this.facade = facade;
	}

	@Override
	public boolean IsPauseAction()
	{
		// Reports that this is not a pause action.
		return false;
	}
	
	public void Pause()
	{
	}
	
	public void Unpause()
	{
	}
}
