package com.obretix.mousevssnake;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import game.panels.GamePanel;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on Robolectric's 1280x720 device, lets its own GameThread run it on a bitmap
 * surface for a few seconds, and writes the last frame to target/mousevssnake.png.
 * Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	@Test
	public void Start() throws Exception
	{
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		GamePanel panel = (GamePanel) layout.getChildAt(0);
		
		BitmapSurface surface = new BitmapSurface();
		panel.surfaceCreated(surface);
		Thread.sleep(3000);
		panel.surfaceDestroyed(surface);
		
		try (FileOutputStream out = new FileOutputStream("target/mousevssnake.png"))
		{
			surface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Mouse vs Snake: last frame written to target/mousevssnake.png");
	}
}
