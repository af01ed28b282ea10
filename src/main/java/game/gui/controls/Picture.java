/*
 * Draws a bitmap at a set position and fades it using animation coordinators. A caller starts the
 * show, hide or wait animation. It then calls Redraw each tick to advance all three and learn
 * whether a repaint is needed, and then calls Draw. Draw applies the frame change of a running
 * show or hide animation to the paint's alpha before drawing the bitmap. The wait animation never
 * affects drawing here; its state is only reported through IsWaitAnimationRunning.
 */
package game.gui.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.core.AnimationCoordinator;
import game.core.PartBase;

//################################################################ CLASS Picture ############################################################
public class Picture extends PartBase {
	private Bitmap pictureBitmap;
	private Paint picturePaint;
	private AnimationCoordinator animationShow;
	private AnimationCoordinator animationHide;
	private AnimationCoordinator animationWait;

	//######################################### CONSTRUCTORS ###################################################
	public Picture(int x, int y, Bitmap textAreaBitmap)
	{
		super();
		
		// The position fields x and y, and visible, are not declared here, so they come from
		// PartBase.
		this.x=x;
		this.y=y;
		this.pictureBitmap=textAreaBitmap;
		
		this.animationShow=new AnimationCoordinator(255,0,50);
		this.animationHide=new AnimationCoordinator(255,0,50);
		this.animationWait=new AnimationCoordinator(3,1000,0);
		
		this.picturePaint=new Paint();
		
		this.visible=true;		
	}

	//##################################### PUBLIC FUNCTIONS ###################################################
	public int GetWidth()
	{
		return this.pictureBitmap.getWidth();
	}
	
	public int GetHeight()
	{
		return this.pictureBitmap.getHeight();
	}
	
	public boolean Redraw()
	{
		// Advances all three coordinators, then ends each one that reports a pending end. The
		// result is true if any of the three Redraw calls returned true.
		boolean animationStartRedraw=false;
		boolean animationEndRedraw=false;
		boolean animationProgressRedraw=false;
		boolean redraw=false;		
		
		animationStartRedraw=this.animationShow.Redraw();
		animationEndRedraw=this.animationHide.Redraw();
		animationProgressRedraw=this.animationWait.Redraw();
		if(this.animationShow.WaitingForEndProcessed()) this.animationShow.ProcessAnimationEnd();
		if(this.animationHide.WaitingForEndProcessed()) this.animationHide.ProcessAnimationEnd();
		if(this.animationWait.WaitingForEndProcessed()) this.animationWait.ProcessAnimationEnd();
		
		if(redraw || animationStartRedraw || animationEndRedraw || animationProgressRedraw) redraw=true;
		else redraw=false;
		
		return redraw;		
	}

	public void StartShowAnimation()
	{
		// A call while the show is already running is ignored, so alpha is not reset partway
		// through a fade.
		if(!this.animationShow.IsRunning())
		{
			// Alpha starts at zero because Draw raises it by frame deltas rather than setting it
			// outright.
			this.picturePaint.setAlpha(0);
			this.animationShow.Start();	
		}
	}
	
	public void StartHideAnimation()
	{
		if(!this.animationHide.IsRunning())
		{
			// Hide starts from full opacity, and Draw then lowers alpha by each frame delta.
			this.picturePaint.setAlpha(255);
			this.animationHide.Start();	
		}
	}
	
	public void StartWaitAnimation()
	{
		if(!this.animationWait.IsRunning())
			this.animationWait.Start();			
	}
	
	public boolean IsShowAnimationRunning()
	{
		return this.animationShow.IsRunning();
	}
	
	public boolean IsHideAnimationRunning()
	{
		return this.animationHide.IsRunning();
	}
	
	public boolean IsWaitAnimationRunning()
	{
		return this.animationWait.IsRunning();
	}
	
	public void Draw(Canvas canvas)
	{
		int previousFrame;
		int currentFrame;
		int diff;
		
		if(this.animationShow.IsRunning())
		{
			previousFrame=this.animationShow.GetPreviousFrame();
			currentFrame=this.animationShow.GetCurrentFrame();
			// Only the change since the last frame is applied. For example, a previous frame of 10
			// and a current frame of 25 raise alpha by 15, so alpha builds up across Draw calls.
			diff=currentFrame-previousFrame;
			
			this.picturePaint.setAlpha(this.picturePaint.getAlpha()+diff);
		}		
		
		if(this.animationHide.IsRunning())
		{
			previousFrame=this.animationHide.GetPreviousFrame();
			currentFrame=this.animationHide.GetCurrentFrame();
			diff=currentFrame-previousFrame;
			
			this.picturePaint.setAlpha(this.picturePaint.getAlpha()-diff);
		}		
		
		// Fading changes only alpha; visible alone decides whether the bitmap is drawn at all.
		if(this.visible) 
			canvas.drawBitmap(this.pictureBitmap, this.x, this.y, this.picturePaint);
	}
}
