package com.obretix.mousevssnake;

import android.graphics.Bitmap;

import game.core.GamePlayer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		GamePlayer player = new GamePlayer();
		player.panel.surfaceCreated(player.surface);
		// GameThread draws on its own thread meanwhile; three seconds let it draw before the
		// surface is destroyed.
		Thread.sleep(3000);
		player.panel.surfaceDestroyed(player.surface);
		
		try (FileOutputStream out = new FileOutputStream("target/mousevssnake.png"))
		{
			// PNG is lossless, so the quality argument of 100 has no effect.
			player.surface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Mouse vs Snake: last frame written to target/mousevssnake.png");
	}
}
