/*
 * Opens markers on pages 0 and 1 by tapping where they show, and checks the ComputerScreen and
 * Journal they open: their slide-ins, scrolling and closing. openRing reaches area 1 and taps the
 * ring, while openBall goes two areas on and taps the energy ball. The screens set
 * VariableStore.screenShowing while open, and one case checks that auto-guided reading waits on
 * it.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.book.Book;
import app.book.Pages;
import app.general.VariableStore;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavan.anomalylite.AppDriver;
import com.elvavan.anomalylite.AppTest;

import org.junit.Test;

public class MarkerScreensTest extends AppTest {
	Activity activity;
	Book book;

	void openBook(int page) throws Exception {
		activity = AppDriver.openBook(page);
		book = AppDriver.stage().book;
	}

	/** From the cover to the area with the ring, whose marker shows once the panel has moved. */
	ComputerScreen openRing() throws Exception {
		AppDriver.tap(activity, 900, 300);
		// 3000 ms lets the panel move and the marker appear before it is tapped.
		AppDriver.run(3000);
		AppDriver.tap(activity, 500, 330);
		ComputerScreen screen = AppDriver.find(book, ComputerScreen.class);
		assertNotNull(screen);
		assertTrue(VariableStore.screenShowing);
		return screen;
	}

	/** From the cover to the area with the energy ball. */
	Journal openBall() throws Exception {
		AppDriver.tap(activity, 900, 300);
		AppDriver.run(1200);
		AppDriver.tap(activity, 900, 300);
		AppDriver.run(3500);
		AppDriver.tap(activity, 480, 314);
		Journal journal = AppDriver.find(book, Journal.class);
		assertNotNull(journal);
		return journal;
	}

	@Test
	public void theRingOpensTheComputerScreenWhose360TurnsWithADragAndWhoseTextScrolls() throws Exception {
		openBook(0);
		ComputerScreen screen = openRing();
		// The screen starts 600 below its shown place; 2300 ms later it is up and its voice has
		// played once.
		float hidden = screen.y;
		AppDriver.run(1000 + 1200 + 100);
		assertEquals(hidden + 600, screen.y, 0.5f);
		assertEquals(1, screen.voiceSound.getPlayCount());
		ThreeSixty viewer = screen.sprite360;
		// The 360 viewer starts scaled below 1 and has zoomed to exactly 1 a second later.
		assertTrue(viewer.scaleX < 1);
		AppDriver.run(1000);
		assertEquals("zoomed in", 1, viewer.scaleX, 0);

		int frame = viewer.movie.currentFrame;
		// A 100-pixel drag across the viewer changes the frame, and the frame keeps changing for
		// 300 ms after the release.
		AppDriver.drag(activity, 550, 225, 650, 225);
		int dragged = viewer.movie.currentFrame;
		assertNotEquals(frame, dragged);
		AppDriver.run(300);
		assertNotEquals("it keeps turning after the release", dragged, viewer.movie.currentFrame);

		assertTrue(screen.moreArrow.visible);
		// A downward drag on the text at the left hides the more arrow.
		AppDriver.drag(activity, 280, 300, 280, 400);
		assertFalse(screen.moreArrow.visible);
	}

	@Test
	public void theComputerScreenClosesOnlyAfterItsSpinIn() throws Exception {
		openBook(0);
		ComputerScreen screen = openRing();
		// A close tap during the spin-in is ignored, so 2200 ms later the screen is still the
		// book's child; a second tap then removes it and clears screenShowing.
		AppDriver.tap(activity, 950, 575);
		AppDriver.run(2200);
		assertSame(book, screen.parent);
		AppDriver.tap(activity, 950, 575);
		AppDriver.run(1300);
		assertNull(screen.parent);
		assertFalse(VariableStore.screenShowing);
	}

	@Test
	public void autoGuidedReadingWaitsWhileTheScreenShowsAndResumesWhenItCloses() throws Exception {
		openBook(0);
		book.autoGuidedMode();
		// After 4100 ms auto-guided reading has reached area 1; the marker is tapped 2600 ms
		// later, before the step to area 2.
		AppDriver.run(4100);
		assertEquals(1, Pages.area(book));
		AppDriver.run(2600);
		AppDriver.tap(activity, 500, 330);
		AppDriver.run(4000);
		assertEquals("no turn while the screen shows", 1, Pages.area(book));
		AppDriver.tap(activity, 950, 575);
		// After the close, 5100 ms pass without a turn, and the step to area 2 comes within the
		// next 400 ms.
		AppDriver.run(1300 + 3800);
		assertEquals(1, Pages.area(book));
		AppDriver.run(400);
		assertEquals(2, Pages.area(book));
	}

	@Test
	public void theEnergyBallOpensTheJournalFromTheRightAndItsBackButtonClosesIt() throws Exception {
		openBook(0);
		Journal journal = openBall();
		// A journal from a right-hand page starts off-screen at x 1085 and has slid to 0 within
		// 1800 ms.
		assertEquals(1085, journal.x, 0);
		AppDriver.run(500 + 1200 + 100);
		assertEquals(0, journal.x, 0);
		AppDriver.run(2000);
		assertEquals("the picture faded in", 1, journal.pageBack.getActors().get(1).color.a, 0);
		assertTrue(journal.moreArrow.visible);
		AppDriver.drag(activity, 280, 300, 280, 400);
		assertFalse(journal.moreArrow.visible);
		// The binding's texture is kept so its release can be checked after the back button at the
		// top left, 50,588, closes the journal.
		Texture binding = ((Image) journal.pageBack.getActors().get(2)).getRegion().getTexture();

		AppDriver.tap(activity, 50, 588);
		AppDriver.run(900);
		assertNull(journal.parent);
		assertEquals("the binding's texture is released", 0, binding.getTextureObjectHandle());
		assertFalse(VariableStore.screenShowing);
	}

	@Test
	public void aLeftPageJournalComesFromTheLeftAndGoesBackThere() throws Exception {
		openBook(1);
		Journal journal = openBall();
		// On page 1 the journal starts at -1085 and never creates a more arrow, so moreArrow is
		// null rather than hidden.
		assertEquals(-1085, journal.x, 0);
		AppDriver.run(500 + 1200 + 100);
		assertEquals(0, journal.x, 0);
		assertNull("its text fits, so no arrow", journal.moreArrow);
		// Here the back button sits at the top right, 960,588; 400 ms later the journal is moving
		// left, and after 500 ms more it is gone.
		AppDriver.tap(activity, 960, 588);
		AppDriver.run(400);
		assertTrue(journal.x < 0);
		AppDriver.run(500);
		assertNull(journal.parent);
	}
}
