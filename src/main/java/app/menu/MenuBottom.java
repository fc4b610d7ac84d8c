package app.menu;

import app.general.Anomaly;
import app.general.MainStage;
import app.general.VariableStore;
import app.misc.ActorUtil;
import app.misc.Sprite;
import app.misc.SpriteAccessor;
import app.screens.ScrollSprite;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Bottom strip of page thumbnails that scrolls sideways; a tap on a thumb opens its page.
 */
public class MenuBottom extends Sprite {

	public ScrollSprite canvas;
	Sprite thumbs;

	public MenuBottom() {
		setupMenuBottom();
	}

	/**
	 * One Thumb per page that has a "Thumb" region of its index in the thumb atlas, laid side by
	 * side.
	 */
	void setupMenuBottom() {
		thumbs = new Sprite();
		for (int i = 0; i < Anomaly.pgArray.length; i++) {
			AtlasRegion region = VariableStore.thumbAtlas.findRegion("Thumb", i);
			if (region == null) continue;
			Thumb thumb = new Thumb(region);
			thumb.id = i;
			thumb.x = thumbs.width;
			thumb.y = ActorUtil.flippedY(thumb, 0);
			thumbs.addActor(thumb);
			thumbs.width += thumb.width;
			thumbs.height = Math.max(thumbs.height, thumb.height);
		}

		canvas = new ScrollSprite();
		canvas.scrollRect = new Rectangle(0, 0, 1024, thumbs.height);
		canvas.setVerticalScroll(false);
		canvas.clickAble = true;
		canvas.addActor(thumbs);
		addActor(canvas);
	}

	public void showThumbs() {
		thumbs.color.a = 0;
		Tween.to(thumbs, SpriteAccessor.OPACITY, 900).target(1).start(tweenManager);
	}

	/**
	 * Centres the page's thumb in the strip, as far as the strip's ends allow.
	 */
	public void setCurrentChapterByPageNum(int pageNum) {
		for (int i = 0; i < thumbs.getActors().size(); i++) {
			Thumb thumb = (Thumb) thumbs.getActors().get(i);
			if (thumb.id == pageNum) {
				float centred = (canvas.scrollRect.width - thumb.width) / 2 - thumb.x;
				float leftmost = Math.min(0, canvas.scrollRect.width - thumbs.width);
				thumbs.x = Math.max(leftmost, Math.min(0, centred));
			}
		}
	}

	public void thumbClicked(Thumb thumb) {
		MainStage ms = (MainStage) getStage();
		ms.book.pageChanged(thumb.id);
		ms.book.hideMenu();
	}

	public void dispose() {
		VariableStore.thumbAtlas.dispose();
	}
}
