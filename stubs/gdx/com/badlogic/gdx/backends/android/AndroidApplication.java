// Stand-in for libGDX's Android backend (0.9-era API), an Activity: it sets Gdx.*, calls create
// and resize, renders a frame every 16 ms on the main looper while resumed, passes pause and
// resume on, hands touches and keys (back caught when asked) to the input processor, and exit
// finishes the activity. Nothing is drawn.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;

public class AndroidApplication extends Activity implements Application {
	static final long FRAME_MILLIS = 16;

	ApplicationListener listener;
	Graphics graphics;
	Input input;
	final Handler handler = new Handler(Looper.getMainLooper());
	boolean created, running;
	long lastFrame;

	/**
	 * Renders on the main looper every 16 ms, unlike libGDX, which renders on its own GL thread.
	 */
	final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			setGlobals();
			long now = SystemClock.uptimeMillis();
			graphics.advance((now - lastFrame) / 1000f);
			lastFrame = now;
			listener.render();
			if (running) handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		// full screen with no title bar, as the game draws the whole screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		graphics = new Graphics(metrics.widthPixels, metrics.heightPixels);
		input = new Input();
		setGlobals();
		Gdx.audio = new Audio();
		Gdx.files = new Files(getAssets());
		Gdx.gl = new GL10() {
			@Override
			public void glClear(int mask) {
			}

			@Override
			public void glClearColor(float red, float green, float blue, float alpha) {
			}
		};
	}

	void setGlobals() {
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setGlobals();
		if (!created) {
			created = true;
			listener.create();
			listener.resize(graphics.getWidth(), graphics.getHeight());
		} else {
			listener.resume();
		}
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		running = false;
		handler.removeCallbacks(frame);
		setGlobals();
		listener.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		running = false;
		handler.removeCallbacks(frame);
		if (created) listener.dispose();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputProcessor processor = input.getInputProcessor();
		if (processor == null) return false;
		// Every touch goes out as pointer 0, button 0, and multi-touch actions are dropped, unlike
		// libGDX, which passes each finger's pointer index.
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return processor.touchDown(x, y, 0, 0);
		case MotionEvent.ACTION_MOVE:
			return processor.touchDragged(x, y, 0);
		case MotionEvent.ACTION_UP:
			return processor.touchUp(x, y, 0, 0);
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		InputProcessor processor = input.getInputProcessor();
		if (processor != null) processor.keyDown(keyCode);
		if (keyCode == Input.Keys.BACK && input.isCatchBackKey()) return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == Input.Keys.BACK && input.isCatchBackKey()) return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public Preferences getPreferences(String name) {
		return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
	}
}
