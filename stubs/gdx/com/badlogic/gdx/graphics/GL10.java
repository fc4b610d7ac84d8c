// Stand-in for libGDX (0.9-era API): a renderer stand-in, nothing is drawn.
package com.badlogic.gdx.graphics;

public interface GL10 {
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;
	public static final int GL_ONE = 1;
	public static final int GL_ONE_MINUS_SRC_COLOR = 0x0301;

	public void glClear(int mask);

	public void glClearColor(float red, float green, float blue, float alpha);
}
