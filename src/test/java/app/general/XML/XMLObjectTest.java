/*
 * Loads the book's XML data from the app's assets and checks how XMLObject parses areas, panels,
 * markers and music entries. load points Gdx.files at the Robolectric application's assets before
 * constructing XMLObject, whose construction fills the static pageData and musicData tables. Page
 * 0 is read on construction, while page 1 needs loadPage first.
 */
package app.general.XML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMLObjectTest {
	@Before
	public void load() {
		Gdx.files = new Files(RuntimeEnvironment.getApplication().getAssets());
		// The object itself is dropped; only the static tables its construction fills are read.
		new XMLObject();
	}

	@Test
	public void areasKeepWholePositionsAndReadOptionalMarkerAttributesOnlyWhenPresent() {
		AreaData cover = XMLObject.pageData.get(0).get(0);
		assertEquals("layer positions are truncated", 100f, cover.panels.get(0).layers.get(0).xPosFrom, 0);
		assertEquals(1024f, cover.panels.get(0).maskWidth, 0);

		MarkerData ring = XMLObject.pageData.get(0).get(1).markers.get(0);
		assertEquals("Council_Chambers", ring.fileName);
		assertEquals(620, ring.altImageX);
		assertEquals(2, ring.sheets);
		assertEquals(320, ring.textWidth);

		XMLObject.loadPage(1);
		MarkerData plainRing = XMLObject.pageData.get(1).get(1).markers.get(0);
		// Page 1's first marker has no pageType or altImage attribute, so those stay null and
		// altImageX stays 0.
		assertNull(plainRing.pageType);
		assertNull(plainRing.altImage);
		assertEquals(0, plainRing.altImageX);
		assertEquals("left", XMLObject.pageData.get(1).get(2).markers.get(0).pageType);
	}

	@Test
	public void aPanelWithoutAttributesKeepsItsMaskAtZero() {
		XMLObject.loadPage(1);
		PanelData panel = XMLObject.pageData.get(1).get(0).panels.get(0);
		assertEquals(0, panel.maskWidth, 0);
		assertEquals(1, panel.layers.size);
	}

	@Test
	public void musicEntriesTakeTheirFieldsByPosition() {
		// Index 4 holds the entry for app page 4, and every field stays a string.
		MusicData m = XMLObject.musicData.get(4);
		assertEquals("008", m.PgNum);
		assertEquals("2", m.MusicNumber);
		assertEquals("0.8", m.Volume);
		assertEquals("8", m.PageNumber);
		assertEquals("4", m.AppPageNumber);
	}
}
