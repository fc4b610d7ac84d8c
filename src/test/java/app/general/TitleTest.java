/*
 * Checks the title screen's buttons and hotspots by tapping them at stage coordinates under
 * Robolectric. showTitle runs before each case: it places the expansion file, launches the app,
 * saves page 6 and lets 8 seconds of frames pass so the title menu is in place. It then takes the
 * stage's first actor as the TitleScreen. Each hotspot check goes through tapOpens, which takes
 * the next activity the app started and compares its data with the expected address.
 */
package app.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.book.Pages;

import app.screens.Buy;
import app.screens.LinksScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
		// Page 6 is saved after launch but before the title appears, so Resume has a saved page
		// other than 0 to open.
		Preferences prefs = prefs();
		prefs.putInteger("pg", 6);
		prefs.flush();
		AppDriver.run(8000);
		stage = AppDriver.stage();
		// Relies on the title screen being the stage's first actor once the 8 s have passed.
		title = (TitleScreen) stage.getActors().get(0);
	}

	@Test
	public void startResetsTheSavedPageAndOpensPageZeroFromTheInstructions() {
		AppDriver.tap(activity, title.startButton);
		AppDriver.run(2000);
		// The default of -1 tells a missing key apart from a reset to 0.
		assertEquals(0, prefs().getInteger("pg", -1));
		// After Start the title holds only two children: the instructions and the area that begins
		// reading.
		assertEquals("only the instructions and their start area", 2, title.getActors().size());
		// That area lies near the bottom middle; 2500 ms lets the book replace the title as the
		// stage's only actor.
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
		// The stage drops its title screen reference once the book opens.
		assertNull(stage.titleScreen);
		assertEquals(6, Pages.current(stage.book));
	}

	/**
	 * Expected addresses of the four social links, shared by the title, links and Buy screen
	 * checks.
	 */
	static final String FACEBOOK = "https://www.facebook.com/ExampleStudio", TWITTER = "http://twitter.com/ExampleStudio",
			YOUTUBE = "http://www.youtube.com/examplestudio", BLOG = "http://www.studio.example/blog/";

	/** Taps the point and checks the address the app opened. */
	void tapOpens(float x, float y, String address) {
		AppDriver.tap(activity, x, y);
		AppDriver.run(16);
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
		// what the latest tap started; no intent turns into a null address, so the assert fails
		// with both values shown.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(address, intent == null ? null : intent.getData().toString());
	}

	@Test
	public void theSocialHotspotsOpenTheBrowser() {
		tapOpens(428, 85, FACEBOOK);
		tapOpens(483, 85, TWITTER);
		tapOpens(538, 85, YOUTUBE);
		tapOpens(593, 85, BLOG);
	}

	/** The prop picture: the one 300 wide. */
	static Actor prop(LinksScreen links) {
		// The prop is found by width alone, so no other child of the links screen may be 300 wide.
		for (Actor actor : links.getActors())
			if (actor.width == 300) return actor;
		return null;
	}

	@Test
	public void theLinksScreenSlidesUpSwitchesPropsOpensLinksAndClosesAfterTheSlideIn() {
		AppDriver.tap(activity, title.linksButton);
		LinksScreen links = AppDriver.find(title, LinksScreen.class);
		// The links screen starts 600 below its shown place, the stage's height, and slides up.
		float shown = links.y + 600;
		AppDriver.run(2150);
		// A close tap at 2150 ms must be ignored because the slide-in has not finished; 100 ms
		// later the screen is fully up.
		AppDriver.tap(activity, 950, 575);
		assertSame("the close area waits for the slide-in", title, links.parent);
		AppDriver.run(100);
		assertEquals(shown, links.y, 0.5f);

		// Each prop tap switches the picture, told apart by its height: 210, then 220, 200 and
		// back to 210.
		assertEquals(210, prop(links).height, 0);
		AppDriver.tap(activity, 304, 261);
		assertEquals(220, prop(links).height, 0);
		AppDriver.tap(activity, 496, 260);
		assertEquals(200, prop(links).height, 0);
		AppDriver.tap(activity, 136, 261);
		assertEquals(210, prop(links).height, 0);

		tapOpens(860, 222, FACEBOOK);
		tapOpens(930, 222, TWITTER);
		tapOpens(860, 152, YOUTUBE);
		tapOpens(927, 152, BLOG);
		tapOpens(719, 192, "http://www.studio.example/");
		tapOpens(732, 466, "http://www.studio.example/where-to-buy/");

		// Once the slide-in is done, the same close point removes the screen within 1300 ms.
		AppDriver.tap(activity, 950, 575);
		AppDriver.run(1300);
		assertNull(links.parent);
	}

	@Test
	public void unlockMutesTheTitleMusicAndTheBuyScreenRunsItsSlideshowAndLinks() {
		AppDriver.tap(activity, title.unlockButton);
		// Unlock silences the title music by setting its volume to 0 while it keeps playing.
		assertEquals(0, title.bgm.getVolume(), 0);
		assertTrue(title.bgm.isPlaying());
		Buy buy = AppDriver.find(title, Buy.class);
		int shown = buy.getActors().size();
		// The summed wait must let the slideshow add at least two more pictures to the Buy screen.
		AppDriver.run(5000 + 3500 + 700 + 700 + 200);
		assertTrue("the slideshow went on", buy.getActors().size() >= shown + 2);

		tapOpens(792, 112, "market://details?id=com.elvavan.anomaly");
		tapOpens(115, 150, FACEBOOK);
		tapOpens(190, 150, TWITTER);
		tapOpens(115, 77, YOUTUBE);
		tapOpens(190, 77, BLOG);

		// Buy closes from the same top-right point as elsewhere.
		AppDriver.tap(activity, 994, 570);
		AppDriver.run(600);
		assertNull(buy.parent);
	}
}
