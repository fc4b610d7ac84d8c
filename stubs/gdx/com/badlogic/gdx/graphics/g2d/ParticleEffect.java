// Stand-in for libGDX (0.9-era API): reads the effect file's duration and image, and runs the
// effect on the frame clock from start() until the duration has passed; no particle is drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class ParticleEffect {
	float x, y;
	float duration, elapsed;
	boolean running;
	Texture image;

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		String[] lines = effectFile.readString().split("\n");
		for (int i = 0; i < lines.length - 1; i++) {
			String line = lines[i].trim();
			if (line.equals("- Duration -")) {
				for (int j = i + 1; j < lines.length && !lines[j].trim().startsWith("-"); j++)
					if (lines[j].startsWith("lowMin:")) duration = Float.parseFloat(lines[j].substring(7).trim());
			} else if (line.equals("- Image Path -")) {
				image = new Texture(imagesDir.child(lines[i + 1].trim()));
			}
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void start() {
		elapsed = 0;
		running = true;
	}

	/** Advances the effect by delta seconds. */
	public void draw(SpriteBatch batch, float delta) {
		if (!running) return;
		elapsed += delta * 1000;
		if (elapsed >= duration) running = false;
	}

	public boolean isComplete() {
		return !running;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
