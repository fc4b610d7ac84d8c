// Stand-in for libGDX (0.9-era API): holds the input processor and the back-key flag that the
// backend passes touches and keys through.
package com.badlogic.gdx;

public class Input {
	public static class Keys {
		public static final int BACK = 4;
	}

	InputProcessor processor;
	boolean catchBack;

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	public boolean isCatchBackKey() {
		return catchBack;
	}
}
