/*
 * Draws and animates a game piece made of a head bitmap, a body bitmap and a swaying two-stroke
 * tail, and drives five AnimationCoordinator timelines for it. Redraw advances every coordinator
 * each tick. Draw reads their current frames to move the piece along fixed scripted paths, record
 * corner points into a shared Net and fill a Board in the enclose-line script. It then renders
 * either the normal pose or a kill pose in which body and head drift apart and rotate. Position
 * setters keep the previous position and derive board cells, and a queued direction only takes
 * effect once the piece sits on a grid multiple.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import game.core.AnimationCoordinator;
import game.core.BitmapManager;
import game.core.PartBase;
import game.core.ScreenManager;
import game.core.enums.Direction;
import game.logic.GameSettings;

import java.util.Random;

public class Spider extends PartBase
{
	private Point previousPosition;
	private Paint snakePaint;
	private Direction direction;
	private int otherBloodDropRadius = 7;
	private int maxBloodDistance = 60;
	private int maxBloodDropRadius = 30;
	private int maxKillFrame = 30;
	/**
	 * Direction queued by SetWaitingForChangeDirection; it is applied only by
	 * RealizeWaitingForChangeDirection, and only while waitingForChange is set.
	 */
	private Direction waitingForChangeDirection;
	private boolean waitingForChange;
	private boolean tailAnimationDirection;
	private AnimationCoordinator tailAnimation;
	private AnimationCoordinator encloseLineAnimation;
	private AnimationCoordinator killAnimation;
	private AnimationCoordinator moveAnimation;
	private AnimationCoordinator moveTowardsSnakeAnimation;
	private boolean killAnimationStays;
	/**
	 * Each is -1, 0 or 1, picked at kill start, and sets the sign of the drift on one axis; 0 on
	 * both axes leaves only the rotation.
	 */
	private int killAnimationX;
	private int killAnimationY;
	/**
	 * Filled by StartKillAnimation; it stays null until the first kill animation starts.
	 */
	public BloodDrop[] bloodDrops;
	private Paint tailPaint;
	private Paint tailPaint2;
	private int tailLength;
	/**
	 * Tail end offsets kept as fields so the perpendicular sway built up by DrawTail carries over
	 * from one frame to the next.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Last frame number each scripted animation acted on, so several Draw calls within one frame
	 * move the piece only once; reset to 0 on start, so frame 0 never moves it.
	 */
	private int prevMoveAnimationFrame;
	private int prevEncloseLineAnimationFrame;
	private int prevMoveTowardsSnakeAnimationFrame;
	private Board encloseLineAnimationBoard;
	private Net animationNet;

	public Spider(int x, int y)
	{
		this.x = x;
		this.y = y;
		this.visible = true;
		previousPosition = new Point();
		previousPosition.x = x;
		previousPosition.y = y;
		snakePaint = new Paint();
		snakePaint.setColor(Color.RED);
		direction = Direction.DOWN;
		waitingForChangeDirection = Direction.NONE;
		// In each scripted animation the first argument matches the last frame number Draw handles
		// for it: 45, 9 and 27.
		tailAnimation = new AnimationCoordinator(10, 30, 0);
		killAnimation = new AnimationCoordinator(100, 100, 5);
		moveAnimation = new AnimationCoordinator(45, GameSettings.SpiderMoveTimePeriod, 0);
		encloseLineAnimation = new AnimationCoordinator(9, GameSettings.SpiderMoveTimePeriod, 0);
		moveTowardsSnakeAnimation = new AnimationCoordinator(27, GameSettings.SpiderMoveTimePeriod, 0);
		offsetX = 0;
		offsetY = 0;
		float screenRatio = ScreenManager.GetInstance().GetScreenRatio();
		// Sizes are scaled by the screen ratio and truncated; stroke widths are raised to at least
		// 1, e.g. ratio 0.25 gives 7*0.25=1.75 -> 1 and 3*0.25=0.75 -> 0 -> 1.
		int tailPaintSize = (int)(7 * screenRatio);
		if(tailPaintSize < 1)
		{
			tailPaintSize = 1;
		}
		int tailPaint2Size = (int)(3 * screenRatio);
		if(tailPaint2Size < 1)
		{
			tailPaint2Size = 1;
		}
		this.tailLength = (int)(10 * screenRatio);
		this.maxBloodDropRadius = (int)(30 * screenRatio);
		this.otherBloodDropRadius = (int)(7 * screenRatio);
		this.maxBloodDistance = (int)(60 * screenRatio);
		this.maxKillFrame = (int)(30 * screenRatio);
		//tail outline
		tailPaint = new Paint();
		tailPaint.setStyle(Paint.Style.STROKE);
		tailPaint.setStrokeCap(Paint.Cap.ROUND);
		tailPaint.setStrokeWidth(tailPaintSize);
		tailPaint.setColor(Color.rgb(0, 0, 0));
		tailPaint.setAntiAlias(true);
		//tail inner line
		tailPaint2 = new Paint();
		tailPaint2.setStyle(Paint.Style.STROKE);
		tailPaint2.setStrokeCap(Paint.Cap.ROUND);
		tailPaint2.setStrokeWidth(tailPaint2Size);
		tailPaint2.setColor(Color.rgb(255, 85, 85));
		tailPaint2.setAntiAlias(true);
	}
	
	/**
	 * Resets only the tail and kill state; the three scripted movement animations keep running if
	 * active.
	 */
	public void Initialize()
	{
		killAnimationStays = false;
		tailAnimation.Stop();
		killAnimation.Stop();
	}
	
	public void SetKillAnimationStays(boolean killAnimationStays)
	{
		this.killAnimationStays = killAnimationStays;
	}
	
	public void SetPreviousPosition(int x, int y)
	{
		previousPosition.x = x;
		previousPosition.y = y;
	}
	
	/**
	 * Saves the old coordinates as the previous position, then derives the board cell by integer
	 * division, e.g. with an increment of 20, x=45 gives boardX 2.
	 */
	public void SetPosition(int x, int y)
	{
		previousPosition.x = this.x;
		previousPosition.y = this.y;
		this.x = x;
		this.y = y;
		this.boardX = x / GameSettings.SpiderMoveIncrement;
		this.boardY = y / GameSettings.SpiderMoveIncrement;
	}
	
	public int GetPreviousX()
	{
		return previousPosition.x;
	}
	
	public int GetPreviousY()
	{
		return previousPosition.y;
	}
	
	public void SetDirection(Direction direction)
	{
		this.direction = direction;
	}
	
	public Direction GetDirection()
	{
		return this.direction;
	}
	
	public BloodDrop[] GetBloodDrops()
	{
		return bloodDrops;
	}
	
	/**
	 * A later call overwrites a direction that is still queued.
	 */
	public void SetWaitingForChangeDirection(Direction direction)
	{
		this.waitingForChangeDirection = direction;
		this.waitingForChange = true;
	}
	
	/**
	 * Applies the queued direction only when both coordinates are exact multiples of
	 * SpiderMoveIncrement, so turns happen on grid points; otherwise it stays queued for a later
	 * call.
	 */
	public void RealizeWaitingForChangeDirection()
	{
		if(this.waitingForChange && this.x % GameSettings.SpiderMoveIncrement == 0 && this.y % GameSettings.SpiderMoveIncrement == 0)
		{
			SetDirection(waitingForChangeDirection);
			this.waitingForChange = false;
		}
	}

	@Override
	public boolean Redraw()
	{
		// All five Redraw calls run before the results are combined, because folding them into one
		// || chain would short-circuit and skip advancing the later coordinators; the result is
		// true if any of them reported a redraw.
		boolean finished = false;
		boolean tailAnimationRedraw = this.tailAnimation.Redraw();
		boolean killAnimationRedraw = this.killAnimation.Redraw();
		boolean moveAnimationRedraw = this.moveAnimation.Redraw();
		boolean encloseLineAnimationRedraw = this.encloseLineAnimation.Redraw();
		boolean moveTowardsSnakeAnimationRedraw = this.moveTowardsSnakeAnimation.Redraw();
		if(tailAnimation.WaitingForEndProcessed())
		{
			tailAnimation.ProcessAnimationEnd();
		}
		if(killAnimation.WaitingForEndProcessed())
		{
			killAnimation.ProcessAnimationEnd();
		}
		if(moveAnimation.WaitingForEndProcessed())
		{
			moveAnimation.ProcessAnimationEnd();
		}
		if(encloseLineAnimation.WaitingForEndProcessed())
		{
			encloseLineAnimation.ProcessAnimationEnd();
		}
		if(moveTowardsSnakeAnimation.WaitingForEndProcessed())
		{
			moveTowardsSnakeAnimation.ProcessAnimationEnd();
		}
		finished = finished || tailAnimationRedraw;
		finished = finished || killAnimationRedraw;
		finished = finished || moveAnimationRedraw;
		finished = finished || encloseLineAnimationRedraw;
		finished = finished || moveTowardsSnakeAnimationRedraw;
		return finished;
	}
	
	/**
	 * Calls made while the tail animation runs are ignored, so the sway direction cannot flip
	 * mid-animation.
	 */
	public void StartTailAnimation(boolean tailAnimationDirection)
	{
		if(!this.tailAnimation.IsRunning())
		{
			this.tailAnimationDirection = tailAnimationDirection;
			this.tailAnimation.Start();
		}
	}
	
	public boolean IsTailAnimationRunning()
	{
		return this.tailAnimation.IsRunning();
	}
	
	/**
	 * The current position becomes the first Net point; Draw adds one more at the end of each leg.
	 */
	public void StartMoveAnimation(Net animationNet)
	{
		if(!this.moveAnimation.IsRunning())
		{			
			this.prevMoveAnimationFrame = 0;
			this.animationNet = animationNet;
			this.animationNet.AddPoint(x, y);
			this.moveAnimation.Start();
		}
	}
	
	public boolean IsMoveAnimationRunning()
	{
		return this.moveAnimation.IsRunning();
	}
	
	/**
	 * Unlike the move animation, no starting point is added to the Net here.
	 */
	public void StartEncloseLineAnimation(Net animationNet, Board encloseLineAnimationBoard)
	{
		if(!this.encloseLineAnimation.IsRunning())
		{			
			this.prevEncloseLineAnimationFrame = 0;
			this.encloseLineAnimationBoard = encloseLineAnimationBoard;
			this.animationNet = animationNet;
			this.encloseLineAnimation.Start();
		}
	}
	
	public boolean IsEncloseLineAnimationRunning()
	{
		return this.encloseLineAnimation.IsRunning();
	}
	
	public void StartMoveTowardsSnakeAnimation(Net animationNet)
	{
		if(!this.moveTowardsSnakeAnimation.IsRunning())
		{			
			this.prevMoveTowardsSnakeAnimationFrame = 0;
			this.animationNet = animationNet;
			this.moveTowardsSnakeAnimation.Start();
		}
	}
	
	public boolean IsMoveTowardsSnakeAnimationRunning()
	{
		return this.moveTowardsSnakeAnimation.IsRunning();
	}
	
	/**
	 * Calls made while the kill animation runs are ignored, so the drops and drift directions stay
	 * fixed for the whole run.
	 */
	public void StartKillAnimation(boolean stays)
	{
		if(!this.killAnimation.IsRunning())
		{
			Random r = new Random();
			killAnimationX = r.nextInt(3) - 1;
			killAnimationY = r.nextInt(3) - 1;
			bloodDrops = new BloodDrop[20];
			for(int i = 0; i < 20; i++)
			{
				// Offsets fall in [-maxBloodDistance, maxBloodDistance) and radii in [0,
				// otherBloodDropRadius), e.g. 60 gives offsets from -60 to 59.
				int dropX = r.nextInt(maxBloodDistance * 2) - maxBloodDistance;
				int dropY = r.nextInt(maxBloodDistance * 2) - maxBloodDistance;
				int radius = r.nextInt(otherBloodDropRadius);
				bloodDrops[i] = new BloodDrop(dropX, dropY, radius);
			}
			// The last random drop is replaced by one large drop centred on the piece.
			bloodDrops[19] = new BloodDrop(0, 0, maxBloodDropRadius);
			this.killAnimationStays = stays;
			this.killAnimation.Start();
		}
	}
	
	public void PauseKillAnimation()
	{
		this.killAnimation.Pause();
	}
	
	public void UnpauseKillAnimation()
	{
		this.killAnimation.Unpause();
	}
	
	public boolean IsKillAnimationRunning()
	{
		return this.killAnimation.IsRunning();
	}
	
	/**
	 * True only while the kill animation runs and its frame is at most 30, the span in which the
	 * drift and rotation still grow at screen ratio 1.
	 */
	public boolean IsKillAnimationActivePartRunning()
	{
		return this.killAnimation.IsRunning() && this.killAnimation.GetCurrentFrame() <= 30;
	}
	
	public boolean KillAnimationStays()
	{
		return killAnimationStays;
	}
	
	public int KillAnimationFrame()
	{
		return killAnimation.GetCurrentFrame();
	}
	
	/**
	 * Draws a quadratic curve from the piece position plus (x, y) to a point half a body size
	 * behind it, bending toward a tip offset along the travel axis by tailLength.
	 */
	private void DrawTail(Canvas canvas, int x, int y)
	{
		int xStart, yStart, xEnd, yEnd;
		xStart = this.x + x;
		yStart = this.y + y;
		xEnd = this.x + x;
		yEnd = this.y + y;
		int length = tailLength;
		switch(this.direction)
		{
			case LEFT:
			{
				// The offset along the travel axis is always reset to the full tail length
				// pointing backward, while the perpendicular offset drifts by 1 per call in the
				// chosen sway direction.
				offsetX = length;
				xEnd += (BitmapManager.GetInstance().GetBitmap("BODY_UP").getWidth() / 2);
				if(tailAnimationDirection)
				{
					offsetY++;
				}
				else
				{
					offsetY--;
				}
				break;
			}
			case RIGHT:
			{
				offsetX = -length;
				xEnd -= (BitmapManager.GetInstance().GetBitmap("BODY_UP").getWidth() / 2);
				if(tailAnimationDirection)
				{
					offsetY--;
				}
				else
				{
					offsetY++;
				}
				break;
			}
			case UP:
			{
				offsetY = length;
				yEnd += (BitmapManager.GetInstance().GetBitmap("BODY_UP").getHeight() / 2);
				// Facing UP, the sway only changes while the tail animation runs; the other
				// directions change it on every call.
				if(IsTailAnimationRunning())
				{
					if(tailAnimationDirection)
					{
						offsetX--;
					}
					else
					{
						offsetX++;
					}
				}
				break;
			}
			case DOWN:
			{
				offsetY = -length;
				yEnd -= (BitmapManager.GetInstance().GetBitmap("BODY_UP").getHeight() / 2);
				if(tailAnimationDirection)
				{
					offsetX++;
				}
				else
				{
					offsetX--;
				}
				break;
			}
		}
		// Clamp to ±length, e.g. with length 10 an offsetY already at 10 stays 10 after another
		// increment, so the tail stops at its extreme.
		if(offsetX > length)
		{
			offsetX = length;
		}
		if(offsetX < -length)
		{
			offsetX = -length;
		}
		if(offsetY > length)
		{
			offsetY = length;
		}
		if(offsetY < -length)
		{
			offsetY = -length;
		}
		// The end point is the control point, and the tip is end plus offset; the path is stroked
		// twice, first with the thick black outline and then with the thin inner line drawn over
		// it.
		Path p = new Path();
		p.moveTo(xStart, yStart);
		p.quadTo(xEnd, yEnd, xEnd + offsetX, yEnd + offsetY);
		canvas.drawPath(p, tailPaint);
		Path p2 = new Path();
		p2.moveTo(xStart, yStart);
		p2.quadTo(xEnd, yEnd, xEnd + offsetX, yEnd + offsetY);
		canvas.drawPath(p2, tailPaint2);
	}

	@Override
	public void Draw(Canvas canvas)
	{
		if(visible)
		{
			int frame;
			// Move script in steps of SpiderMoveIncrement2: frames 1–18 go right, 19–27 down,
			// 28–36 left and 37–45 down, adding a Net point at the last frame of each leg.
			if(IsMoveAnimationRunning())
			{
				frame = this.moveAnimation.GetCurrentFrame();
				if(this.prevMoveAnimationFrame != frame)
				{
					this.prevMoveAnimationFrame = frame;
					if(frame <= 18)
					{
						x += GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.RIGHT);
						if(frame == 18)
						{
							this.animationNet.AddPoint(x, y);
						}
					}
					else if(frame <= 27)
					{
						y += GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.DOWN);
						if(frame == 27)
						{
							this.animationNet.AddPoint(x, y);
						}
					}
					else if(frame <= 36)
					{
						x -= GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.LEFT);
						if(frame == 36)
						{
							this.animationNet.AddPoint(x, y);
						}
					}
					else if(frame <= 45)
					{
						y += GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.DOWN);
						if(frame == 45)
						{
							this.animationNet.AddPoint(x, y);
						}
					}
				}
			}
			if(IsEncloseLineAnimationRunning())
			{
				int frame2 = this.encloseLineAnimation.GetCurrentFrame();
				if(this.prevEncloseLineAnimationFrame != frame2)
				{
					this.prevEncloseLineAnimationFrame = frame2;
					// Frames 1–8 move left; from frame 9 the Net is emptied, the board is reset, x
					// snaps to GameSettings.Left, and block items (1..6, 1..3) and (1..3, 4..6)
					// are set and drawn.
					if(frame2 >= 9)
					{
						this.animationNet.GetPoints().clear();
						this.encloseLineAnimationBoard.Initialize();
						this.x = GameSettings.Left;
						for(int i = 0; i < 6; i++)
						{
							for(int j = 0; j < 3; j++)
							{
								this.encloseLineAnimationBoard.SetBlockItem(i + 1, j + 1);
							}
						}
						for(int i = 0; i < 3; i++)
						{
							for(int j = 0; j < 3; j++)
							{
								this.encloseLineAnimationBoard.SetBlockItem(i + 1, j + 4);
							}
						}
						this.encloseLineAnimationBoard.DrawBlockItems();
					}
					else
					{
						x -= GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.LEFT);
					}
				}
			}
			// Frames 1–9 move down and 10–27 move right, adding a Net point at frames 9 and 27.
			if(IsMoveTowardsSnakeAnimationRunning())
			{
				frame = this.moveTowardsSnakeAnimation.GetCurrentFrame();
				if(this.prevMoveTowardsSnakeAnimationFrame != frame)
				{
					this.prevMoveTowardsSnakeAnimationFrame = frame;
					if(frame <= 9)
					{
						y += GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.DOWN);
						if(frame == 9)
						{
							this.animationNet.AddPoint(x, y);
						}
					}
					else if(frame <= 27)
					{
						x += GameSettings.SpiderMoveIncrement2;
						this.SetDirection(Direction.RIGHT);
						if(frame == 27)
						{
							this.animationNet.AddPoint(x, y);
						}
					}
				}
			}
			Bitmap head = null, body = null;
			int headX = 0, headY = 0, bodyX = 0, bodyY = 0;
			// The body is centred on (x, y), and the head sits just beyond it in the facing
			// direction: its right edge at x for LEFT, left edge for RIGHT, bottom edge at y for
			// UP and top edge for DOWN.
			switch(this.direction)
			{
				case LEFT:
				{
					body = BitmapManager.GetInstance().GetBitmap("BODY_LEFT");
					head = BitmapManager.GetInstance().GetBitmap("HEAD_LEFT");
					headY -= (head.getHeight() / 2);
					bodyY -= (body.getHeight() / 2);
					headX -= head.getWidth();
					bodyX -= (body.getWidth() / 2);
					break;
				}
				case RIGHT:
				{
					body = BitmapManager.GetInstance().GetBitmap("BODY_RIGHT");
					head = BitmapManager.GetInstance().GetBitmap("HEAD_RIGHT");
					bodyY -= (body.getHeight() / 2);
					headY -= (head.getHeight() / 2);
					bodyX -= (body.getWidth() / 2);
					break;
				}
				case UP:
				{
					body = BitmapManager.GetInstance().GetBitmap("BODY_UP");
					head = BitmapManager.GetInstance().GetBitmap("HEAD_UP");
					bodyX -= (body.getWidth() / 2);
					headX -= (head.getWidth() / 2);
					headY -= head.getHeight();
					bodyY -= (body.getHeight() / 2);
					break;
				}
				case DOWN:
				{
					body = BitmapManager.GetInstance().GetBitmap("BODY_DOWN");
					head = BitmapManager.GetInstance().GetBitmap("HEAD_DOWN");
					bodyX -= (body.getWidth() / 2);
					headX -= (head.getWidth() / 2);
					bodyY -= (body.getHeight() / 2);
					break;
				}
			}
			// The kill pose is used while the kill animation runs and also afterwards when
			// killAnimationStays is set, which freezes the last drifted pose.
			if(!IsKillAnimationRunning() && !KillAnimationStays())
			{
				DrawTail(canvas, 0, 0);
				canvas.drawBitmap(body, x + bodyX, y + bodyY, GameSettings.StaticObjectPaint);
				canvas.drawBitmap(head, x + headX, y + headY, GameSettings.StaticObjectPaint);
			}
			else
			{
				//body and head drift apart in opposite directions while rotating
				int killX = 0;
				int killY = 0;
				int killBodyX = 0;
				int killBodyY = 0;
				int killHeadX = 0;
				int killHeadY = 0;
				frame = killAnimation.GetCurrentFrame();
				// Capping at maxKillFrame stops drift and rotation growing, e.g. at frame 10 with
				// directions (1, -1) the body shifts (-10, +10), the head (+10, -10) and both
				// rotate 10 degrees.
				if(frame > maxKillFrame)
				{
					frame = maxKillFrame;
				}
				killX += (-frame);
				killY += (-frame);
				killX *= killAnimationX;
				killY *= killAnimationY;
				DrawTail(canvas, killX, killY);
				killBodyX += (-frame);
				killBodyY += (-frame);
				killHeadX += (frame);
				killHeadY += (frame);
				killBodyX *= killAnimationX;
				killBodyY *= killAnimationY;
				killHeadX *= killAnimationX;
				killHeadY *= killAnimationY;
				Matrix bodyRotateMatrix = new Matrix();
				// Rotation pivots at half the move increment in bitmap space, before the
				// translation places the bitmap on screen.
				bodyRotateMatrix.postRotate(frame, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
				bodyRotateMatrix.postTranslate(x + bodyX + killBodyX, y + bodyY + killBodyY);
				canvas.drawBitmap(body, bodyRotateMatrix, GameSettings.StaticObjectPaint);
				Matrix headRotateMatrix = new Matrix();
				headRotateMatrix.postRotate(frame, GameSettings.SpiderMoveIncrement / 2, GameSettings.SpiderMoveIncrement / 2);
				headRotateMatrix.postTranslate(x + headX + killHeadX, y + headY + killHeadY);
				canvas.drawBitmap(head, headRotateMatrix, GameSettings.StaticObjectPaint);
			}
		}
		// Runs even when the piece is hidden: on about one call in 15, if no tail animation runs,
		// a sway starts in a random direction.
		Random r = new Random();
		if(r.nextInt(15) == 5 && !this.IsTailAnimationRunning())
		{
			if(r.nextInt(2) == 1)
			{
				this.StartTailAnimation(true);
			}
			else
			{
				this.StartTailAnimation(false);
			}
		}
	}
}
