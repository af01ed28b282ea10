/*
 * Steps a frame counter from 0 toward a frame total, moving at most once per time period. Start
 * resets it, and callers poll Redraw, which advances and says whether to draw. Once the total is
 * reached, a later Redraw stops it and raises an end flag that ProcessAnimationEnd clears.
 */
package game.core;

import java.util.Date;

public class AnimationCoordinator {
	
	private int previousFrame;
	private int currentFrame;
	private int frames;
	
	private int frameTimePeriod;
	private int dynamicSpeed;
	private long previousFrameDate;
	
	private boolean running;
	private boolean waitingForEndProcessed;
	private boolean paused;
	
	public AnimationCoordinator (int frames, int frameTimePeriod, int dynamicSpeed ) {
		this.frames = frames;
		this.frameTimePeriod = frameTimePeriod;
		this.dynamicSpeed = dynamicSpeed;
		this.waitingForEndProcessed = false;
		this.paused = false;
	}
	
	public void Start () {
		this.previousFrame = 0;
		this.currentFrame = 0;
		this.running = true;
		previousFrameDate = new Date().getTime();
		this.waitingForEndProcessed = false;
		this.paused = false;
	}
	
	public void Pause() {
		this.paused = true;
	}
	
	public void Unpause() {
		this.paused = false;
	}
	
	public void Stop() {
		this.running = false;
		this.waitingForEndProcessed = false;
	}
	
	/**
	 * Returns true only on a tick where the frame advanced; paused, stopped or too-early calls
	 * return false.
	 */
	public boolean Redraw() {
		
		boolean result = false;
		
		if (running) {
			
			if (paused)
				return result;

			
			long currentDate = new Date().getTime();
			
			// Pausing does not reset the timestamp, so the first tick after Unpause advances at
			// once if the period has passed.
			if (currentDate > previousFrameDate + frameTimePeriod) {
				if (currentFrame < frames) {
					previousFrame = currentFrame;

					if (this.dynamicSpeed > 0) {
						// The step shrinks as the end nears. For frames=10 and dynamicSpeed=4: 0→4
						// (4×1.0), 4→6 (4×0.6=2.4→2), 6→7 (4×0.4=1.6→1); from then on it steps by
						// 1.
						double ratio = (double)(frames - currentFrame) / frames;
						int addition = (int)(this.dynamicSpeed * ratio);
						if (addition == 0) addition = 1;
						currentFrame += addition;
					}
					else
						currentFrame++;
					
					previousFrameDate = currentDate;
					result = true;
				}
				else {
					running = false;
					waitingForEndProcessed = true;
				}
			}
		}
		
		
		return result;
	}
	
	public boolean IsRunning() {
		return running;
	}
	
	public boolean WaitingForEndProcessed() {
		return waitingForEndProcessed;
	}
	
	public void ProcessAnimationEnd() {
		waitingForEndProcessed = false;
	}
	
	public int GetPreviousFrame() {
		return previousFrame;
	}
	
	public int GetCurrentFrame() {
		return this.currentFrame;
	}
	
	
}
