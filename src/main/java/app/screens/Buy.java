/*
 * Builds a purchase overlay: it mutes VariableStore's two music objects, lays out a background, a
 * close button and invisible hit areas, fades itself in, then plays a track and a 20-image
 * slideshow. The hit areas store a request string in Anomaly.sceneChanger, and close runs
 * removeScreen, which restores volume, fades out and disposes. All timing uses the inherited
 * TweenManager, which advances only while this group is drawn.
 */
package app.screens;

import app.general.Anomaly;
import app.general.BlockingImage;
import app.general.VariableStore;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.Sprite;
import app.misc.ThreeSixtyAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class Buy extends Sprite {

	TextureAtlas picAtlas1;
	TextureAtlas picAtlas2;
	
	Texture loadingTexture;
	Texture moreArrowTexture;
	Texture txtTexture;
	Texture closeTexture;
	
	Image loadingImage;
	Image moreArrow;
	
	TextureRegion backgroundRegion;
	
	/**
	 * Index into picArray of the next slide to fade in; index 0 is placed directly in setupScreen,
	 * so this starts at 1.
	 */
	int imageCounter;
	
	Array<Image> picArray;
	
	Music bgm;
	
	public Buy() {
		picArray = new Array<Image>();
		setupScreen();
	}

	void setupScreen () {
		
		// Volumes drop to 0 rather than stopping playback, and removeScreen sets them back to 1.
		if(VariableStore.scMusic != null) {
			VariableStore.scMusic.setVolume(0);
		}
		if(VariableStore.sc != null) {
			VariableStore.sc.setVolume(0);
		}
		
		picAtlas1 = new TextureAtlas(Gdx.files.internal("buyscreen/Buy1.txt"));
		picAtlas2 = new TextureAtlas(Gdx.files.internal("buyscreen/Buy2.txt"));
		
		backgroundRegion = new TextureRegion(picAtlas1.findRegion("In-app-main"));
		
		BlockingImage backgroundImage = new BlockingImage(backgroundRegion);
		backgroundImage.x = 0;
		// flippedY returns -y - height, so with offset 0 the image spans from -height up to 0 and
		// its top edge sits at y = 0.
		backgroundImage.y = ActorUtil.flippedY(backgroundImage, 0);
		
		Sprite backercontainer = new Sprite();
		backercontainer.addActor(backgroundImage);
		backercontainer.x = 0;
		backercontainer.y = ActorUtil.flippedY(backercontainer, 0);
		addActor(backercontainer);
		
		imageCounter = 1;
		
		// Fills picArray in order, so slide sN ends up at index N-1 and the array holds 20 images.
		for(int i = 1; i <= 13; i++) {
			Image temp = new Image(picAtlas1.findRegion("s",i));
			picArray.add(temp);
		}
		
		for(int i = 14; i <= 20; i++) {
			Image temp = new Image(picAtlas2.findRegion("s",i));
			picArray.add(temp);
		}
		
		Image temp = picArray.get(0);
				
		temp.x = 186;
		temp.y = ActorUtil.flippedY(temp, 0);
		addActor(temp);
		
		closeTexture = new Texture(Gdx.files.internal("extras/closeXGray.png"));
		closeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Button close = new Button(new TextureRegion(closeTexture));
		addActor(close);
		close.x = 1024 - close.width;
		close.y = ActorUtil.flippedY(close, 0);
		close.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				removeScreen();
			}
		});
		
		// The pixmap only gives the button a 308 by 92 size; setting alpha to 0 below hides it,
		// while it still covers that area of the background for clicks.
		Pixmap p = new Pixmap(308, 92, Pixmap.Format.RGB565); // ALPHA, INTENSITY, LUMINANCE, LUMINANCE_ALPHA, RGB565, RGBA4444, RGB888, RGBA8888
		Texture pixmaptex = new Texture(p);
		Button unlockButton = new Button(new TextureRegion(pixmaptex));
		unlockButton.x = 638;
		// For a button 92 high this gives y = -442 - 92 = -534, which puts its top 442 units below
		// the screen top.
		unlockButton.y = ActorUtil.flippedY(unlockButton, 442);
		unlockButton.color.a = 0;
		addActor(unlockButton);
		unlockButton.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "unlock";
			}
		});
		
		// One 64 by 64 texture backs all four transparent social hit areas, which are laid out as
		// a two-by-two grid.
		Pixmap p2 = new Pixmap(64, 64, Pixmap.Format.RGB565); // ALPHA, INTENSITY, LUMINANCE, LUMINANCE_ALPHA, RGB565, RGBA4444, RGB888, RGBA8888
		Texture pixmaptex2 = new Texture(p2);
		Button facebookButton = new Button(new TextureRegion(pixmaptex2));
		Button twitterButton = new Button(new TextureRegion(pixmaptex2));
		Button youtubeButton = new Button(new TextureRegion(pixmaptex2));
		Button blogButton = new Button(new TextureRegion(pixmaptex2));
		facebookButton.x = 83;
		facebookButton.y = ActorUtil.flippedY(facebookButton, 418);
		facebookButton.color.a = 0;
		twitterButton.x = 158;
		twitterButton.y = ActorUtil.flippedY(twitterButton, 418);
		twitterButton.color.a = 0;
		youtubeButton.x = 83;
		youtubeButton.y = ActorUtil.flippedY(youtubeButton, 491);
		youtubeButton.color.a = 0;
		blogButton.x = 158;
		blogButton.y = ActorUtil.flippedY(blogButton, 491);
		blogButton.color.a = 0;
		addActor(facebookButton);
		addActor(twitterButton);
		addActor(youtubeButton);
		addActor(blogButton);
		p2.dispose();
		
		facebookButton.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "facebook";
			}
		});
		twitterButton.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "twitter";
			}
		});
		youtubeButton.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "youtube";
			}
		});
		blogButton.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				Anomaly.sceneChanger = "blog";
			}
		});
		
		color.a = 0;
		Tween.to(this, ThreeSixtyAccessor.OPACITY, 3000).target(1).start(tweenManager);
		
		// Start the music and the slideshow once the screen has faded in
		Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The 5000 ms delay counts from setup, so this runs 2000 ms after the 3000 ms
				// fade-in ends, and the first new slide becomes fully visible at 5000 + 3500 + 700
				// = 9200 ms.
				bgm = Gdx.audio.newMusic(Gdx.files.internal("buyscreen/AnomalyIAP.mp3"));
				bgm.setLooping(false);
				bgm.play();
				
				fadeImage(3500);
			}
		}).delay(5000).start(tweenManager);
		
	}
	
	void fadeImage(int delay) {
		// Each slide is added above the earlier ones, which stay attached, so its 700 ms fade
		// covers them rather than crossfading.
		Image temp = picArray.get(imageCounter);
		temp.color.a = 0;
		addActor(temp);
				
		temp.x = 186;
		temp.y = ActorUtil.flippedY(temp, 0);
		
		Tween.to(temp, ImageAccessor.OPACITY, 700).delay(delay).target(1).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				doNextImage();
			}
		}).start(tweenManager);
	}
	
	void doNextImage() {
		// The bound 20 equals picArray's size: after index 19 (s20) fades in, the counter reaches
		// 20 and the slideshow stops instead of reading past the end.
		imageCounter++;
		if(imageCounter < 20) {
			fadeImage(700);
		}
	}
	
	
	/**
	 * Restores both volumes right away, before the 500 ms fade-out, and disposes only when that
	 * tween completes.
	 */
	void removeScreen() {
		if(VariableStore.scMusic != null) {
			VariableStore.scMusic.setVolume(1);
		}
		if(VariableStore.sc != null) {
			VariableStore.sc.setVolume(1);
		}
		
		// This tween runs on the group's own TweenManager, so the fade and the later dispose
		// progress only while the group keeps being drawn.
		Tween.to(this, ThreeSixtyAccessor.OPACITY, 500).delay(0).target(0).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				dispose();
			}
		}).start(tweenManager);
	}
	
	
	
	public void dispose() {
		
		// Each resource is null-checked; bgm, for one, is created only by the delayed callback, so
		// closing within the first 5000 ms leaves it null.
		if(bgm != null) { 
			bgm.stop();
			bgm.dispose();
		}
		
		if(picAtlas1 != null) {
			picAtlas1.dispose();
		}
	
		if(loadingTexture != null) {
			loadingTexture.dispose();
		}
		
		if(picAtlas2 != null) { 
			picAtlas2.dispose();
		}
		
		if(txtTexture != null) {
			txtTexture.dispose();
		}
		
		if(moreArrowTexture != null) {
			moreArrowTexture.dispose();
		}
		
		if(closeTexture != null) { 
			closeTexture.dispose();
		}
		
		remove();
		
	}
	
	
}
