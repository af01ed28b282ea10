/*
 * A grid-moving enemy whose segments live in body as pixel coordinates (a board cell times
 * SpiderMoveIncrement), with index 0 as the head. Each tick, GenerateMove picks a heading: it
 * chases the spider when a net exists and the spider is close and in view, and otherwise keeps its
 * heading, moves randomly or now and then chases. GeneratePossibleMove then corrects the heading,
 * and Move shifts the body one cell. BreakNet and EatSpider test the body and head against the
 * spider's net and position. Draw and SnakeShadow share the static GameSettings.SnakeLengthShown,
 * which MoveRestOfBody grows as stacked segments unfold and the fade animation shrinks.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import game.core.AnimationCoordinator;
import game.core.BitmapManager;
import game.core.PartBase;
import game.core.enums.Direction;
import game.logic.GameSettings;

import java.util.ArrayList;
import java.util.Random;

public class Snake extends PartBase {
	/**
	 * Frame number that last triggered a scripted left step in Draw, so each animation frame moves
	 * the snake at most once.
	 */
	private int prevMoveTowardsMouseAnimationFrame;
	/**
	 * Pixel positions of the segments, index 0 the head; all SnakeLength entries exist after
	 * initialization even when fewer are shown, and collision checks use every one.
	 */
	private Point body[];
	private Paint snakePaint;	
	/**
	 * Current heading, kept between ticks; random and AI choices change it and Move applies it.
	 */
	private Direction move;
	private Board board; 
	private Net net;
	/**
	 * While running, Draw lowers SnakeLengthShown from this animation's current frame.
	 */
	private AnimationCoordinator fadeAnimation;
	/**
	 * Runs the scripted walk in Draw: one left step per new frame, up to frame 6.
	 */
	private AnimationCoordinator moveTowardsMouseAnimation;
		
	
	public Snake(Board board, Net net) {
		visible = true;
		body = new Point[GameSettings.SnakeLength];
		snakePaint = new Paint();
		move = Direction.LEFT;
		this.board = board;
		this.net = net;
		fadeAnimation = new AnimationCoordinator(GameSettings.SnakeLength - 2, 200, 0);
		moveTowardsMouseAnimation = new AnimationCoordinator(7, GameSettings.SnakeMoveTimePeriod, 0);		
	}
	
	/**
	 * Lays the snake out as an L: the first half runs rightward along row initialY from initialX,
	 * and the second half runs down the column just past it. With SnakeLength 8 and (2,3),
	 * segments 0-3 sit in cells x 2..5 of row 3 and segments 4-7 in column 6, rows 3..6. Every
	 * segment is shown at once.
	 */
	public void InitializeForTutorial(int initialX, int initialY) {
		for (int i = 0; i < GameSettings.SnakeLength; i++) {
			if (body[i] == null) {
				body[i] = new Point();
			}
			if (i < GameSettings.SnakeLength / 2) {
				body[i].x = (initialX + i) * GameSettings.SpiderMoveIncrement;
				body[i].y = GameSettings.SpiderMoveIncrement * initialY;	
			} else {
				body[i].x = (GameSettings.SnakeLength / 2 + initialX) * GameSettings.SpiderMoveIncrement;
				body[i].y = (i - GameSettings.SnakeLength / 2 + initialY) * GameSettings.SpiderMoveIncrement;				
			}
		}
		GameSettings.SnakeLengthShown = GameSettings.SnakeLength;
	}
	
	/**
	 * Stacks every segment on one cell: either near the board centre or a random cell the board
	 * reports free. Random picks range over 0..BoardWidth+1 and 0..BoardHeight+1 and are redrawn
	 * until free. SnakeLengthShown is left as it is, and MoveRestOfBody unfolds the stack one cell
	 * per move.
	 */
	public void Initialize(boolean middle) {
		int initialX = GameSettings.BoardWidth / 2 - 2;
		int initialY = GameSettings.BoardHeight / 2;	
		if (!middle) {
			Random random = new Random();
			initialX = random.nextInt(GameSettings.BoardWidth + 2);
			initialY = random.nextInt(GameSettings.BoardHeight + 2);
			while (!board.IsBoardPositionFree(initialX, initialY)) {
				initialX = random.nextInt(GameSettings.BoardWidth + 2);
				initialY = random.nextInt(GameSettings.BoardHeight + 2);
			}		
		}
		for (int i = 0; i < GameSettings.SnakeLength; i++) {
			if (body[i] == null) {
				body[i] = new Point();
			}
			body[i].x = GameSettings.SpiderMoveIncrement * initialX;
			body[i].y = GameSettings.SpiderMoveIncrement * initialY;
		}
	}
	
	public int GetHeadX() {
		return body[0].x;
	}
	
	public int GetHeadY() {
		return body[0].y;
	}
	
	/**
	 * Hands out the live array rather than a copy; SnakeShadow reads it each frame.
	 */
	public Point[] GetBody() {
		return body;
	}	
	
	/**
	 * Converts the head to board cells by integer division, steps one cell in the direction and
	 * asks the board. It then rejects the cell if any of the SnakeLength segments, shown or not,
	 * sits on it. An unknown direction tests the head's own cell, so it yields false.
	 */
	private boolean IsMovePossible(Board board, Direction direction) {
		int snakeHeadBoardX = body[0].x / GameSettings.SpiderMoveIncrement;
		int snakeHeadBoardY = body[0].y / GameSettings.SpiderMoveIncrement;
		
		switch (direction) {
		case LEFT:
			snakeHeadBoardX--;
			break;
			
		case RIGHT:
			snakeHeadBoardX++;
			break;
			
		case UP:
			snakeHeadBoardY--;
			break;
			
		case DOWN:
			snakeHeadBoardY++;
			break;
			
		default:
			break;
		}
		
		boolean isMovePossible = board.IsBoardPositionFree(snakeHeadBoardX, snakeHeadBoardY);
		if (isMovePossible) {
			int snakeHeadX = snakeHeadBoardX * GameSettings.SpiderMoveIncrement;
			int snakeHeadY = snakeHeadBoardY * GameSettings.SpiderMoveIncrement;
			
			// the snake cannot move onto its own body
			for (int i = 0; i < GameSettings.SnakeLength; i++) {
				Point p = body[i];
				if (p.x == snakeHeadX && p.y == snakeHeadY) {
					return false;
				}
			}			
		}
		return isMovePossible;
	}
	
	/**
	 * Grows the shown length by one when no two consecutive shown segments share a position, then
	 * shifts every segment one slot towards the tail. Example: right after Initialize with one
	 * segment shown, the head differs from the starting (0,0), so the count goes to 2. A segment
	 * still stacked on its neighbour stops the growth, and so does a head at pixel (0,0).
	 */
	private void MoveRestOfBody() {
		int previousX = 0;
		int previousY = 0;
		boolean allPartsOnDifferentCoordinates = true;
		int i;
		for ( i = 0; i < GameSettings.SnakeLengthShown; i++) {
			Point p = body[i];
			if (previousX == p.x && previousY == p.y) {
				allPartsOnDifferentCoordinates = false;
				break;
			} else {
				previousX = p.x;
				previousY = p.y;
			}
		}
		
		if (allPartsOnDifferentCoordinates) {
			if (GameSettings.SnakeLengthShown < GameSettings.SnakeLength) {
				GameSettings.SnakeLengthShown++;
			}
		}
		
		// Copies coordinates rather than references, so each Point object stays in its slot and
		// the head can then be moved in place.
		for (i = GameSettings.SnakeLength - 1; i > 0; i--) {
			body[i].x = body[i - 1].x;
			body[i].y = body[i - 1].y;
		}
	}	
	
	/**
	 * Does nothing when the step is blocked. Otherwise the body shifts first, so body[1] takes the
	 * old head position before the head moves one cell.
	 */
	private void Move(Board board, Direction direction) {
		if (IsMovePossible(board, direction)) {
			MoveRestOfBody();
			
			Point snakeHead = body[0];
			switch (direction) {
			case LEFT:
				snakeHead.x -= GameSettings.SpiderMoveIncrement;
				break;
				
			case RIGHT:
				snakeHead.x += GameSettings.SpiderMoveIncrement;
				break;
				
			case UP:
				snakeHead.y -= GameSettings.SpiderMoveIncrement;
				break;
				
			case DOWN:
				snakeHead.y += GameSettings.SpiderMoveIncrement;
				break;
				
			default:
				break;
			}			
			
		}
	}
	
	/**
	 * Swaps only the shown segments end to end, so the old tail becomes the head and the hidden
	 * stacked ones stay put. With 5 shown, slots 0-4 and 1-3 swap and slot 2 stays.
	 */
	private void Reverse() {
		for (int i = 0; i < GameSettings.SnakeLengthShown / 2; i++) {
			Point front = body[i];
			body[i] = body[GameSettings.SnakeLengthShown - 1 - i];
			body[GameSettings.SnakeLengthShown - 1 - i] = front;
		}			
	}		
	
	/**
	 * Five equally likely outcomes: four pick a direction but keep the heading if the pick is its
	 * exact opposite, and the fifth reverses the body one time in ten. So about one call in fifty
	 * reverses.
	 */
	private void GenerateRandomMove(Board board) {
		Random random = new Random();
		int directionIndex = random.nextInt(5);
		
		switch (directionIndex) {
		case 0:
			if (move != Direction.DOWN) {
				move = Direction.UP;
			}
			break;
			
		case 1:
			if (move != Direction.UP) {
				move = Direction.DOWN;
			}
			break;

		case 2:
			if (move != Direction.RIGHT) {
				move = Direction.LEFT;
			}
			break;
			
		case 3:
			if (move != Direction.LEFT) {
				move = Direction.RIGHT;
			}
			break;
			
		case 4:
			if (random.nextInt(10) == 0) {
				Reverse();
			}
			break;
			
		default:
			break;
		}		
	}
	
	private boolean SnakeHasClearView(Board board, Spider spider) {
		return board.IsBoardPositionFree(spider.GetBoardX(), spider.GetBoardY());
	}
	
	/**
	 * True only while the net has points, the head lies within DistanceForAttack pixels of the
	 * spider (straight-line distance, truncated) and the board reports the spider's cell free. For
	 * a spider 30 right and 40 down of the head, the distance is 50.
	 */
	private boolean MustApplyAI(Board board, Spider spider) {
		if (IsAIApplicable()) {
			int distance = (int)Math.sqrt(
					(Math.abs(spider.GetX() - GetHeadX())) *
					(Math.abs(spider.GetX() - GetHeadX())) + 
					(Math.abs(spider.GetY() - GetHeadY())) * 
					(Math.abs(spider.GetY() - GetHeadY())));
			
			if (distance <= GameSettings.DistanceForAttack) {
				return SnakeHasClearView(board, spider);
			}
		}
		return false;
	}
	
	private boolean IsAIApplicable() {
		return net.GetPoints().size() > 0;
	}	
	
	/**
	 * Marks each direction that narrows the gap on its axis and draws random directions until it
	 * hits a marked one. When the spider is at the head's exact position, or the net is empty, no
	 * flag is set and the heading stays as it was.
	 */
	private void GenerateAIMove(Board board, Spider spider) {
		boolean up = false;
		boolean down = false;
		boolean right = false;
		boolean left = false;
		
		if (IsAIApplicable()) {
			int snakeHeadX = body[0].x;
			int snakeHeadY = body[0].y;
			
			if (spider.GetY() < snakeHeadY) {
				up = true;
			} 
			if (spider.GetY() > snakeHeadY) {
				down = true;
			}
			if (spider.GetX() < snakeHeadX) {
				left = true;
			}
			if (spider.GetX() > snakeHeadX) {
				right = true;
			}

			if (up || down || left || right) {
				// pick random directions until one points towards the spider
				boolean chosen = false;
				while (!chosen) {
				    Random random = new Random();
				    int choice = random.nextInt(4);
					switch (choice) {
					case 0:
						if (up) {
							move = Direction.UP;
							chosen = true;
						}
						break;
						
					case 1:
						if (down) {
							move = Direction.DOWN;
							chosen = true;
						}
						break;
						
					case 2:
						if (left) {
							move = Direction.LEFT;
							chosen = true;
						}
						break;
						
					case 3:
						if (right) {
							move = Direction.RIGHT;
							chosen = true;
						}
						break;
						
					default:
						break;
					}
				}
			}		
		}
	}
	
	/**
	 * When the heading is blocked but any of the four directions is open, random moves are drawn
	 * until the heading works. These draws may also reverse the body, which moves the head. With
	 * every direction blocked, the body is reversed instead.
	 */
	private void GeneratePossibleMove(Board board) {
		if (!IsMovePossible(board, move)) {
			if (IsMovePossible(board, Direction.UP) || IsMovePossible(board, Direction.DOWN) ||
					IsMovePossible(board, Direction.RIGHT) || IsMovePossible(board, Direction.LEFT)) {
				while (!IsMovePossible(board, move)) {
					GenerateRandomMove(board);
				}
			} else {
				Reverse();
			}
		}
	}
			
	/**
	 * Chases when MustApplyAI holds. Otherwise, half the time it keeps the heading; in the other
	 * half it chases with chance SnakeAILevel in 20 and moves randomly otherwise, so SnakeAILevel
	 * 10 chases one tick in four. The heading is then corrected and applied.
	 */
	public void GenerateMove(Board board, Spider spider) {		
		if (MustApplyAI(board, spider)) {
			GenerateAIMove(board, spider);
		} else {
			Random random = new Random();
			int aiChoice = random.nextInt(2);
			int randomValue = random.nextInt(20);			
			switch (aiChoice) {
			case 1:
				if (randomValue < GameSettings.SnakeAILevel) {
					GenerateAIMove(board, spider);
				} else {
					GenerateRandomMove(board);
				}			
				break;			
			default:
				break;
			}
		}
		
		GeneratePossibleMove(board); 
		Move(board, move);
	}
			
	/**
	 * Treats start-end as vertical when the x values match and otherwise as horizontal along
	 * start.y. Reports whether any segment, shown or hidden, sits on it, with both ends inclusive.
	 */
	public boolean IsLineBroken(Point start, Point end) {
		for (int i = 0; i < GameSettings.SnakeLength; i++) {
			int snakeBodyPartX = body[i].x;
			int snakeBodyPartY = body[i].y;
			if (start.x == end.x) {
				if (snakeBodyPartX == start.x && snakeBodyPartY >= Math.min(start.y, end.y) && snakeBodyPartY <= Math.max(start.y, end.y)) {
					return true;
				}
			} else {
				if (snakeBodyPartY == start.y && snakeBodyPartX >= Math.min(start.x, end.x) && snakeBodyPartX <= Math.max(start.x, end.x)) {
					return true;
				}				
			}			
		}
		return false;
	}
	
	/**
	 * Walks consecutive net points as segments, the last running from the final point to the
	 * spider's pixel position; on the first crossed segment the net is replaced by an empty list.
	 * With points A and B it checks A-B and then B-spider.
	 */
	public void BreakNet(Spider spider, Net net) {
		for (int i = 0; i < net.GetPoints().size(); i++) {
			Point start = net.GetPoints().get(i);
			Point end;
			if (i < net.GetPoints().size() - 1) {
				end =net.GetPoints().get(i + 1);
			} else {
				end = new Point(spider.GetX(), spider.GetY());
			}
			if (IsLineBroken(start, end)) {
				net.SetPoints(new ArrayList<Point>());
				break;
			}
		}		
	}
	
	/**
	 * Succeeds when the spider and the head share a board cell and the board reports the spider's
	 * position free. Each success takes one life, never dropping below zero.
	 */
	public boolean EatSpider(Spider spider) {
		boolean result = false;
		if (((spider.GetX() / GameSettings.SpiderMoveIncrement) == (GetHeadX() / GameSettings.SpiderMoveIncrement)) && 
				((spider.GetY() / GameSettings.SpiderMoveIncrement) == (GetHeadY() / GameSettings.SpiderMoveIncrement))) {
			if (board.IsPositionFree(spider.GetX(), spider.GetY())) {
				if (GameSettings.Lives > 0) {
					GameSettings.Lives--;
				}
				result = true;
			} else {
				result = false;
			} 
		}
		
		return result;
	}
		
	public void StartFadeAnimation() {
		fadeAnimation.Start();
	}
	
	public boolean IsFadeAnimationRunning() {
		return fadeAnimation.IsRunning();
	}
			
	/**
	 * Ticks both animations on every call, finishes either one that is waiting for its end, and
	 * asks for a redraw when either reports a change.
	 */
	@Override
	public boolean Redraw() {
		boolean redraw = false;
		boolean fadeAnimationRedraw = fadeAnimation.Redraw();
		boolean moveTowardsMouseAnimationRedraw = moveTowardsMouseAnimation.Redraw();
		
		if (fadeAnimation.WaitingForEndProcessed()) {
			fadeAnimation.ProcessAnimationEnd();
		} 

		if (moveTowardsMouseAnimation.WaitingForEndProcessed()) {
			moveTowardsMouseAnimation.ProcessAnimationEnd();
		} 		
		
		if (redraw || fadeAnimationRedraw || moveTowardsMouseAnimationRedraw) {
			redraw = true;
		}
		return redraw;
	}
	
	/**
	 * Ignored while already running, so a running walk is not restarted; resetting the frame
	 * memory lets the next frame change trigger a step.
	 */
	public void StartMoveTowardsMouseAnimation() {
		if (!moveTowardsMouseAnimation.IsRunning()) {
			prevMoveTowardsMouseAnimationFrame = 0;
			moveTowardsMouseAnimation.Start();
		}
	}
	
	public boolean IsMoveTowardsMouseAnimationRunning() {
		return moveTowardsMouseAnimation.IsRunning();
	}
	
	@Override
	public void Draw(Canvas canvas) {
		if (visible) {
			if (IsMoveTowardsMouseAnimationRunning()) {
				int frame = moveTowardsMouseAnimation.GetCurrentFrame();
				// Steps once per frame change; frames past 6 only wait out the animation.
				if (prevMoveTowardsMouseAnimationFrame != frame) {
					prevMoveTowardsMouseAnimationFrame = frame;
					if (frame <= 6) {
						Move(board, Direction.LEFT);
					} 
				}
			}
			
			// The fade takes one segment off the shown length per frame, e.g. SnakeLength 10 at
			// frame 3 shows 7.
			if (visible && fadeAnimation.IsRunning()) {
				GameSettings.SnakeLengthShown = GameSettings.SnakeLength - fadeAnimation.GetCurrentFrame();
			}
			
			// Tail to head, so the head is painted last and stays on top.
			for (int i = GameSettings.SnakeLengthShown - 1; i > - 1; i--) {
				Point p = body[i];
				
				Bitmap bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC4");
				boolean top = false;
				boolean bottom = false;
				boolean left = false;
				boolean right = false;
				
				int currentX = body[i].x;
				int currentY = body[i].y;
				
				// Flags record which sides the neighbours lie on: the segment nearer the head
				// here, the one nearer the tail below.
				if (i > 0) {
					if (body[i - 1].x < currentX) {
						left = true;
					} 
					if (body[i - 1].x > currentX) {
						right = true;
					}
					if (body[i - 1].y > currentY) {
						bottom = true;
					}
					if (body[i - 1].y < currentY) {
						top = true;
					}				
				}
				
				// The head also looks at body[1], which exists in the array even when only one
				// segment is shown; the tail has no tail-side neighbour.
				if (i < GameSettings.SnakeLengthShown - 1 || i == 0) {
					if (body[i + 1].y < currentY) {
						top = true;
					}
					if (body[i + 1].y > currentY) {
						bottom = true;
					}				
					if (body[i + 1].x > currentX) {
						right = true;
					} 
					if (body[i + 1].x < currentX) {
						left = true;
					}
				}
				
				// Later matches override earlier ones. A middle segment with no flags, as happens
				// while segments are stacked, keeps the SNAKEC4 default.
				if (i > 0 && i < GameSettings.SnakeLengthShown - 1) { 
					if (left && right) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEH");
					}
					if (top && bottom) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEV");
					}
					if (bottom && right) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC1");
					}
					if (bottom && left) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC2");
					}
					if (top && left) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC3");
					}
					if (top && right) {
						bodyBitmap = BitmapManager.GetInstance().GetBitmap("SNAKEC4");
					}				
				}
				
				// The tail picture follows the side its head-side neighbour lies on, e.g. a
				// neighbour to the left gives TAIL_RIGHT.
				if (i == GameSettings.SnakeLengthShown - 1) {
					 if (left) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_RIGHT");
					 }
					 if (right) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_LEFT");
					 }			 
					 if (bottom) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_UP");
					 }
					 if (top) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("TAIL_DOWN");
					 }			 
				}
				
				// The head picture follows where body[1] lies, e.g. body[1] to the left gives
				// SHEAD_RIGHT.
				if (i == 0) {
					 if (left) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_RIGHT");
					 }
					 if (right) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_LEFT");
					 }			 
					 if (bottom) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_UP");
					 }
					 if (top) {
						 bodyBitmap = BitmapManager.GetInstance().GetBitmap("SHEAD_DOWN");
					 }			 
				}
				
				// The head is drawn at its bitmap's own size, centred on its cell; other segments
				// are scaled to fill exactly one cell.
				if (i == 0) {
					canvas.drawBitmap(bodyBitmap, p.x + GameSettings.SpiderMoveIncrement / 2 - bodyBitmap.getWidth() / 2, 
							p.y + GameSettings.SpiderMoveIncrement / 2 - bodyBitmap.getHeight() / 2, snakePaint);
				} else {
					Rect src = new Rect(0, 0, bodyBitmap.getWidth(), bodyBitmap.getHeight());
					Rect dest = new Rect(p.x, p.y, p.x + GameSettings.SpiderMoveIncrement, p.y + GameSettings.SpiderMoveIncrement);
					canvas.drawBitmap(bodyBitmap, src, dest, snakePaint);		
				}			
			}
		}
	}
}
