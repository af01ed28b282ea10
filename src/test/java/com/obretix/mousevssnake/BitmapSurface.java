// STAND-IN for the device's surface: Robolectric never creates one for a SurfaceView.
// The game draws every frame on one 1280x720 bitmap, which keeps the last frame.
package com.obretix.mousevssnake;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.shadows.ShadowSurfaceView;

public class BitmapSurface extends ShadowSurfaceView.FakeSurfaceHolder
{
	public final Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	
	/**
	 * Each lock gives a new Canvas on the same bitmap, so every frame lands in, and stays in,
	 * frame.
	 */
	@Override
	public Canvas lockCanvas()
	{
		return new Canvas(frame);
	}
}
