// Stand-in for libGDX (0.9-era API): the screen size and the app's frame clock.
package com.badlogic.gdx;

public class Graphics {
	final int width, height;
	float deltaTime;
	float time;

	public Graphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Called by the backend once per frame. */
	public void advance(float delta) {
		deltaTime = delta;
		time += delta;
	}

	/** Seconds since the first frame, on the frame clock. */
	public float getTime() {
		return time;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
