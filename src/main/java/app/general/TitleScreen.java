/*
 * Builds the title screen as a tree of actors: a background, a middle band whose clipped slideshow
 * shows four distinct pictures picked at random from eight, a logo and a menu panel, which
 * animateIn then tweens into place. Every animation runs on the inherited tweenManager, and
 * several steps call killAll on it, which drops all pending tweens at once. Start and resume both
 * go through animateOut, which fades in a fader and then either sets Anomaly.sceneChanger to
 * "book" (resume) or resets the saved "pg" value and swaps in the instructions page. Links and
 * unlock add overlay screens as children. dispose releases the sounds, music, atlases and textures
 * this class holds and can be called more than once.
 */
package app.general;

import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;
import app.screens.Buy;
import app.screens.LinksScreen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

public class TitleScreen extends Sprite {

	Image backgroundImage;
	Sprite middleGroup;
	Image middleBarImage;
	/**
	 * Clips the four slideshow pictures to a 1024 by 323 band.
	 */
	ClippedSprite imageClipper;
	/**
	 * The pictures are added pic4 first, so pic1 is drawn on top and each fade in cycleIt uncovers
	 * the next one.
	 */
	Image pic4;
	Image pic3;
	Image pic2;
	Image pic1;
	Image middleBarShadowImage;
	Image titleLogo;
	Sprite menuContainer;
	Sound markerSound;
	Music bgm;
	Button startButton;
	Button resumeButton;
	Button linksButton;
	Button unlockButton;
	/**
	 * Created only in animateOut, so it stays null until start or resume is pressed.
	 */
	Texture faderTexture;
	Texture backgroundTexture;
	/**
	 * A blank texture behind the invisible hit areas; it is replaced in doInstructions.
	 */
	Texture buttonTexture;
	Image faderImage;
	TextureAtlas atlas1;
	TextureAtlas atlas2;
	Boolean resuming;

