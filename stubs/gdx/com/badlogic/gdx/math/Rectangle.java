// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx.math;

/**
 * A position and size; set returns this rectangle.
 */
public class Rectangle {
	public float x, y, width, height;

	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public Rectangle set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}
}
