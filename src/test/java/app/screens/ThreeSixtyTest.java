/*
 * Checks how a ThreeSixty viewer orders and maps its sprite frames, using real atlas assets under
 * Robolectric. Each test builds a viewer, sets numFramesShift or isZoomer before setupSprite and
 * startAngle before updateSprite, then reads the atlas index held at a movie position or the frame
 * chosen for an angle.
 */
package app.screens;

import static org.junit.Assert.assertEquals;

import app.general.Anomaly;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreeSixtyTest {
	@Before
	public void expansionContent() {
		// Internal paths read Robolectric's assets, and obbPath comes from the obb.dir system
		// property; without that property the File constructor gets null and throws before any
		// test runs.
		Gdx.files = new Files(RuntimeEnvironment.getApplication().getAssets());
		Anomaly.obbPath = new File(System.getProperty("obb.dir")).getAbsolutePath();
	}

	/**
	 * The atlas index tells which source frame sits at a given position of the movie.
	 */
	static int index(ThreeSixty viewer, int frame) {
		return ((AtlasRegion) viewer.movie.frames.get(frame)).index;
	}

	@Test
	public void framesFromAllSheetsAreOrderedByIndex() {
		ThreeSixty viewer = new ThreeSixty("Herald", 2);
		viewer.setupSprite();
		assertEquals(48, viewer.movie.getNumFrames());
		for (int i = 0; i < 48; i++)
			assertEquals(i, index(viewer, i));
	}

	@Test
	public void aShiftMovesTheLastFramesToTheFront() {
		ThreeSixty viewer = new ThreeSixty("Herald", 2);
		// Over 48 frames a shift of 45 puts index (p + 3) mod 48 at position p: position 0 holds
		// 3, 44 holds 47, and 45 wraps round to 0.
		viewer.numFramesShift = 45;
		viewer.setupSprite();
		assertEquals(3, index(viewer, 0));
		assertEquals(47, index(viewer, 44));
		assertEquals(0, index(viewer, 45));
	}

	@Test
	public void aZoomerMirrorsItsFirstThirtyFramesIntoTheNextThirty() {
		ThreeSixty viewer = new ThreeSixty("Council_Chambers", 2);
		viewer.isZoomer = true;
		viewer.setupSprite();
		// Position 30 holds 29 and 59 holds 0, so position 30 + k holds frame 29 - k.
		assertEquals(29, index(viewer, 30));
		assertEquals(0, index(viewer, 59));
	}

	@Test
	public void anglesWrapIntoTheFrameRange() {
		ThreeSixty viewer = new ThreeSixty("Council_Chambers", 2);
		viewer.setupSprite();
		// A negative angle and one past a full turn must both wrap to a frame inside the movie
		// instead of indexing outside it.
		viewer.startAngle = -45;
		viewer.updateSprite();
		assertEquals(53, viewer.movie.currentFrame);
		viewer.startAngle = 450;
		viewer.updateSprite();
		assertEquals(15, viewer.movie.currentFrame);
		assertEquals(256, viewer.getX(450), 0.01f);
	}
}
