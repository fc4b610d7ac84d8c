/*
 * Builds a pop-up info screen from one MarkerData record and runs it through a timed sequence of
 * tweens on the shared tweenManager. The constructor lays out the fader, border, scrolling text,
 * optional more arrow, optional alternate image, title and an invisible close hit area. It then
 * parks the sprite below its resting place and schedules showScreen after one second. showScreen
 * slides it up, screenShowing starts the voice-over, grows a ThreeSixty animation into place and
 * arms the close area. A click slides everything back down, and onTweenCompleted2 clears the
 * shared screenShowing flag, frees resources and detaches the sprite.
 */
package app.screens;

import app.general.Anomaly;
import app.general.BlockingImage;
import app.general.MainStage;
import app.general.VariableStore;
import app.general.XML.MarkerData;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;
import app.misc.ThreeSixtyAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ComputerScreen extends Sprite {

	Texture txtTexture;
	Texture faderTexture;
	Texture borderTexture;
	Texture altTexture;
	Texture titleTexture;
	ThreeSixty sprite360;

	Image mButton;
	Image fader;
	Image moreArrow;
	Texture moreArrowTexture;

	/**
	 * Set by whichever of the two spin-in tweens finishes first; until then draw() drives the
	 * ThreeSixty frame from its scale.
	 */
	boolean spinInComplete = false;
	int yShift = 20;

	Sound voiceSound;
	MarkerData markerData;

	public ComputerScreen(MarkerData data) {
		markerData = data;
		setupScreen();
	}

	/**
	 * Runs once, from the constructor. Every texture created here is released in dispose(), and
	 * dispose() frees mButton's texture without a null check, so it relies on this having run.
	 */
	void setupScreen() {

		voiceSound = Gdx.audio.newSound(Gdx.files.internal("screenVOs/" + markerData.fileName + ".mp3"));
		// Raised before anything is shown and lowered only in onTweenCompleted2, so other code
		// sees a screen as active for the whole slide-in, display and slide-out.
		VariableStore.screenShowing = true;

		faderTexture = new Texture(Gdx.files.internal("menu/Fader.etc1"));
		fader = new Image(new TextureRegion(faderTexture, 0, 0, 1024, 1024));
		// The fader starts fully transparent; showScreen fades it to opaque and onButtonTriggered
		// fades it back to zero.
		fader.color.a = 0;
		fader.y = ActorUtil.flippedY(fader, -1024);
		addActor(fader);

		borderTexture = new Texture(Gdx.files.internal("computerscreen/Border-Atlas.etc1"));
		borderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Sprite back = new Sprite();
		BlockingImage borderImage = new BlockingImage(borderTexture);
		back.addActor(borderImage);
		borderImage.y = ActorUtil.flippedY(borderImage, 0);
		back.y = ActorUtil.flippedY(back, 0);

		addActor(back);
		// The border only decorates, so it ignores touches and lets them reach the scrolling text
		// and the close area.
		back.touchable = false;

		ScrollSprite canvas = new ScrollSprite();
		canvas.scrollRect = new Rectangle(markerData.textX, markerData.textY, markerData.textWidth, markerData.textHeight);
		canvas.setVerticalScroll(true);
		txtTexture = new Texture(Anomaly.getFile("computerscreen/" + markerData.fileName + "-Text.png"));
		txtTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image textImage = new Image(txtTexture);
		textImage.y = ActorUtil.flippedY(textImage, 0);
		canvas.addActor(textImage);
		canvas.x = markerData.textX;
		canvas.y = -markerData.textY;
		addActor(canvas);
		// Scrolling stays off unless the text is taller than the viewport. For example, a 900-high
		// text image in a 400-high scrollRect turns scrolling on and adds the more arrow.
		canvas.setScrollEnabled(false);

		if (textImage.height > canvas.scrollRect.height) {
			canvas.setScrollEnabled(true);
			canvas.screenType = "computer";

			moreArrowTexture = new Texture(Gdx.files.internal("computerscreen/More-Arrow-Comp.png"));
			moreArrowTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			moreArrow = new Image(moreArrowTexture);
			// Centres the arrow over the visible text: canvas.x plus half the viewport width,
			// minus half the arrow width.
			moreArrow.x = canvas.x + canvas.scrollRect.width / 2 - moreArrow.width / 2;
			moreArrow.y = ActorUtil.flippedY(moreArrow, (canvas.scrollRect.height - canvas.y));
			addActor(moreArrow);
			// The arrow pulses between 0.2 and full opacity every 1.5 seconds with no end;
			// hidemoreArrow hides it without stopping the tween.
			moreArrow.color.a = 0.2f;
			Tween.to(moreArrow, ImageAccessor.OPACITY, 1500).repeatYoyo(Tween.INFINITY, 0).target(1).start(tweenManager);

		}

		// The alternate image is added only when both altImageX and altImageY are non-zero, so a
		// position of 0 on either axis skips it.
		if (markerData.altImageX != 0 && markerData.altImageY != 0) {
			altTexture = new Texture(Anomaly.getFile("computerscreen/" + markerData.fileName + "-Alt.png"));
			altTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Image altImage = new Image(altTexture);
			altImage.x = markerData.altImageX;
			altImage.y = ActorUtil.flippedY(altImage, markerData.altImageY);
			addActor(altImage);
		}

		titleTexture = new Texture(Anomaly.getFile("computerscreen/" + markerData.fileName + "-Title.png"));
		titleTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image titleImage = new Image(titleTexture);
		titleImage.x = markerData.titleX;
		titleImage.y = ActorUtil.flippedY(titleImage, markerData.titleY);
		addActor(titleImage);

		// A blank 250x50 texture with alpha 0 at x 900 along the top edge serves as the tap target
		// for closing. The Pixmap is freed as soon as the Texture has been built from it.
		Pixmap pixmap = new Pixmap(250, 50, Format.RGB565);
		mButton = new Image(new Texture(pixmap));
		pixmap.dispose();
		mButton.x = 900;
		mButton.y = ActorUtil.flippedY(mButton, 0);
		mButton.color.a = 0;
		addActor(mButton);

		// Waits one second after construction before sliding the screen in.
		Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				showScreen();
			}
		}).delay(1000).start(tweenManager);

		// Starts the sprite at an offset of 600 from its resting position; showScreen tweens it
		// back to offset 0.
		y = ActorUtil.flippedY(this, 600);
	}

	void showScreen() {

		TweenCallback callBack = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				screenShowing();
			}
		};

		VariableStore.screenWoosh.play();

		// Only y changes, since x is passed unchanged. The slide lasts 1.2 seconds with a
		// decelerating ease, and screenShowing runs only after it ends, so voice and animation
		// start on a settled screen.
		Tween.to(this, SpriteAccessor.POSITION_XY, 1200).ease(Quad.OUT).target(x, ActorUtil.flippedY(this, 0)).setCallback(callBack).start(tweenManager);
		Tween.to(fader, ImageAccessor.OPACITY, 1200).target(1).start(tweenManager);

	}

	void screenShowing() {

		voiceSound.play();

		// The ThreeSixty is built only here, after the slide-in, so sprite360 stays null until
		// then and draw() skips it.
		sprite360 = new ThreeSixty(markerData.fileName, markerData.sheets);
		// Per-screen settings chosen by fileName, all assigned before setupSprite() is called.
		if (markerData.fileName.equals("Council_Chambers") || markerData.fileName.equals("Battle_Screen") || markerData.fileName.equals("Nanosurgery") || markerData.fileName.equals("Upper_City")) {
			sprite360.isZoomer = true;
		}

		if (markerData.fileName.equals("Herald") || markerData.fileName.equals("Verto")) {
			sprite360.numFramesShift = 45;

		}

		if (markerData.fileName.equals("Hol_Fireworks") || markerData.fileName.equals("Holo_Flare")) {
			sprite360.numFramesShift = 5;

		}
		if (markerData.fileName.equals("Kelheim_Gate")) {
			sprite360.numFramesShift = 15;

		}
		sprite360.setupSprite();

		// Inserted by child index above the fader (0) and border (1), so at index 2 it sits behind
		// the text canvas. When altImageX is non-zero it goes one slot higher, at index 3.
		if (markerData.altImageX == 0)
			addActorAt(2, sprite360);
		else
			addActorAt(3, sprite360);

		// Starts at the centre of the image rectangle at scale 0.1. The two 1-second tweens below
		// grow it to full size while moving it to imageX, imageY, so it appears to expand outward
		// from the centre.
		sprite360.x = markerData.imageX + markerData.imageWidth / 2;
		sprite360.y = ActorUtil.flippedY(sprite360, markerData.imageY) - markerData.imageHeight / 2;

		float initialScale = 0.1f;
		float finalScale = 1f;
		sprite360.scaleX = initialScale;
		sprite360.scaleY = initialScale;

		// Both tweens call onTweenCompleted; whichever ends first sets spinInComplete and stops
		// draw() from overriding the frame.
		Tween.to(sprite360, ThreeSixtyAccessor.SCALE_XY, 1000).target(finalScale, finalScale).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				onTweenCompleted();
			}
		}).start(tweenManager);

		Tween.to(sprite360, ThreeSixtyAccessor.POSITION_XY, 1000).target(markerData.imageX, ActorUtil.flippedY(sprite360, markerData.imageY)).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				onTweenCompleted();
			}
		}).start(tweenManager);

		// The close area gets its listener only here, so taps before the spin-in starts do
		// nothing.
		mButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				onButtonTriggered();
			}
		});

	}

	void onButtonTriggered() {

		// Clearing the listener first means repeated taps cannot start a second slide-out.
		mButton.setClickListener(null);

		// Slides to an offset of 769 (600 + 169), further than the starting 600, while the fader
		// returns to transparent. Cleanup waits for this tween to finish.
		Tween.to(this, SpriteAccessor.POSITION_XY, 1200).ease(Quad.OUT).target(x, ActorUtil.flippedY(this, 600 + 169)).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				onTweenCompleted2();
			}
		}).start(tweenManager);

		Tween.to(fader, ImageAccessor.OPACITY, 1200).target(0).start(tweenManager);
		VariableStore.screenWoosh.play();
	}

	public void hidemoreArrow() {

		// moreArrow exists only when the text overflowed in setupScreen, so this depends on that
		// case.
		moreArrow.visible = false;
	}

	// ENDING BITS
	void onTweenCompleted() {
		spinInComplete = true;
	}

	void onTweenCompleted2() {
		// The stage is read before remove() detaches this sprite.
		MainStage ms = ((MainStage) getStage());
		voiceSound.stop();
		voiceSound.dispose();
		// Resumes the book's auto-guided playback if that mode is on.
		if (VariableStore.inAutoGuidedMode)
			ms.book.pageContainer.startUpAutoModeIfStopped();
		// Cleanup order: the flag is cleared, child actors are removed, dispose() frees resources,
		// and then this sprite leaves its parent.
		VariableStore.screenShowing = false;
		sprite360.remove();
		fader.remove();
		dispose();
		remove();
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (sprite360 != null) {
			if (!spinInComplete) {
				// During spin-in the frame follows the scale: scale 0.1 gives frame 6, 0.5 gives
				// 30 and 1.0 gives 60.
				sprite360.movie.gotoAndStop((int) Math.floor(sprite360.scaleX * 60));
			}

		}
		super.draw(batch, parentAlpha);

	}

	public void dispose() {
		// Resources are null-checked because the optional ones may never have been created.
		// voiceSound and sprite360 are then cleared, so draw() no longer touches the animation.
		if (titleTexture != null)
			titleTexture.dispose();
		if (faderTexture != null)
			faderTexture.dispose();
		if (moreArrowTexture != null)
			moreArrowTexture.dispose();
		if (voiceSound != null)
			voiceSound.dispose();
		voiceSound = null;
		if (altTexture != null)
			altTexture.dispose();
		if (txtTexture != null)
			txtTexture.dispose();
		if (borderTexture != null)
			borderTexture.dispose();
		// No null check, because setupScreen always builds mButton.
		mButton.getRegion().getTexture().dispose();
		if (sprite360 != null)
			sprite360.dispose();
		sprite360 = null;
	}

}
