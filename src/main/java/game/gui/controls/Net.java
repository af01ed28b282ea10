/*
 * Draws a spider's thread as a gray polyline through a list of recorded points, then adds one more
 * segment from the last point to the spider's current position. Points are appended through
 * AddPoint or swapped in as a whole list, and the order they are stored in is the order they are
 * joined. Redraw never requests a repaint.
 */
package game.gui.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import game.core.PartBase;

import java.util.ArrayList;

//################################################################ CLASS Net ############################################################
public class Net extends PartBase {
	/**
	 * Consecutive entries are joined by a segment, so insertion order decides the shape of the
	 * net.
	 */
	private ArrayList<Point> points;
	private Spider spider;
	private Paint netPaint;

	//######################################### CONSTRUCTORS ###################################################
	public Net(Spider spider)
	{
		this.visible=true;
		
		this.netPaint = new Paint();
		this.netPaint.setColor(Color.rgb(120,120,120));
		this.netPaint.setStrokeWidth(2);
		this.netPaint.setStrokeJoin(Paint.Join.BEVEL);
		this.netPaint.setStrokeCap(Paint.Cap.SQUARE);
		this.netPaint.setAntiAlias(true);
		
		this.points=new ArrayList<Point>();
		this.spider=spider;
	}

	//##################################### PUBLIC FUNCTIONS ###################################################
	public void AddPoint(int x, int y)
	{
		this.points.add(new Point(x,y));		
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller show up in the next Draw.
	 */
	public ArrayList<Point> GetPoints()
	{
		return this.points;
	}
	
	public void SetPoints(ArrayList<Point> points)
	{
		this.points=points;
	}

	public boolean Redraw() {
		return false;
	}

	public void Draw(Canvas canvas) {
		if(this.visible)
		{
			// Starting with null means the first point only becomes an anchor; with an empty list
			// nothing at all is drawn, not even the line to the spider.
			Point last=null;
						
			for(int i=0; i<this.points.size(); i++)
			{
				if(last!=null)
				{
					if(last.x==this.points.get(i).x)
						canvas.drawLine(last.x, last.y, this.points.get(i).x, this.points.get(i).y, this.netPaint);
					else
						canvas.drawLine(last.x, last.y, this.points.get(i).x, this.points.get(i).y, this.netPaint);						
				}
				
				last=this.points.get(i);
			}
			
			// Connect the last net point to the spider
			if(last!=null)
				if(last.x==this.spider.GetX())
					canvas.drawLine(last.x, last.y, this.spider.GetX(), this.spider.GetY(), this.netPaint);
				else
					canvas.drawLine(last.x, last.y, this.spider.GetX(), this.spider.GetY(), this.netPaint);
		}
	}
}
