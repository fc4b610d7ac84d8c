// Stand-in for libGDX (0.9-era API): a renderer stand-in that draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	final Matrix4 transform = new Matrix4();
	boolean drawing;

	public void begin() {
		if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		drawing = true;
	}

	public void end() {
		if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		drawing = false;
	}

	/**
	 * Ignored in this stub; libGDX's SpriteBatch applies these factors when blending.
	 */
	public void setBlendFunction(int srcFunc, int dstFunc) {
	}

	public Matrix4 getTransformMatrix() {
		return transform;
	}
}
