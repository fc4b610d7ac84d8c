// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx;

public interface Preferences {
	public int getInteger(String key);

	public int getInteger(String key, int defValue);

	public void putInteger(String key, int value);

	public void flush();
}
