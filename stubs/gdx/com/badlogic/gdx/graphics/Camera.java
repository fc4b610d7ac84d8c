// Stand-in for libGDX (0.9-era API): the stage's viewport.
package com.badlogic.gdx.graphics;

public class Camera {
	public float viewportWidth, viewportHeight;

	public Camera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}
}
