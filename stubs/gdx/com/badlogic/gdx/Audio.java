// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
	/**
	 * Gives a silent Sound, unlike libGDX's Android audio, which plays it.
	 */
	public Sound newSound(FileHandle file) {
		return new Sound(file);
	}

	public Music newMusic(FileHandle file) {
		return new Music(file);
	}
}
