package com.elvavan.anomalylite;

import app.general.Anomaly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches AnomalyAndroid under Robolectric with the expansion file in place, runs
 * its frames for some seconds and prints what is on its stage.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppDriver.placeObb();
		AppDriver.launch();
		AppDriver.run(Long.getLong("seconds", 8) * 1000);
		System.out.println("---------------- EXPANSION FILE MOUNTED AT " + Anomaly.obbPath);
		System.out.println("---------------- STAGE");
		System.out.print(AppDriver.dump(AppDriver.stage().getRoot(), ""));
	}
}
