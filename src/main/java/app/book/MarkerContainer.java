/*
 * Places one area's markers over a page: drawMarkers looks up the area in XMLObject.pageData,
 * removes the old markers, then fits the area's mask into the 1024x600 layout and maps each marker
 * through the same scale and offset. Journal markers become EnergyBall actors and all others
 * Marker actors, tracked in markerSprites alongside children, and the container fades in from
 * transparent.
 */
package app.book;

import app.general.XML.AreaData;
import app.general.XML.MarkerData;
import app.general.XML.XMLObject;
import app.markers.EnergyBall;
import app.markers.Marker;
import app.markers.MarkerSprite;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.utils.Array;

public class MarkerContainer extends Sprite {
	
	AreaData currentArea;
	

	Array<AreaData> areas;
	Array<MarkerSprite> markerSprites = new Array<MarkerSprite>();
	float spreadReduceMult;
	
	public MarkerContainer(int pageNumber, int markerNumber) {
		areas = XMLObject.pageData.get(pageNumber);
		currentArea = areas.get(markerNumber);
	}
	
	void drawMarkers(int pgNum, int pnNum, float multiplier) {
		areas = XMLObject.pageData.get(pgNum);
		currentArea = areas.get(pnNum);
		
		clearMarkers();
		
		color.a = 0;
		
		for (int i = 0; i < currentArea.markers.size; i++) {
			MarkerData marker = currentArea.markers.get(i);
			
			// On pages 299 and 205, areas after the first are shrunk to 75% of the fitted size.
			if (pnNum > 0 && (pgNum == 299 || pgNum == 205)) {
				spreadReduceMult = 0.75f;
			} else spreadReduceMult = 1f;
	
			float scale;
			// Fits the mask by its limiting side. A 2048x600 mask gives 2 against 1, so scale is
			// 1024/2048 = 0.5, maskX 0 and maskY (600 - 300)/2 = 150.
			if (currentArea.maskWidth / 1024f > currentArea.maskHeight / 600f) {
				//maskWidth is wider
				scale = (1024f / currentArea.maskWidth) * spreadReduceMult;
			} else {
				//maskHeight is taller
				scale = (600f / currentArea.maskHeight) * spreadReduceMult;
			}
			
			float maskX = (1024 - (currentArea.maskWidth * scale)) / 2;
			float maskY = (600 - (currentArea.maskHeight * scale)) / 2;
			
			// Marker positions are relative to the mask origin: with scale 0.5, xPos 1000 and
			// maskXpos 200 give 500 - 100 + 0 = 400.
			float contX = (marker.xPos * scale) - (currentArea.maskXpos * scale) + maskX;
			float contY = (marker.yPos * scale) - (currentArea.maskYpos * scale) + maskY;
			
			if (marker.markerType.equals("journal")) {
				EnergyBall markerSprite = new EnergyBall(marker);
				addActor(markerSprite);
				markerSprite.x = contX;
				markerSprite.y = ActorUtil.flippedY(markerSprite, contY);
				markerSprite.markerData = marker;
				markerSprites.add(markerSprite);
			} else {
				Marker markerSprite = new Marker(marker);
				addActor(markerSprite);
				markerSprite.x = contX;
				// Non-journal markers get 50 added to the y passed to flippedY, which journal
				// markers do not.
				markerSprite.y = ActorUtil.flippedY(markerSprite, 50 + contY);
				markerSprite.markerData = marker;
				markerSprites.add(markerSprite);
				
			}
		}
		
		Tween.to(this, SpriteAccessor.OPACITY, 500).target(1).start(tweenManager);
		
	}
	
	/**
	 * Relies on children and markerSprites holding the same markers in the same order, since both
	 * are removed from the front.
	 */
	void clearMarkers() {	
		while (children.size() > 0) {
			markerSprites.get(0).dispose();
			markerSprites.removeIndex(0);
			removeActor(children.get(0));
		}
	}
	
	void fadeOutMarkers() {
		clearMarkers();
	}
	
	void fadeInMarkers() {
		fadeTo(1);
	}
	
	void fadeTo(float value) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Tween.to(children.get(i), SpriteAccessor.OPACITY, 1000).target(1).start(tweenManager);
		}
	}

	public void dispose() {
		clearMarkers();
	}
}
