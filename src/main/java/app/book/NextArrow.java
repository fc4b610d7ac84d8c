/*
 * Pulsing next-page arrow: an image from bookAtlas, which must already be loaded, placed at (12,
 * 8) and tweened between opacity 0.2 and 1 forever, each leg lasting 1500.
 */
package app.book;

import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class NextArrow extends Sprite {
	
	public NextArrow() {
		setUpArrow();
	}
	
	void setUpArrow() {
		Image arrow = new Image(VariableStore.bookAtlas.findRegion("Next-Arrow"));
		addActor(arrow);
		arrow.x = 12;
		arrow.y = ActorUtil.flippedY(arrow, 8);
		arrow.color.a = 0.2f;
		Tween.to(arrow, ImageAccessor.OPACITY, 1500).repeatYoyo(Tween.INFINITY, 0).target(1).start(tweenManager);
	}

}
