package app.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import app.book.Pages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.elvavan.anomalylite.AppDriver;
import com.elvavan.anomalylite.AppTest;

import org.junit.Before;
import org.junit.Test;

public class TitleTest extends AppTest {
	Activity activity;
	MainStage stage;
	TitleScreen title;

	static Preferences prefs() {
		return Gdx.app.getPreferences("my-preferences");
	}

	/** Starts the app with page 6 saved and waits until the title menu has slid in. */
	@Before
	public void showTitle() throws Exception {
		AppDriver.placeObb();
		activity = AppDriver.launch().get();
		Preferences prefs = prefs();
		prefs.putInteger("pg", 6);
		prefs.flush();
		AppDriver.run(8000);
		stage = AppDriver.stage();
		title = (TitleScreen) stage.getActors().get(0);
	}

	@Test
	public void startResetsTheSavedPageAndOpensPageZeroFromTheInstructions() {
		AppDriver.tap(activity, title.startButton);
		AppDriver.run(2000);
		assertEquals(0, prefs().getInteger("pg", -1));
		assertEquals("only the instructions and their start area", 2, title.getActors().size());
		AppDriver.tap(activity, 418, 52);
		AppDriver.run(2500);
		assertEquals(0, Pages.current(stage.book));
		assertSame(stage.book, stage.getActors().get(0));
		assertEquals(1, stage.getActors().size());
	}

	@Test
	public void resumeOpensTheBookAtTheSavedPage() {
		AppDriver.tap(activity, title.resumeButton);
		AppDriver.run(4500);
		assertNull(stage.titleScreen);
		assertEquals(6, Pages.current(stage.book));
	}
}
