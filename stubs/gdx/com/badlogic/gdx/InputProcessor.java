// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx;

/**
 * Lacks keyUp, keyTyped and scrolled, which libGDX's interface declares.
 */
public interface InputProcessor {
	public boolean keyDown(int keycode);

	public boolean touchDown(int x, int y, int pointer, int button);

	public boolean touchUp(int x, int y, int pointer, int button);

	public boolean touchDragged(int x, int y, int pointer);
}
