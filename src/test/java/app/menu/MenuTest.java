/*
 * Opens the in-book menu with a mid-page tap and checks its drop-downs, switches, extras, help
 * overlay, thumbnail strip and the timing of auto-guided reading. Each case calls openMenu first,
 * which opens the book through AppDriver and keeps book and menu. The headers sit along the top
 * near y 573, with their items listed below them. tapAndWait gives each tap 900 ms of frames so
 * menu animations end before the asserts.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.book.Book;
import app.book.Pages;
import app.general.VariableStore;
import app.screens.CoverGallery;
import app.screens.Credits;
import app.screens.LinksScreen;
import app.screens.SizeChart;

import com.elvavan.anomalylite.AppDriver;
import com.elvavan.anomalylite.AppTest;

import org.junit.Test;

public class MenuTest extends AppTest {
	Activity activity;
	Book book;
	Menu menu;

	/** Opens the book at the page and taps mid-page to open the menu. */
	void openMenu(int page) throws Exception {
		activity = AppDriver.openBook(page);
		book = AppDriver.stage().book;
		menu = book.menu;
		// A tap in the middle of the page, away from the edge taps, opens the menu; 1000 ms lets
		// it finish showing.
		AppDriver.tap(activity, 512, 300);
		AppDriver.run(1000);
		assertTrue(menu.menuShowing);
	}

	void tapAndWait(float x, float y) {
		AppDriver.tap(activity, x, y);
		AppDriver.run(900);
	}

	@Test
	public void theFadersTapClosesTheMenu() throws Exception {
		openMenu(0);
		tapAndWait(512, 300);
		assertFalse(menu.menuShowing);
		assertFalse(menu.fader.visible);
	}

	@Test
	public void eachDropDownOpensByItsHeaderAndClosesTheOthers() throws Exception {
		openMenu(0);
		MenuTop top = menu.menuTop;
		// Header x positions: view mode 150, options 427, extras 690; opening one closes whichever
		// was open.
		tapAndWait(150, 573);
		assertTrue(top.viewModeMenu.menuDown);
		tapAndWait(427, 573);
		assertTrue(top.optionsMenu.menuDown);
		assertFalse(top.viewModeMenu.menuDown);
		tapAndWait(690, 573);
		assertTrue(top.extrasMenu.menuDown);
		assertFalse(top.optionsMenu.menuDown);
		tapAndWait(690, 573);
		assertFalse("its header closes it again", top.extrasMenu.menuDown);
	}

	/**
	 * Runs until the current area's voice-over has played and ended, then returns how long the
	 * book waited before turning on by itself.
	 */
	int autoTurnDelay() {
		// Waits up to 200 steps of 50 ms, 10 s, for the voice-over to start, then until it ends.
		// The wait before the area changes is then counted in 50 ms steps and capped at 10 s, so a
		// book that never moves on returns 10000.
		for (int i = 0; i < 200 && (VariableStore.sc == null || !VariableStore.sc.isPlaying()); i++)
			AppDriver.run(50);
		while (VariableStore.sc != null && VariableStore.sc.isPlaying())
			AppDriver.run(50);
		int area = Pages.area(book), waited = 0;
		while (Pages.area(book) == area && waited < 10000) {
			AppDriver.run(50);
			waited += 50;
		}
		return waited;
	}

	void chooseAutoGuidedMode() {
		tapAndWait(150, 573);
		// The first radio is already selected, so tapping it changes nothing; the second, at 482,
		// switches auto-guided mode on.
		tapAndWait(100, 522);
		assertTrue("the selected radio ignores a tap", menu.menuTop.viewModeMenu.radio1.isSelected);
		tapAndWait(100, 482);
		assertTrue(VariableStore.inAutoGuidedMode);
		assertTrue(menu.menuTop.viewModeMenu.radio2.isSelected);
		assertFalse(menu.menuTop.viewModeMenu.radio1.isSelected);
		// The mid-page tap closes the menu again so reading can go on.
		tapAndWait(512, 300);
	}

	@Test
	public void autoGuidedModeTurnsOnThreeSecondsAfterTheVoiceOver() throws Exception {
		openMenu(2);
		chooseAutoGuidedMode();
		// 3200 ms after the menu closes, the book has left the cover for area 1 by itself; the
		// next step must come about 3000 ms after that area's voice-over, give or take 100 ms.
		AppDriver.run(3200);
		assertEquals("on by itself after 4 s", 1, Pages.area(book));
		assertEquals(3000, autoTurnDelay(), 100);
		assertEquals(2, Pages.area(book));
	}

	@Test
	public void anExtrasScreenOpenedBeforeTheAutoStepCancelsIt() throws Exception {
		openMenu(2);
		tapAndWait(150, 573);
		tapAndWait(100, 482);
		assertTrue(VariableStore.inAutoGuidedMode);
		tapAndWait(690, 573);
		// The extras item at 535 is the size chart; while it shows, the cover is not left even
		// after 3000 ms.
		tapAndWait(689, 535);
		assertNotNull(AppDriver.find(book, SizeChart.class));
		AppDriver.run(3000);
		assertEquals("the book stays on its cover under the size chart", 0, Pages.area(book));
	}

	@Test
	public void anAreaWithMarkersWaitsFiveSecondsInAutoGuidedMode() throws Exception {
		openMenu(0);
		chooseAutoGuidedMode();
		AppDriver.run(3200);
		assertEquals(1, Pages.area(book));
		// Page 0's area 1 has markers, so its step comes 5000 ms after the voice-over rather than
		// 3000.
		assertEquals(5000, autoTurnDelay(), 100);
	}

	@Test
	public void autoGuidedModeReadsOnFromThePagesLastAreaToTheNextPagesFirstPanel() throws Exception {
		openMenu(6);
		chooseAutoGuidedMode();
		// Polls in 100 ms steps, for up to 30 s, until page 6 gives way.
		for (int waited = 0; waited < 30000 && Pages.current(book) == 6; waited += 100)
			AppDriver.run(100);
		assertEquals("the next page turned by itself", 7, Pages.current(book));
		assertEquals(0, Pages.area(book));
		autoTurnDelay();
		assertEquals("its cover read on by itself", 1, Pages.area(book));
	}

	@Test
	public void theOptionSwitchesTurnWordsVoiceMusicAndMarkersOffAndOn() throws Exception {
		openMenu(0);
		tapAndWait(427, 573);
		OptionsMenu options = menu.menuTop.optionsMenu;
		// Switches sit at x 382, 42 apart going down: words 522, voice-over 480, music 438,
		// markers 396; a second tap on each turns its feature back on.
		tapAndWait(382, 522);
		assertFalse(options.wordsSwitch.isOn);
		assertFalse(Pages.wordsVisible(book));
		tapAndWait(382, 480);
		assertFalse(VariableStore.voiceOver);
		tapAndWait(382, 438);
		assertFalse(VariableStore.musicOn);
		// Music off sets the music's volume to 0, and turning it back on restores 1.
		assertEquals(0, VariableStore.scMusic.getVolume(), 0);
		tapAndWait(382, 396);
		assertFalse(Pages.markersVisible(book));

		tapAndWait(382, 522);
		assertTrue(options.wordsSwitch.isOn);
		assertTrue(Pages.wordsVisible(book));
		tapAndWait(382, 480);
		assertTrue(VariableStore.voiceOver);
		tapAndWait(382, 438);
		assertEquals(1, VariableStore.scMusic.getVolume(), 0);
		tapAndWait(382, 396);
		assertTrue(Pages.markersVisible(book));
	}

	@Test
	public void theExtrasOpenSizeChartCoversLinksAndCredits() throws Exception {
		openMenu(0);
		tapAndWait(690, 573);
		tapAndWait(689, 535);
		assertNotNull(AppDriver.find(book, SizeChart.class));
		// Each extras screen closes from 994,570, and the extra 200 ms lets it leave before the
		// next item is tapped. Item heights: size chart 535, covers 492, links 449, credits 406.
		tapAndWait(994, 570);
		AppDriver.run(200);
		assertNull(AppDriver.find(book, SizeChart.class));
		tapAndWait(689, 492);
		assertNotNull(AppDriver.find(book, CoverGallery.class));
		tapAndWait(994, 570);
		AppDriver.run(200);
		tapAndWait(689, 406);
		assertNotNull(AppDriver.find(book, Credits.class));
		tapAndWait(994, 570);
		AppDriver.run(200);
		tapAndWait(689, 449);
		assertNotNull(AppDriver.find(book, LinksScreen.class));
	}

	@Test
	public void helpShowsItsOverlayAndATapRemovesIt() throws Exception {
		openMenu(0);
		tapAndWait(906, 565);
		assertNotNull(menu.help);
		assertEquals(1, menu.help.color.a, 0.2f);
		tapAndWait(512, 300);
		assertNull(menu.help);
	}

	@Test
	public void theThumbnailStripScrollsWithADragAndATapOnAThumbOpensItsPage() throws Exception {
		openMenu(0);
		MenuBottom strip = menu.menuBottom;
		// A 400-pixel leftward drag across the strip near y 135 scrolls it but must neither close
		// the menu nor change the page.
		AppDriver.drag(activity, 800, 135, 400, 135);
		assertTrue("a drag is not a tap", menu.menuShowing);
		assertEquals(0, Pages.current(book));
		float scrolled = strip.thumbs.x;
		assertTrue(scrolled < -300);
		AppDriver.run(1000);

		// Index 3 is page 3's thumb only if pages 0 to 2 all have thumb regions, since
		// setupMenuBottom skips pages without one. The tap's x adds the thumb's x to the strip's
		// scroll and goes 60 further in, which relies on the strip's parents sitting at x 0.
		Thumb third = (Thumb) strip.thumbs.getActors().get(3);
		tapAndWait(third.x + strip.thumbs.x + 60, 135);
		assertEquals(3, Pages.current(book));
		assertFalse(menu.menuShowing);
	}
}
