// Stand-in for libGDX (0.9-era API): no sound is heard; each play is an instance with its own
// volume, and the sound counts its plays.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.Map;

public class Sound {
	final FileHandle file;
	final Map<Long, Float> volumes = new HashMap<Long, Float>();
	long nextId;
	boolean disposed;

	public Sound(FileHandle file) {
		if (!file.exists()) throw new RuntimeException("Couldn't load sound: " + file);
		this.file = file;
	}

	public long play() {
		if (disposed) throw new IllegalStateException("Sound disposed: " + file);
		volumes.put(nextId, 1f);
		return nextId++;
	}

	public void setVolume(long soundId, float volume) {
		if (volumes.containsKey(soundId)) volumes.put(soundId, volume);
	}

	public int getPlayCount() {
		return (int) nextId;
	}

	public void stop() {
		volumes.clear();
	}

	public void dispose() {
		disposed = true;
	}
}
