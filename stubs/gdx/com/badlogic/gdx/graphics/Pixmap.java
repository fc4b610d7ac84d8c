// Stand-in for libGDX (0.9-era API): only its size is kept.
package com.badlogic.gdx.graphics;

public class Pixmap {
	public enum Format {
		Alpha, RGB565
	}

	final int width, height;

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void drawRectangle(int x, int y, int width, int height) {
	}

	public void dispose() {
	}
}
