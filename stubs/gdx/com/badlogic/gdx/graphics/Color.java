// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx.graphics;

public class Color {
	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	/**
	 * Values are stored as given, without the clamp to 0 through 1 that libGDX applies.
	 */
	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}
}
