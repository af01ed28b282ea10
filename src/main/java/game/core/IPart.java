/*
 * Adds to the drawing contract a part's current, starting and board coordinates, its size,
 * visibility, selection state and PartType.
 */
package game.core;

import game.core.enums.PartType;

public interface IPart extends IDraw {

	public boolean IsVisible();
	public int GetX();
	public int GetY();
	public int GetWidth();
	public int GetHeight();
	public int GetInitialX();
	public int GetInitialY();
	public int GetBoardX();
	public int GetBoardY();
	public void SetX(int x);
	public void SetY(int y);
	public void SetInitialX(int x);
	public void SetInitialY(int y);
	public void SetBoardX(int x);
	public void SetBoardY(int y);
	public void Select();
	public void Unselect();
	public boolean IsSelected();
	public boolean IsHit(int x, int y);
	public PartType GetType();
	
}
