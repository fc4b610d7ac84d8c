/*
 * Starts the game: builds the Android resolver around this activity and hands it to Anomaly, which
 * libGDX runs with OpenGL ES 2.0, a held wake lock and landscape orientation.
 */
package com.elvavan.anomalylite;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.general.Anomaly;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AnomalyAndroid extends AndroidApplication 
{
	ActionResolverAndroid actionResolver;
	
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		cfg.useWakelock = true;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		actionResolver = new ActionResolverAndroid(this);
		
		initialize(new Anomaly(actionResolver),cfg);
	}
}
