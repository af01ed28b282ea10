/*
 * Hosts the main layout and resets shared game state on each creation, exposing the activity, its
 * part list and the selected part through public static fields.
 */
package com.obretix.mousevssnake;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import game.core.IPart;
import game.logic.GameSettings;

import java.util.ArrayList;

public class GameActivity extends Activity
{
	public static ArrayList<IPart> parts;
	public static IPart selectedPart;
	public static GameActivity instance;
	
	private View adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		instance = this;
		parts = new ArrayList<IPart>();
		selectedPart = null;
		GameSettings.Preferences = getPreferences(MODE_PRIVATE);
		
		setContentView(R.layout.main);
		adView = findViewById(R.id.ad_banner);
	}
	
	public void ShowAds()
	{
		adView.setVisibility(View.VISIBLE);
	}
	
	public void HideAds()
	{
		// GONE rather than INVISIBLE also frees the banner's layout space.
		adView.setVisibility(View.GONE);
	}
}
