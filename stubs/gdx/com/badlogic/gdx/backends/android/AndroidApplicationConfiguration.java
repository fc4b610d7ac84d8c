// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20 = false;
	public boolean useWakelock = false;
}
