// Stand-in for libGDX (0.9-era API): preferences kept in Android's SharedPreferences.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

/**
 * Integers live in SharedPreferences; puts share one editor until flush commits it.
 */
public class AndroidPreferences implements Preferences {
	final SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;

	public AndroidPreferences(SharedPreferences sharedPrefs) {
		this.sharedPrefs = sharedPrefs;
	}

	@Override
	public int getInteger(String key) {
		return getInteger(key, 0);
	}

	@Override
	public int getInteger(String key, int defValue) {
		return sharedPrefs.getInt(key, defValue);
	}

	@Override
	public void putInteger(String key, int value) {
		if (editor == null) editor = sharedPrefs.edit();
		editor.putInt(key, value);
	}

	@Override
	public void flush() {
		if (editor != null) editor.commit();
		editor = null;
	}
}
