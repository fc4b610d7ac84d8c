/*
 * Places a page area's speech balloons, each loaded from its own text image. The balloons are
 * scaled so the area's mask fits a 1024 by 600 view and is centred in it, then each one fades in
 * on its own timing. drawWords rebuilds from scratch each time, and clearWords disposes every
 * balloon texture as it removes it.
 */
package app.book;

import app.general.Anomaly;
import app.general.XML.AreaData;
import app.general.XML.BalloonData;
import app.general.XML.XMLObject;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class WordsContainer extends Sprite {
	Array<AreaData> areas;
	AreaData currentArea;

	/**
	 * Only selects the area; nothing is drawn until drawWords runs.
	 */
	public WordsContainer(int pageNumber, int panelNumber) {
		areas = XMLObject.pageData.get(pageNumber);
		currentArea = areas.get(panelNumber);
	}

	void drawWords(int pgNum, int pnNum) {
		float spreadReduceMult;

		clearWords();
		areas = XMLObject.pageData.get(pgNum);
		currentArea = areas.get(pnNum);

		// Areas after the first on pages 299 and 205 are drawn at three quarters of the fitted
		// size.
		if (pnNum > 0
				&& (pgNum == 299 || pgNum == 205)) {
			spreadReduceMult = 0.75f;
		} else {
			spreadReduceMult = 1f;
		}

		float multiplier;

		// Fits by the tighter side. A 2048 by 900 mask compares 2 with 1.5, so the multiplier is
		// 0.5, the mask becomes 1024 by 450, and maskX 0 with maskY 75 centres it.
		if (currentArea.maskWidth / 1024f > currentArea.maskHeight / 600f) {
			multiplier = 1024f / currentArea.maskWidth * spreadReduceMult;
		} else {
			multiplier = 600f / currentArea.maskHeight * spreadReduceMult;
		}

		float maskX = (1024f - currentArea.maskWidth * multiplier) / 2f;
		float maskY = (600f - currentArea.maskHeight * multiplier) / 2f;

		for (int i = 0; i < currentArea.balloons.size; i++) {

			BalloonData singleBalloonData = currentArea.balloons.get(i);
			Texture textTexture = new Texture(
					Anomaly.getFile("text/" + singleBalloonData.file));
			textTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			Image balloon = new Image(textTexture);
			addActor(balloon);
			// Balloon positions are made relative to the mask's corner, scaled, then shifted by
			// the centring offset.
			float contX = singleBalloonData.xPos * multiplier
					- currentArea.maskXpos * multiplier + maskX;
			float contY = singleBalloonData.yPos * multiplier
					- currentArea.maskYpos * multiplier + maskY;
			balloon.originY = balloon.height;
			balloon.x = contX;
			balloon.y = ActorUtil.flippedY(balloon,contY);
			// Balloon scale combines the balloon's own scale, the fit multiplier and an extra 3.3
			// percent.
			balloon.scaleX = singleBalloonData.scale * multiplier*1.033f;
			balloon.scaleY = singleBalloonData.scale * multiplier*1.033f;
			balloon.color.a = 0;
			// Each balloon starts transparent and fades in over its time in seconds, after its own
			// delay, with both converted to milliseconds.
			Tween.to(balloon, ImageAccessor.OPACITY,(int)(singleBalloonData.time*1000)).delay((int)(singleBalloonData.delay*1000)).target(1)
					.start(tweenManager);
		}
	}

	/**
	 * Removes the first child until none remain, because removing shifts the list. Each balloon's
	 * texture is released with it.
	 */
	void clearWords() {
		while (children.size() > 0) {
			((Image) children.get(0)).getRegion().getTexture().dispose();
			removeActor(children.get(0));
		}

	}

	/**
	 * Removes the balloons at once rather than fading them.
	 */
	void fadeOutBalloons() {
		clearWords();
	}

	void fadeInBalloons() {
		fadeTo(1);
	}

	/**
	 * Tweens every current balloon to the given opacity over 1000 ms.
	 */
	void fadeTo(float value) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Tween.to(children.get(i), ImageAccessor.OPACITY, 1000).target(value)
					.start(tweenManager);
		}
	}

	public void dispose() {
		clearWords();
	}

}
