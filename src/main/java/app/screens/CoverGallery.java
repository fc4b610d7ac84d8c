/*
 * Shows a full-screen gallery of six cover images that the user swipes through horizontally, with
 * a close button and a short-lived hint message. Everything is built and started from the
 * constructor: the gallery fades in over one second, and the hint fades in and out on fixed
 * delays. Pressing close fades the whole sprite out, and the tween's callback then releases every
 * texture and the atlas and detaches the sprite.
 */
package app.screens;

import app.general.BlockingImage;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CoverGallery extends Sprite {

	Texture backgroundTexture;
	Texture closeTexture;
	TextureAtlas coverAtlas;
	Texture messageTexture;

	public CoverGallery() {
		setupGallery();
	}

	void setupGallery() {

		backgroundTexture = new Texture(Gdx.files.internal("titlescreen/Back.etc1"));
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		BlockingImage backgroundImage = new BlockingImage(new TextureRegion(backgroundTexture, 0, 0, 1024, 768));
		backgroundImage.x = 0;
		backgroundImage.y = ActorUtil.flippedY(backgroundImage, 0);
		addActor(backgroundImage);

		// Horizontal-only scroll area spanning the full 1024 width and 600 high, with clipping and
		// click handling turned off.
		ScrollSprite canvas = new ScrollSprite();
		canvas.scrollRect = new Rectangle(0, 0, 1024, 600);
		canvas.setVerticalScroll(false);
		canvas.useClipping = false;
		canvas.clickAble = false;
		canvas.width = 1024;
		canvas.x = 0;
		canvas.y = ActorUtil.flippedY(canvas, 0);
		addActor(canvas);

		Sprite pics = new Sprite();

		coverAtlas = new TextureAtlas(Gdx.files.internal("extras/Covers.txt"));

		// Covers are taken from the atlas in the order 2, 1, 3, 4, 6, 5 and laid out left to
		// right, each starting where the previous one ends.
		Image pic1 = new Image(coverAtlas.findRegion("Cover", 2));
		pics.addActor(pic1);
		pic1.x = 0;
		pic1.y = ActorUtil.flippedY(pic1, 0);

		Image pic2 = new Image(coverAtlas.findRegion("Cover", 1));
		pics.addActor(pic2);
		pic2.x = pic1.x + pic1.width;
		pic2.y = ActorUtil.flippedY(pic2, 0);

		Image pic3 = new Image(coverAtlas.findRegion("Cover", 3));
		pics.addActor(pic3);
		pic3.x = pic2.x + pic2.width;
		pic3.y = ActorUtil.flippedY(pic3, 0);

		Image pic4 = new Image(coverAtlas.findRegion("Cover", 4));
		pics.addActor(pic4);
		pic4.x = pic3.x + pic3.width;
		pic4.y = ActorUtil.flippedY(pic4, 0);

		Image pic5 = new Image(coverAtlas.findRegion("Cover", 6));
		pics.addActor(pic5);
		pic5.x = pic4.x + pic4.width;
		pic5.y = ActorUtil.flippedY(pic5, 0);

		Image pic6 = new Image(coverAtlas.findRegion("Cover", 5));
		pics.addActor(pic6);
		pic6.x = pic5.x + pic5.width;
		pic6.y = ActorUtil.flippedY(pic6, 0);

		// The scroll width is set directly to 6144, six times the 1024-wide viewport, rather than
		// computed from the images.
		pics.width = 6144;

		canvas.addActor(pics);

		closeTexture = new Texture(Gdx.files.internal("extras/closeX.png"));
		closeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Button close = new Button(new TextureRegion(closeTexture));
		addActor(close);
		close.x = 1024 - close.width;
		close.y = ActorUtil.flippedY(close, 0);
		close.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {

				removeScreen();
			}
		});

		// The gallery starts transparent and fades to full opacity over one second.
		color.a = 0;
		Tween.to(this, SpriteAccessor.OPACITY, 1000).target(1).start(tweenManager);

		messageTexture = new Texture(Gdx.files.internal("extras/swipe-message.png"));
		messageTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image message = new Image(new TextureRegion(messageTexture));
		addActor(message);
		// Centres the hint horizontally in 1024 and vertically in the 600-high scroll area.
		message.x = (1024 - message.width) / 2;
		message.y = ActorUtil.flippedY(message, (600 - message.height) / 2);

		message.color.a = 0;
		// Hint timeline: it fades in from 1 s to 2 s, holds, then fades out from 3 s to 4 s. Both
		// tweens start at once and are separated only by their delays.
		Tween.to(message, ImageAccessor.OPACITY, 1000).delay(1000).target(1).start(tweenManager);
		Tween.to(message, ImageAccessor.OPACITY, 1000).delay(3000).target(0).start(tweenManager);
	}

	void removeScreen() {

		// dispose() runs only after the fade-out ends, so textures stay alive while still being
		// drawn.
		Tween.to(this, SpriteAccessor.OPACITY, 1000).delay(0).target(0).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				dispose();
			}
		}).start(tweenManager);

	}

	/**
	 * Each resource is freed if loaded, and remove() comes last to detach the sprite once
	 * everything is released.
	 */
	public void dispose() {

		if (backgroundTexture != null)
			backgroundTexture.dispose();
		if (coverAtlas != null)
			coverAtlas.dispose();
		if (closeTexture != null)
			closeTexture.dispose();
		if (messageTexture != null)
			messageTexture.dispose();

		remove();

	}

}
