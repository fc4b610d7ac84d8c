// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx.graphics;

public interface GL20 {
	public static final int GL_SRC_ALPHA = 0x0302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
}