	public TitleScreen(Camera camera) {
		// Stored in the shared VariableStore rather than a field, so dispose below does not
		// release it.
		VariableStore.screenWoosh = Gdx.audio.newSound(Gdx.files.internal("miscsounds/ScreenWhoosh.mp3"));
		markerSound = Gdx.audio.newSound(Gdx.files.internal("miscsounds/MarkerSound.mp3"));
		bgm = Gdx.audio.newMusic(Gdx.files.internal("music/IntroMusic.mp3"));
		bgm.setLooping(true);
		bgm.play();

		// Fills 1 to 8, then swaps each slot with a random one; the result is still a permutation,
		// so the first four entries used below are four different picture numbers.
		int[] tempList;
		tempList = new int[8];
		for (int i = 1; i <= 8; i++) {
			tempList[i - 1] = i;
		}
		Random rgen = new Random();
		for (int i = 0; i < tempList.length; i++) {
			int randomPosition = rgen.nextInt(tempList.length);
			int temp = tempList[i];
			tempList[i] = tempList[randomPosition];
			tempList[randomPosition] = temp;
		}

		atlas1 = new TextureAtlas(Gdx.files.internal("titlescreen/TitleScreenAtlas1.txt"));
		atlas2 = new TextureAtlas(Gdx.files.internal("titlescreen/TitleScreenAtlas2.txt"));

		backgroundTexture = new Texture(Gdx.files.internal("titlescreen/Back.etc1"));
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Starts fully transparent; animateIn fades it in after a 3200 delay.
		backgroundImage = new Image(new TextureRegion(backgroundTexture, 0, 0, 1024, 768));
		backgroundImage.color.a = 0;
		backgroundImage.x = 0;
		backgroundImage.y = ActorUtil.flippedY(backgroundImage, 0);
		addActor(backgroundImage);

		middleGroup = new Sprite();
		middleGroup.x = 0;
		// Starts at offset -422, off the visible area; animateIn slides it to 19.
		middleGroup.y = ActorUtil.flippedY(this.middleGroup, -422);

		middleBarImage = new Image(atlas2.findRegion("Middle-Bar"));
		middleBarImage.x = 0;
		middleBarImage.y = ActorUtil.flippedY(middleBarImage, 0);
		Sprite middleBarGroup = new Sprite();
		middleBarGroup.addActor(middleBarImage);
		middleGroup.addActor(middleBarGroup);

		// The clip rectangle begins 49 down and is 323 tall; the y below subtracts that height so
		// the group lines up with the rectangle.
		imageClipper = new ClippedSprite("imageClipper", true, new Rectangle(0, 49, 1024, 323), camera);
		imageClipper.y = ActorUtil.flippedY(imageClipper, 49) - 323;
		imageClipper.titleScreenClipper = true;

		pic4 = setUpImage(tempList[3]);
		imageClipper.addActor(pic4);
		pic3 = setUpImage(tempList[2]);
		imageClipper.addActor(pic3);
		pic2 = setUpImage(tempList[1]);
		imageClipper.addActor(pic2);
		pic1 = setUpImage(tempList[0]);
		imageClipper.addActor(pic1);

		middleGroup.addActor(imageClipper);

		// Added after the clipper so the shadow is drawn over the pictures.
		middleBarShadowImage = new Image(atlas2.findRegion("Middle-Inner-Shadow"));
		middleBarShadowImage.x = 0;
		middleBarShadowImage.y = ActorUtil.flippedY(middleBarShadowImage, 46);

		middleGroup.addActor(middleBarShadowImage);

		addActor(middleGroup);

		titleLogo = new Image(atlas2.findRegion("Title-Logo"));
		titleLogo.x = 356;
		// Starts at -106 and is tweened to 0 in animateIn.
		titleLogo.y = ActorUtil.flippedY(titleLogo, -106);
		addActor(titleLogo);

		menuContainer = new Sprite();
		menuContainer.x = 254;
		// Starts at 660 and is tweened to 300 in animateIn.
		menuContainer.y = ActorUtil.flippedY(menuContainer, 660);

		Image menuBack = new Image(atlas2.findRegion("Title-Menu-Backer"));
		menuContainer.addActor(menuBack);
		menuBack.y = ActorUtil.flippedY(menuBack, 0);

		if ("LITE".equals("LITE")) {
			startButton = new Button(atlas2.findRegion("Button-Start-Chapter"));

			menuContainer.addActor(startButton);
			startButton.x = 80;
			startButton.y = ActorUtil.flippedY(startButton, 63);
		} else {
			startButton = new Button(atlas2.findRegion("Button-Start"));
			menuContainer.addActor(startButton);
			startButton.x = 168;
			startButton.y = ActorUtil.flippedY(startButton, 63);
		}

		// Starting a new game fades out and then shows the instructions; see animateOut.
		startButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				markerSound.play();
				animateOut(false);

			}

		});
		resumeButton = new Button(atlas2.findRegion("Button-Resume"));

		menuContainer.addActor(resumeButton);
		resumeButton.x = 96;
		resumeButton.y = ActorUtil.flippedY(resumeButton, 128);

		// Resume skips the instructions and goes straight to the "book" scene once the fade
		// finishes.
		resumeButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				markerSound.play();
				animateOut(true);
			}

		});

		linksButton = new Button(atlas2.findRegion("Button-Links"));

		menuContainer.addActor(linksButton);
		linksButton.x = 306;
		linksButton.y = ActorUtil.flippedY(linksButton, 128);

		// The links screen is added as a child over the title screen, which keeps animating
		// underneath.
		linksButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				markerSound.play();
				LinksScreen linksScreen = new LinksScreen();
				addActor(linksScreen);
			}

		});

		if ("LITE".equals("LITE")) {
			unlockButton = new Button(atlas2.findRegion("Button-Unlock"));

			menuContainer.addActor(unlockButton);
			unlockButton.x = 280;
			unlockButton.y = ActorUtil.flippedY(unlockButton, 63);

			// Music is only muted by volume, not stopped, while the purchase overlay is shown on
			// top.
			unlockButton.setClickListener(new ClickListener() {
				public void click(Actor actor, float x, float y) {
					bgm.setVolume(0);
					markerSound.play();
					Buy buy = new Buy();
					addActor(buy);
				}

			});
		}

		Image socialIcons = new Image(atlas2.findRegion("Social-Icons"));
		menuContainer.addActor(socialIcons);
		socialIcons.x = 155;
		socialIcons.y = ActorUtil.flippedY(socialIcons, 195);

		// One blank 64 by 64 texture backs all four social hit areas through a shared 55 by 55
		// region.
		Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGB565);
		buttonTexture = new Texture(pixmap);

		TextureRegion buttonRegion = new TextureRegion(buttonTexture, 0, 0, 55, 55);

		Button facebookButton = new Button(buttonRegion);
		facebookButton.x = 147;
		facebookButton.y = ActorUtil.flippedY(facebookButton, 187);
		// Fully transparent so only the Social-Icons image shows; the button still takes clicks.
		facebookButton.color.a = 0;

		Button twitterButton = new Button(buttonRegion);
		// Each button starts at the previous one's right edge, so the four form a row beginning at
		// 147.
		twitterButton.x = facebookButton.x + facebookButton.width;
		twitterButton.y = ActorUtil.flippedY(twitterButton, 187);
		twitterButton.color.a = 0;

		Button youtubeButton = new Button(buttonRegion);
		youtubeButton.x = twitterButton.x + twitterButton.width;
		youtubeButton.y = ActorUtil.flippedY(youtubeButton, 187);
		youtubeButton.color.a = 0;

		Button blogButton = new Button(buttonRegion);
		blogButton.x = youtubeButton.x + youtubeButton.width;
		blogButton.y = ActorUtil.flippedY(blogButton, 187);
		blogButton.color.a = 0;

		menuContainer.addActor(facebookButton);
		menuContainer.addActor(twitterButton);
		menuContainer.addActor(youtubeButton);
		menuContainer.addActor(blogButton);
		// The texture has already been built from the pixmap, so the pixmap itself is no longer
		// needed.
		pixmap.dispose();

		// The social buttons only set Anomaly.sceneChanger to a key string; they dispose nothing
		// and keep the title screen as it is.
		facebookButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "facebook";
			}

		});

		twitterButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "twitter";
			}

		});

		youtubeButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "youtube";
			}

		});

		blogButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "blog";
			}

		});

		addActor(menuContainer);

		// Runs last because the tweens target the actors built above and read their current
		// positions.
		animateIn();

	}

	/**
	 * Looks up the indexed "Pic" region in atlas1; the origin is centered so the scale tweens in
	 * cycleIt grow and shrink around the middle, and alpha 0 keeps it hidden until cycleIt shows
	 * it.
	 */
	private Image setUpImage(int num) {
		AtlasRegion region = atlas1.findRegion("Pic", num);
		Image tmp = new Image(region);
		tmp.originX = tmp.width / 2;
		tmp.originY = tmp.height / 2;
		tmp.x = 0;
		tmp.y = 0;
		tmp.color.a = 0;

		return tmp;
	}

	/**
	 * Background fades in from 3200 to 4200, the middle band slides from 4000 to 6000, and the
	 * logo and menu slide together from 5500 to 7250. The slideshow starts at once, before the
	 * band is in view, and all of these finish well before the slideshow's restart at 13000 calls
	 * killAll.
	 */
	private void animateIn() {
		Tween.to(backgroundImage, ImageAccessor.OPACITY, 1000f).delay(3200).target(1).start(tweenManager);
		Tween.to(middleGroup, SpriteAccessor.POSITION_XY, 2000f).delay(4000).ease(Quad.OUT).target(middleGroup.x, ActorUtil.flippedY(middleGroup, 19))
				.start(tweenManager);
		Tween.to(titleLogo, ImageAccessor.POSITION_XY, 1750f).delay(5500).ease(Quad.OUT).target(titleLogo.x, ActorUtil.flippedY(titleLogo, 0))
				.start(tweenManager);

		Tween.to(menuContainer, SpriteAccessor.POSITION_XY, 1750f).delay(5500).ease(Quad.OUT).target(menuContainer.x, ActorUtil.flippedY(menuContainer, 300))
				.start(tweenManager);
		cycleIt();
	}

	/**
	 * killAll freezes every running tween, including the slideshow and any unfinished slide-in,
	 * and clearing the three listeners stops a second press from starting another fade; unlock and
	 * the social buttons keep their listeners.
	 */
	void animateOut(boolean resume) {
		tweenManager.killAll();
		startButton.setClickListener(null);
		resumeButton.setClickListener(null);
		linksButton.setClickListener(null);
		faderTexture = new Texture(Gdx.files.internal("menu/Fader.etc1"));
		faderImage = new Image(new TextureRegion(faderTexture, 0, 0, 1024, 600));
		faderImage.color.a = 0;
		faderImage.width = 1024;
		faderImage.height = 600;
		faderImage.x = 0;
		faderImage.y = ActorUtil.flippedY(faderImage, 0);
		// Added last so the fader is drawn over everything; it fades to opaque over 1000 after a
		// 500 delay.
		addActor(faderImage);
		if (resume == true) {
			Tween.to(faderImage, ImageAccessor.OPACITY, 1000f).delay(500).target(1).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Releases the music and textures first, then sets the scene key for the
					// caller to act on.
					dispose();
					tweenManager.killAll();
					Anomaly.sceneChanger = "book";
				}
			}).start(tweenManager);
		} else {
			Tween.to(faderImage, ImageAccessor.OPACITY, 1000f).delay(500).target(1).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					tweenManager.killAll();
					// Writes 0 under "pg" and flushes it before the instructions are shown.
					Preferences prefs = Gdx.app.getPreferences("my-preferences");
					prefs.putInteger("pg", 0);
					prefs.flush();
					doInstructions();
				}
			}).start(tweenManager);
		}

	}

	/**
	 * Replaces the whole title screen with the instructions image. The atlases, fader, background
	 * and button textures can be released here because clear() removed every actor drawing from
	 * them. They are nulled so dispose() does not release them again; the background and button
	 * textures are then the instructions' own.
	 */
	void doInstructions() {
		clear();
		if (atlas1 != null) {
			atlas1.dispose();
			atlas1 = null;
		}
		if (atlas2 != null) {
			atlas2.dispose();
			atlas2 = null;
		}
		if (faderTexture != null) {
			faderTexture.dispose();
			faderTexture = null;
		}
		// No null check here: this is only reached from animateOut's start path, where both
		// textures still hold what the constructor made.
		backgroundTexture.dispose();
		buttonTexture.dispose();
		backgroundTexture = new Texture(Gdx.files.internal("titlescreen/Instructions.jpg"));
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image image = new Image(backgroundTexture);
		image.y = ActorUtil.flippedY(image, 0);
		addActor(image);
		image.color.a = 0;
		// The manager was emptied by killAll just before, so this fade is the only tween running.
		Tween.to(image, ImageAccessor.OPACITY, 1000f).target(1).start(tweenManager);
		// A blank 213 by 57 texture makes an invisible hit area at x 312, 519 down, over the
		// instructions image.
		Pixmap pixmap = new Pixmap(213, 57, Pixmap.Format.RGB565);
		buttonTexture = new Texture(pixmap);

		Button startInstructionsButton = new Button(new TextureRegion(buttonTexture));
		startInstructionsButton.x = 312;
		startInstructionsButton.y = ActorUtil.flippedY(startInstructionsButton, 519);
		startInstructionsButton.color.a = 0;
		addActor(startInstructionsButton);
		pixmap.dispose();

		startInstructionsButton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "book";
				// dispose stops the music and releases the instructions texture and this button's
				// texture.
				dispose();
			}

		});
	}

	/**
	 * Resets every picture to its starting scale and full opacity, so each restart shows pic1
	 * again over the others. Each picture zooms for 5000 and fades during its last 1000, which
	 * uncovers the one below: pic1 runs 0 to 5000 from 1.12554 up to 1.404, pic2 4000 to 9000
	 * shrinking from 1.287 to 1.053, pic3 8000 to 13000 up to 1.404, and pic4, the bottom layer,
	 * zooms from 12000 without fading. At 13000 the callback empties the manager and calls this
	 * again.
	 */
	private void cycleIt() {
		this.pic1.scaleX = 1.12554f;
		this.pic1.scaleY = 1.12554f;
		this.pic1.color.a = 1;
		this.pic2.scaleX = 1.287f;
		this.pic2.scaleY = 1.287f;
		this.pic2.color.a = 1;
		this.pic3.scaleX = 1.053f;
		this.pic3.scaleY = 1.053f;
		this.pic3.color.a = 1;
		this.pic4.scaleX = 1.053f;
		this.pic4.scaleY = 1.053f;
		this.pic4.color.a = 1;

		Timeline.createSequence().pushPause(0f).beginParallel()
				.push(Tween.to(pic1, ImageAccessor.SCALE_XY, 5000f).ease(Linear.INOUT).target(1.404f, 1.404f))
				.push(Tween.to(pic1, ImageAccessor.OPACITY, 1000f).delay(4000).ease(Linear.INOUT).target(0)).end().start(tweenManager);
		Timeline.createSequence().pushPause(4000f).beginParallel()
				.push(Tween.to(pic2, ImageAccessor.SCALE_XY, 5000f).ease(Linear.INOUT).target(1.053f, 1.053f))
				.push(Tween.to(pic2, ImageAccessor.OPACITY, 1000f).delay(4000).ease(Linear.INOUT).target(0)).end().start(tweenManager);
		Timeline.createSequence().pushPause(8000f).beginParallel()
				.push(Tween.to(pic3, ImageAccessor.SCALE_XY, 5000f).ease(Linear.INOUT).target(1.404f, 1.404f))
				.push(Tween.to(pic3, ImageAccessor.OPACITY, 1000f).delay(4000).ease(Linear.INOUT).target(0)).end().start(tweenManager);
		Timeline.createSequence().pushPause(12000f).beginParallel()
				.push(Tween.to(pic4, ImageAccessor.SCALE_XY, 5000f).ease(Linear.INOUT).target(1.404f, 1.404f)).end().start(tweenManager);

		Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				tweenManager.killAll();
				cycleIt();
			}
		}).delay(13000).start(tweenManager);
	}

	public void dispose() {
		// Each resource is checked for null and nulled afterwards, so calling dispose again, or
		// after doInstructions released some of them, releases nothing twice.
		if (markerSound != null) {
			markerSound.dispose();
		}
		if (bgm != null) {
			// Playback is stopped before the music is released.
			bgm.stop();
			bgm.dispose();
		}
		if (atlas1 != null) {
			atlas1.dispose();
		}
		if (atlas2 != null) {
			atlas2.dispose();
		}
		if (faderTexture != null) {
			faderTexture.dispose();
		}
		if (backgroundTexture != null) {
			backgroundTexture.dispose();
		}
		if (buttonTexture != null) {
			buttonTexture.dispose();
		}
		markerSound = null;
		bgm = null;
		atlas1 = null;
		atlas2 = null;
		faderTexture = null;
		backgroundTexture = null;
		buttonTexture = null;

	}

}
