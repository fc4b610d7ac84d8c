/*
 * Launches the game with an expansion file in place and checks the back key's exit dialog and the
 * Flurry analytics session across pause and resume. The helpers send a full back press and count
 * Exit actors on the stage.
 */
package com.elvavan.anomalylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import app.book.Exit;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ExitAndAnalyticsTest extends AppTest {
	ActivityController<AnomalyAndroid> game;
	Activity activity;

	@Before
	public void start() throws Exception {
		AppDriver.placeObb();
		game = AppDriver.launch();
		activity = game.get();
		AppDriver.run(500);
	}

	void back() {
		// A full press, down then up, followed by a short run so the stage can react.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.run(16);
	}

	int exits() {
		int count = 0;
		for (Object actor : AppDriver.stage().getActors())
			if (actor instanceof Exit) count++;
		return count;
	}

	@Test
	public void backShowsOneExitDialogWhoseCancelRemovesIt() {
		back();
		// A second back must not stack another dialog.
		back();
		assertEquals(1, exits());
		assertFalse(activity.isFinishing());
		// This point lands on the dialog's cancel button; it moves if the dialog layout changes.
		AppDriver.tap(activity, 590, 291);
		assertEquals(0, exits());
		back();
		assertEquals(1, exits());
	}

	@Test
	public void quitInTheExitDialogEndsTheApp() {
		back();
		// This point lands on the dialog's quit button.
		AppDriver.tap(activity, 399, 291);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeEndAndStartTheAnalyticsSession() {
		assertTrue(FlurryAgent.isSessionActive());
		game.pause();
		assertFalse(FlurryAgent.isSessionActive());
		game.resume();
		assertTrue(FlurryAgent.isSessionActive());
	}
}
