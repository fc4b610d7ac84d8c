// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx;

public interface Application {
	public void exit();

	public Preferences getPreferences(String name);
}
