// Stand-in for libGDX (0.9-era API): the globals that the backend sets.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Audio audio;
	public static Files files;
	public static Input input;
	public static GL10 gl;
}
