// STAND-IN: there is no ad service here. This plain grey view stands where the ad banner
// would be; GameActivity.ShowAds and HideAds only show and hide it.
package com.obretix.mousevssnake.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdBanner extends View
{
	public AdBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.GRAY);
	}
}
