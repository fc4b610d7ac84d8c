package com.elvavan.anomalylite;

import app.general.Anomaly;
import app.general.VariableStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: the app's static state starts as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void newProcess() {
		Anomaly.sceneChanger = null;
		Anomaly.obbPath = "";
		Anomaly.exitShowing = false;
		ADownloaderActivity.didDownload = false;
		ADownloaderActivity.moutCalled = false;
		VariableStore.appInit = false;
		VariableStore.screenShowing = false;
		VariableStore.inAutoGuidedMode = false;
		VariableStore.voPlaying = false;
		VariableStore.sc = null;
		VariableStore.scMusic = null;
	}
}
