/*
 * Runs the game loop until SetRunning(false): each pass lets the logic act, then locks, draws and
 * posts the canvas only when the view's coordinator reports a due frame.
 */
package game.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import game.logic.ILogic;

public class GameThread extends Thread {

	/**
	 * Volatile so a SetRunning(false) from another thread is seen by the loop.
	 */
	private volatile boolean running;
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	private ILogic logic;
	private GameView gameView;
	
	public GameThread(SurfaceHolder surfaceHolder, Context context, GameView gameView) {
		super();
		this.surfaceHolder = surfaceHolder; 
		this.running = false;
		this.gameView = gameView;
	}
	
	public void SetRunning(boolean running) {
		this.running = running;
	}

	public void SetLogic(ILogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void run() {
		
		super.run();

		while (this.running) {
		
			if (logic !=null) 
				logic.PerformAction();
			
			if (gameView.GetDrawingCoordinator().Redraw()) {
				canvas = surfaceHolder.lockCanvas();				
				
				// lockCanvas can return null when the surface is unavailable, so drawing is
				// skipped for that pass.
				if (canvas != null) {
					gameView.doDraw(canvas);
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}						
		}
	}
}
