/*
 * Presents a credits screen with a vertically scrolling text panel, a pulsing more arrow, a
 * slideshow of eight pictures and a close button. The constructor builds everything and fades it
 * in. The slideshow then advances itself through fadeImage and doNextImage, which call each other
 * from tween callbacks until the last picture is showing. Closing fades the sprite out, and the
 * fade's callback frees the textures and the atlas and detaches it.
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
import com.badlogic.gdx.utils.Array;

public class Credits extends Sprite {

	Texture txtTexture;
	Texture faderTexture;
	Texture closeTexture;
	Texture moreArrowTexture;
	Image moreArrow;

	TextureAtlas picAtlas;
	/**
	 * picArray holds the eight pictures in atlas order; imageCounter is the index of the next one
	 * to fade in, running from 1 up to 8.
	 */
	Array<Image> picArray = new Array<Image>();
	int imageCounter;

	public Credits() {
		setupCredits();
	}

	void setupCredits() {

		faderTexture = new Texture(Gdx.files.internal("menu/Fader.etc1"));

		BlockingImage backgroundImage = new BlockingImage(faderTexture);
		backgroundImage.x = 0;
		backgroundImage.y = ActorUtil.flippedY(backgroundImage, 0);
		Sprite backercontainer = new Sprite();
		backercontainer.addActor(backgroundImage);
		backercontainer.x = 0;
		backercontainer.y = ActorUtil.flippedY(backercontainer, 0);
		addActor(backercontainer);

		ScrollSprite canvas = new ScrollSprite();
		// Viewport of 600x500 at (480, 30); canvas.x and canvas.y below repeat that offset, with y
		// negated.
		canvas.scrollRect = new Rectangle(480, 30, 600, 500);
		canvas.setVerticalScroll(true);
		txtTexture = new Texture(Gdx.files.internal("extras/CreditsText0.png"));
		txtTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		canvas.screenType = "credits";
		Image textImage = new Image(txtTexture);
		textImage.y = ActorUtil.flippedY(textImage, 0);
		canvas.addActor(textImage);
		canvas.x = 480;
		canvas.y = -30;
		addActor(canvas);

		moreArrowTexture = new Texture(Gdx.files.internal("extras/More-Arrow-Credits.png"));
		moreArrowTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		moreArrow = new Image(moreArrowTexture);
		moreArrow.x = canvas.x + canvas.scrollRect.width / 2 - moreArrow.width / 2;
		// The arrow is centred over the text at 500 - (-30) = 530 and pulses between 0.2 and full
		// opacity every 1.5 seconds.
		moreArrow.y = ActorUtil.flippedY(moreArrow, (canvas.scrollRect.height - canvas.y));
		addActor(moreArrow);
		moreArrow.color.a = 0.2f;
		Tween.to(moreArrow, ImageAccessor.OPACITY, 1500).repeatYoyo(Tween.INFINITY, 0).target(1).start(tweenManager);

		picAtlas = new TextureAtlas(Gdx.files.internal("extras/CreditPics.txt"));
		imageCounter = 1;
		// Loads Pic 1 to Pic 8 into indices 0 to 7. Index 0 is shown at once, and index 1 is
		// scheduled to fade in after 3 s.
		for (int i = 1; i <= 8; i++)
			picArray.add(new Image(picAtlas.findRegion("Pic", i)));
		Image temp = picArray.get(0);
		temp.x = 0;
		temp.y = ActorUtil.flippedY(temp, -84);
		addActor(temp);
		fadeImage(3000);

		closeTexture = new Texture(Gdx.files.internal("extras/closeXGray.png"));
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

		// The whole screen starts transparent and fades in over one second.
		color.a = 0;
		Tween.to(this, SpriteAccessor.OPACITY, 1000).target(1).start(tweenManager);
	}

	void hidemoreArrow() {

		moreArrow.visible = false;
	}

	/**
	 * Each picture is added last, so it draws over the earlier ones. It fades from 0 to 1 over 2.5
	 * s after the given delay, and the callback then moves on to the next.
	 */
	void fadeImage(int delay) {
		Image temp = picArray.get(imageCounter);
		temp.color.a = 0;
		addActor(temp);
		temp.x = 0;
		temp.y = ActorUtil.flippedY(temp, -84);
		Tween.to(temp, ImageAccessor.OPACITY, 2500).delay(delay).target(1).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				doNextImage();
			}
		}).start(tweenManager);
	}

	void doNextImage() {
		// Stops once the counter reaches 8, past the last index 7. Timeline: index 1 is fully in
		// at 3 + 2.5 = 5.5 s, and each later picture adds 2 + 2.5 s, so index 7 finishes at 5.5 +
		// 6 × 4.5 = 32.5 s.
		imageCounter++;
		if (imageCounter < 8)
			fadeImage(2000);
	}

	void removeScreen() {
		// dispose() waits for the fade-out, so nothing is freed while still visible.
		Tween.to(this, SpriteAccessor.OPACITY, 1000).delay(0).target(0).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				dispose();
			}
		}).start(tweenManager);
	}

	public void dispose() {

		// Each texture and the atlas are freed if loaded, then the sprite detaches from its
		// parent.
		if (faderTexture != null)
			faderTexture.dispose();
		if (txtTexture != null)
			txtTexture.dispose();
		if (moreArrowTexture != null)
			moreArrowTexture.dispose();
		if (closeTexture != null)
			closeTexture.dispose();
		if (picAtlas != null)
			picAtlas.dispose();
		remove();

	}

}
