/*
 * Drives the book through AppDriver's simulated taps and checks, through the page container's
 * fields, how edge taps walk areas and pages, and what they save, play and release. Each case
 * calls openBook first, which opens the book at a saved page and fills book and pc for the
 * asserts. right and left tap near the right or left edge at mid-height of the 1024x600 stage.
 * Both then let 1200 ms of frames pass so the move settles before the next assert.
 */
package app.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.general.VariableStore;
import app.screens.Buy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavan.anomalylite.AppDriver;
import com.elvavan.anomalylite.AppTest;

import org.junit.Test;

public class ReadingTest extends AppTest {
	Activity activity;
	Book book;
	PageContainer pc;

	/**
	 * Same preferences name that AppDriver.openBook writes the page into, so reads here see the
	 * saved page number under the key pg.
	 */
	static Preferences prefs() {
		return Gdx.app.getPreferences("my-preferences");
	}

	void openBook(int page) throws Exception {
		activity = AppDriver.openBook(page);
		book = AppDriver.stage().book;
		pc = book.pageContainer;
		// appInit being true confirms that the 2500 ms openBook waits was enough for the app to
		// initialise before any tap.
		assertTrue(VariableStore.appInit);
	}

	void right() {
		// A tap at 900 across lies in the right part of the stage; the asserts below show such a
		// tap advances one area.
		AppDriver.tap(activity, 900, 300);
		AppDriver.run(1200);
	}

	void left() {
		AppDriver.tap(activity, 100, 300);
		AppDriver.run(1200);
	}

	@Test
	public void rightEdgeWalksThePanelsThenTurnsThePage() throws Exception {
		openBook(0);
		assertEquals(0, pc.currentAreaNum);
		assertTrue(pc.coverPage.visible);

		right();
		assertEquals(1, pc.currentAreaNum);
		assertFalse("the cover faded out", pc.coverPage.visible);
		// The voice-over is checked right after the 1200 ms wait; 3000 ms later it must have
		// stopped or been released, which is when the next arrow is expected to have faded in.
		assertTrue("the voice-over plays", VariableStore.sc.isPlaying());
		assertEquals(1, pc.activePage.wordsContainer.getActors().size());
		// The arrow is still fully transparent while the voice plays.
		assertEquals(0, pc.nextArrow.color.a, 0);
		AppDriver.run(3000);
		assertTrue("the voice-over ended", VariableStore.sc == null || !VariableStore.sc.isPlaying());
		assertEquals("the next arrow shows", 1, pc.nextArrow.color.a, 0.3f);
		Image balloon = (Image) pc.activePage.wordsContainer.getActors().get(0);
		assertEquals("balloon faded in", 1, balloon.color.a, 0);

		right();
		assertEquals(2, pc.currentAreaNum);
		// A disposed texture reports handle 0, so the balloon of area 1 is released once area 2
		// shows.
		assertEquals("the balloon's texture is released", 0, balloon.getRegion().getTexture().getTextureObjectHandle());
		right();
		// A third right tap, past area 2, turns to page 1 at its cover and saves the new page
		// number.
		assertEquals(1, pc.currentPageNumber);
		assertEquals(0, pc.currentAreaNum);
		assertTrue(pc.coverPage.visible);
		assertEquals(1, prefs().getInteger("pg"));
	}

	@Test
	public void leftEdgeGoesBackToTheCoverAndThePreviousPagesLastArea() throws Exception {
		openBook(1);
		right();
		// From area 1 a left tap returns to the cover, area 0.
		left();
		assertEquals(0, pc.currentAreaNum);
		assertTrue(pc.coverPage.visible);
		// A left tap on a cover goes to the previous page and lands on its last area, here 2,
		// saving page 0.
		left();
		assertEquals(0, pc.currentPageNumber);
		assertEquals(2, pc.currentAreaNum);
		assertEquals(0, prefs().getInteger("pg"));
		left();
		left();
		assertEquals(0, pc.currentAreaNum);
		// Page 0's cover has nothing before it, so the tap leaves both page and area as they were.
		left();
		assertEquals("the first page's cover is the first stop", 0, pc.currentPageNumber);
		assertEquals(0, pc.currentAreaNum);
	}

	@Test
	public void closingTheAppReleasesThePagesTextures() throws Exception {
		openBook(0);
		// The textures are kept before the lifecycle ends so that destroy can be shown to release
		// them, with handle 0 marking a disposed texture.
		Texture page = pc.activePage.texture, cover = pc.coverPage.texture;
		AppDriver.app.pause().stop().destroy();
		assertEquals(0, page.getTextureObjectHandle());
		assertEquals(0, cover.getTextureObjectHandle());
	}

	@Test
	public void pageMusicChangesAsMusicXmlSays() throws Exception {
		// Page 3 plays music 1; after three right taps the extra second lets page 4's music 2
		// start at volume 0.8.
		openBook(3);
		assertEquals(1, pc.currentMusicNum);
		right();
		right();
		right();
		AppDriver.run(1000);
		assertEquals(4, pc.currentPageNumber);
		assertEquals(2, pc.currentMusicNum);
		assertEquals(0.8f, VariableStore.scMusic.getVolume(), 0);
		assertTrue(VariableStore.scMusic.isPlaying());
	}

	@Test
	public void page4sPictureStaysLeftAlignedWithItsClipThroughThePanelAnimation() throws Exception {
		openBook(4);
		right();
		right();
		AppDriver.run(1200);
		assertEquals(2, pc.currentAreaNum);
		// The scissors clip and the picture both sit at x 0 after area 2's move, with half a pixel
		// allowed for the picture's float position.
		assertEquals(0, pc.activePage.scissors.x, 0);
		assertEquals(0, pc.activePage.pageImage.x, 0.5f);
	}

	@Test
	public void thePanelsLayersAnimate() throws Exception {
		openBook(0);
		// Page 0's first panel has two layers, and the second one's x must move by more than 1
		// once the panel animates.
		Panel panel = pc.activePage.panelSprites.get(0);
		assertEquals(2, panel.layerSprites.size);
		float startX = panel.layerSprites.get(1).x;
		right();
		AppDriver.run(1000);
		assertNotEquals(startX, panel.layerSprites.get(1).x, 1);
	}

	@Test
	public void aTouchStartsTheParticleBurstWhereItWas() throws Exception {
		openBook(0);
		// Only the 16 ms that tap itself runs pass here, so the effect must already be running,
		// placed at the tap's stage coordinates.
		AppDriver.tap(activity, 900, 300);
		assertFalse(book.particles.effect.isComplete());
		assertEquals(900, book.particles.effect.getX(), 0);
		assertEquals(300, book.particles.effect.getY(), 0);
	}

	@Test
	public void pastPage14sLastAreaTheBuyScreenOpens() throws Exception {
		// On page 14, going past the last area opens the Buy screen instead of turning: the page
		// stays 14, and a further right tap opens Buy again.
		openBook(14);
		right();
		right();
		right();
		assertEquals(14, pc.currentPageNumber);
		closeBuy();
		right();
		closeBuy();
		left();
		assertEquals("the area before the last", 14, pc.currentPageNumber);
		assertEquals(1, pc.currentAreaNum);
	}

	/**
	 * Buy closes from the top-right point 994,570; 600 ms lets it leave the tree, which its null
	 * parent confirms.
	 */
	void closeBuy() {
		Buy buy = AppDriver.find(book, Buy.class);
		assertNotNull(buy);
		AppDriver.tap(activity, 994, 570);
		AppDriver.run(600);
		assertNull(buy.parent);
	}
}
