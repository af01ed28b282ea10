/*
 * Default IPart that keeps position, starting and board coordinates, selection and visibility in
 * plain fields for subclasses to use. Its drawing, hit test and size methods do nothing, or return
 * false or 0, until a subclass overrides them.
 */
package game.core;

import android.content.Context;
import android.graphics.Canvas;

import game.core.enums.PartType;

public class PartBase implements IPart {

	protected int x;
	protected int y;
	protected int initialX;
	protected int initialY;
	protected int boardX;
	protected int boardY;
	protected boolean selected;
	/**
	 * Never assigned in this class, so GetType returns null unless a subclass sets it.
	 */
	protected PartType partType;
	/**
	 * Defaults to false, so a new part reports itself hidden until Show is called.
	 */
	protected boolean visible;
	
	/**
	 * Set only through SetContext, and null until then.
	 */
	protected Context context;
	
	public PartBase() {
		
	}
	
	@Override
	public boolean Redraw() {
		// Returning false means a part that does not override this never asks a DrawingCoordinator
		// for a repaint.
		return false;
	}

	@Override
	public void Draw(Canvas canvas) {
		//override me
	}

	@Override
	public boolean IsHit(int x, int y) {
		//override me
		return false;
	}

	@Override
	public int GetX() {
		return x;
	}

	@Override
	public int GetY() {
		return y;
	}
	
	@Override
	public int GetWidth() {
		return 0;
	}

	@Override
	public int GetHeight() {
		return 0;
	}
	
	@Override
	public int GetInitialX() {
		return this.initialX;
	}

	@Override
	public int GetInitialY() {
		return this.initialY;
	}

	@Override
	public int GetBoardX() {
		return this.boardX;
	}

	@Override
	public int GetBoardY() {
		return this.boardY;
	}
	
	@Override
	public void SetX(int x) {
		this.x = x;
	}
	
	@Override
	public void SetY(int y) {
		this.y = y;
	}

	@Override
	public void SetInitialX(int x) {
		this.initialX = x;
	}

	@Override
	public void SetInitialY(int y) {
		this.initialY = y;
	}

	@Override
	public void SetBoardX(int x) {
		this.boardX = x;
	}

	@Override
	public void SetBoardY(int y) {
		this.boardY = y;
	}

	public void SetContext(Context context) {
		this.context = context;
	}

	@Override
	public void Select() {
		selected = true;
	}
	
	@Override
	public void Unselect() {
		selected = false;
	}

	@Override
	public boolean IsSelected() {
		return this.selected;
	}

	@Override
	public PartType GetType() {
		return this.partType;
	}

	@Override
	public boolean IsVisible() {
		return visible;
	}
	
	public void Show() {
		visible = true;
	}
	
	public void Hide() {
		visible = false;
	}
	
}
