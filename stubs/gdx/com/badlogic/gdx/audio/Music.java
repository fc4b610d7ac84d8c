// Stand-in for libGDX (0.9-era API): no sound is heard, but a track keeps its state. Its length
// is its file size at 128 kbit/s, and a track that is not looping ends after it, on the app's
// frame clock.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class Music {
	final FileHandle file;
	final float length;
	boolean playing, looping;
	float volume = 1, startTime;

	public Music(FileHandle file) {
		if (!file.exists()) throw new RuntimeException("Couldn't load music: " + file);
		this.file = file;
		length = file.length() * 8f / 128000f;
	}

	public void play() {
		if (isPlaying()) return;
		playing = true;
		startTime = Gdx.graphics.getTime();
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		if (playing && !looping && Gdx.graphics.getTime() - startTime >= length) playing = false;
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public void dispose() {
		playing = false;
	}
}
