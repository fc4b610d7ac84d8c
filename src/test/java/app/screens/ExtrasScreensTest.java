/*
 * Opens the book at page 0 before each case and drives the size chart, cover gallery and credits
 * screens directly through Book's do methods, then swipes them with AppDriver.drag. strip reaches
 * a gallery's scrolling content as the first child of its second child, a ScrollSprite, so it
 * relies on that child order. closes taps the shared close point at 994,570 and expects the screen
 * out of the tree after 1100 ms.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.book.Book;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elvavan.anomalylite.AppDriver;
import com.elvavan.anomalylite.AppTest;

import org.junit.Before;
import org.junit.Test;

public class ExtrasScreensTest extends AppTest {
	Activity activity;
	Book book;

	@Before
	public void openBook() throws Exception {
		activity = AppDriver.openBook(0);
		book = AppDriver.stage().book;
	}

	/** The strip a gallery scrolls: the content of its canvas. */
	static Actor strip(app.misc.Sprite gallery) {
		return ((ScrollSprite) gallery.getActors().get(1)).getActors().get(0);
	}

	void closes(app.misc.Sprite screen) {
		AppDriver.tap(activity, 994, 570);
		AppDriver.run(1100);
		assertNull(screen.parent);
	}

	@Test
	public void theSizeChartSwipesAndSpringsBackAtBothEnds() {
		book.doSizeChart();
		SizeChart chart = AppDriver.find(book, SizeChart.class);
		AppDriver.run(1000);
		Actor strip = strip(chart);
		// A 400-pixel left drag moves the strip at least that far, and it may glide on after the
		// release, but not past 1024.
		AppDriver.drag(activity, 800, 300, 400, 300);
		assertTrue("moved with the finger and on", strip.x <= -399 && strip.x > -1024);
		// Dragging right at the start pulls the strip past 0; after 2000 ms it has sprung back to
		// 0, within 5.
		AppDriver.drag(activity, 300, 300, 600, 300);
		AppDriver.run(2000);
		assertEquals("springs back at the start", 0, strip.x, 5);
		// Left drags of 800 and 500 push past the far end; after 2000 ms the strip settles at
		// -1024, within 5.
		AppDriver.drag(activity, 900, 300, 100, 300);
		AppDriver.drag(activity, 900, 300, 400, 300);
		AppDriver.run(2000);
		assertEquals("springs back at the end", -1024, strip.x, 5);
		closes(chart);
	}

	@Test
	public void theCoversSwipeAndClose() {
		book.doCoverGallery();
		CoverGallery covers = AppDriver.find(book, CoverGallery.class);
		AppDriver.run(1000);
		Actor strip = strip(covers);
		AppDriver.drag(activity, 900, 300, 100, 300);
		AppDriver.run(2000);
		assertTrue(strip.x < -800);
		closes(covers);
	}

	@Test
	public void theCreditsScrollCrossFadeTheirPicturesAndClose() {
		book.doCredits();
		Credits credits = AppDriver.find(book, Credits.class);
		assertTrue(credits.moreArrow.visible);
		// A 150-pixel upward drag on the text hides the more arrow.
		AppDriver.drag(activity, 700, 300, 700, 450);
		assertFalse(credits.moreArrow.visible);
		// After 5600 ms picture 1 shows fully while picture 2 is still clear; 4500 ms later
		// picture 2 has faded in.
		AppDriver.run(3000 + 2500 + 100);
		assertEquals(1, credits.picArray.get(1).color.a, 0);
		assertEquals(0, credits.picArray.get(2).color.a, 0.01f);
		AppDriver.run(2000 + 2500);
		assertEquals(1, credits.picArray.get(2).color.a, 0);
		closes(credits);
	}

	@Test
	public void theCreditsScrollWithADragStraightUpFromTheTextsTopLeftCorner() {
		book.doCredits();
		Credits credits = AppDriver.find(book, Credits.class);
		AppDriver.run(1000);
		Actor text = strip(credits);
		float top = text.y;
		// A 30-pixel upward drag started at the text's top-left corner must move the text up by
		// 30, within 10.
		AppDriver.drag(activity, 482, 568, 482, 598);
		assertEquals("moved with the finger", top + 30, text.y, 10);
	}
}
