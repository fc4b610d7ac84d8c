/*
 * Checks a normal start: with the expansion file in place the app mounts it and puts a TitleScreen
 * first on the stage, also when a garbage collection happens while the mount is under way.
 */
package com.elvavan.anomalylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.general.Anomaly;
import app.general.TitleScreen;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void startsWithTheExpansionFileMountedAndShowsTheTitleScreen() throws Exception {
		AppDriver.placeObb();
		AppDriver.launch();
		AppDriver.run(1000);

		// On failure the message shows obbPath.
		assertTrue(Anomaly.obbPath, Anomaly.getFile("pages/Pg004.etc1").exists());
		TitleScreen title = AppDriver.find(AppDriver.stage().getRoot(), TitleScreen.class);
		assertNotNull(title);
		assertEquals(title, AppDriver.stage().getActors().get(0));
	}

	@Test
	public void theMountIsReportedAfterAGarbageCollectionWhileItRuns() throws Exception {
		AppDriver.placeObb();
		AppDriver.launch();
		System.gc();
		AppDriver.run(1000);
		assertTrue("mounted", Anomaly.getFile("pages/Pg004.etc1").exists());
	}
}
