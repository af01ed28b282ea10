/*
 * Collects drawable objects and, each time Redraw is polled, reports whether any of them or a
 * one-shot manual request needs a repaint.
 */
package game.core;

import java.util.ArrayList;

public class DrawingCoordinator {

	private ArrayList<IDraw> drawingObjects;
	private boolean redraw;
	
	public DrawingCoordinator() {
		drawingObjects =  new ArrayList<IDraw>();
	}
	
	public void AddDrawingObject(IDraw drawingObject) {
		drawingObjects.add(drawingObject);
	}
	
	public void SetManualRedraw() {
		this.redraw = true;
	}
	
	public boolean Redraw() {
			
		boolean result = true;
		
		// All objects are polled even after one returns true, and the flag is cleared whenever the
		// call returns true.
		for (int i = 0; i < drawingObjects.size(); i++) {
			IDraw drawingObject = drawingObjects.get(i);
			if (drawingObject.Redraw())
				redraw = true;
		}
		
		if (redraw)
			this.redraw = false;
		else result = false;
		
		return result;
	}
}
