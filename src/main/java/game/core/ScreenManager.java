/*
 * Keeps the default display's pixel size in a lazily created singleton and turns it into a scale
 * factor against a 1280x720 reference, enlarging the factor on smaller screens. Width and height
 * stay 0 until SetContext runs.
 */
package game.core;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScreenManager
{	
	private static ScreenManager instance;
	private int width;
	private int height;
	
	private ScreenManager()
	{
	}
	
	public static ScreenManager GetInstance()
	{
		if (ScreenManager.instance == null)
		{
			ScreenManager.instance = new ScreenManager();
		}
		
		return ScreenManager.instance;
	}
	
	public void SetContext(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight(); 
	}
	
	public int GetWidth()
	{
		return width;
	}
	
	public int GetHeight()
	{
		return height;
	}
	
	public float GetScreenRatio()
	{
		float bestScreenWidth = 1280;
		float bestScreenHeight = 720;
		
		//best screen heigth - 720
		//best screen width - 1280
		
		float widthRatio = ScreenManager.GetInstance().GetWidth() / bestScreenWidth;
		float heightRatio = ScreenManager.GetInstance().GetHeight() / bestScreenHeight;
		
		// Taking the smaller ratio keeps scaled content within both dimensions.
		float screenRatio = Math.min(widthRatio, heightRatio);
		
		// Example: 640x360 gives 0.5, so it is multiplied by 1.3 to give 0.65; 480x270 gives
		// 0.375, times 1.7 ≈ 0.64. Ratios of 1 or more are returned unchanged.
		if (screenRatio < 0.5)
		{
			screenRatio *= 1.7;
		}
		else if (screenRatio < 1)
		{
			screenRatio *= 1.3;
		}
		
		return screenRatio;
	}
}
