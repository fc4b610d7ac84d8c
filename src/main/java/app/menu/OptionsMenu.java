/*
 * Builds a slide-down options panel from a backer image, a title, a caption image and four
 * OnOffSwitch toggles, and passes toggle changes on to the book held by the MainStage. A
 * transparent button over the header calls onTouch, which chooses between showMenu and hideMenu.
 * Both methods run tweens on the inherited tweenManager, and the last tween of each calls
 * showComplete or hideComplete. menuDown records whether the panel is open, and reset snaps
 * everything back to the closed state without animating. showMenu needs the parent to be a
 * MenuTop, and switchOnOff needs the stage to be a MainStage.
 */
package app.menu;

import app.general.BlockingImage;
import app.general.MainStage;
import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class OptionsMenu extends Sprite {
	
	boolean optionsDisabled;
	
	BlockingImage backer;
	Image text;
	float origY;
	boolean menuDown;
	/**
	 * switchOnOff tells these four switches apart by object identity, so each field must keep the
	 * instance created in setupMenu.
	 */
	OnOffSwitch markersSwitch, musicSwitch, voiceSwitch, wordsSwitch;
	
	public OptionsMenu() {

		setupMenu();

	}
	
	void setupMenu() {

		optionsDisabled = false;
		menuDown = false;
		
        backer = new BlockingImage(VariableStore.menuAtlas.findRegion("Options-Back"));
		backer.x = 0;
		backer.y = ActorUtil.flippedY(backer, -193);
		// origY is the closed position. hideMenu and reset bring the backer back here, while
		// showMenu slides it to ActorUtil.flippedY(backer, 0).
		origY = backer.y;
		addActor(backer);

		Image title = new Image(VariableStore.menuAtlas.findRegion("Options-Title"));
		title.x = 61;
		title.y = ActorUtil.flippedY(title,13);
		addActor(title);
		
		text = new Image(VariableStore.menuAtlas.findRegion("Options-Text"));
		text.x = 120;
		text.y = ActorUtil.flippedY(text,64);
		text.color.a = 0;
		addActor(text);
		
		wordsSwitch = new OnOffSwitch();
		wordsSwitch.x = 40;
		wordsSwitch.y = ActorUtil.flippedY(wordsSwitch,58);
		addActor(wordsSwitch);
		
		voiceSwitch = new OnOffSwitch();
		voiceSwitch.x = 40;
		voiceSwitch.y = ActorUtil.flippedY(voiceSwitch,100);
		addActor(voiceSwitch);
		
		musicSwitch = new OnOffSwitch();
		musicSwitch.x = 40;
		musicSwitch.y = ActorUtil.flippedY(musicSwitch,142);
		addActor(musicSwitch);
		
		markersSwitch = new OnOffSwitch();
		markersSwitch.x = 40;
		markersSwitch.y = ActorUtil.flippedY(markersSwitch,184);
		addActor(markersSwitch);
		
		// The panel starts closed, so all content is hidden and fully transparent; showMenu makes
		// it visible and fades it in.
		text.visible = wordsSwitch.visible = voiceSwitch.visible = musicSwitch.visible = markersSwitch.visible = false;
		text.color.a = wordsSwitch.color.a = voiceSwitch.color.a = musicSwitch.color.a = markersSwitch.color.a = 0.0f;
		
		// invisible hit area over the menu header that toggles the menu
		Pixmap p = new Pixmap((int)backer.width, 54, Pixmap.Format.RGB565);
		Texture mainButtonTexture = new Texture(p);
		// The Texture is built from the pixmap's pixels, so the pixmap can be released straight
		// away.
		p.dispose();
		Button mainButton = new Button(new TextureRegion(mainButtonTexture));
		// Alpha 0 makes the button invisible, but it still receives clicks.
		mainButton.color.a = 0;
		// Scene2d hit-tests the last-added child first, so adding the button after the title lets
		// header taps reach it.
		addActor(mainButton);
		mainButton.x = 0;
		mainButton.y = ActorUtil.flippedY(mainButton, 0);
		mainButton.setClickListener(new ClickListener() {

            @Override
            public void click(Actor actor, float x, float y) {
                onTouch();
            }
		});

	}
	
	
	/**
	 * A tap while closed opens the panel. A tap while open starts the hide animation, and
	 * hideComplete clears menuDown again once the fade ends.
	 */
	void onTouch() {
		
		if (menuDown) hideMenu();
		else showMenu();
		menuDown = !menuDown;
		
	}
	
	/**
	 * The five content actors fade to 0 over 300. The backer waits the same 300, so the content is
	 * gone before it slides back to origY over 400. All five fades share one length, so the
	 * callback on voiceSwitch fires when the whole fade is over.
	 */
	void hideMenu() {
		
		menuDown = false;
		Tween.to(text, ImageAccessor.OPACITY, 300).target(0).start(tweenManager);
		Tween.to(wordsSwitch, SpriteAccessor.OPACITY, 300).target(0).start(tweenManager);
		Tween.to(musicSwitch, SpriteAccessor.OPACITY, 300).target(0).start(tweenManager);
		Tween.to(markersSwitch, SpriteAccessor.OPACITY, 300).target(0).start(tweenManager);
		Tween.to(voiceSwitch, SpriteAccessor.OPACITY, 300).target(0).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
		        hideComplete();
			}
		}).start(tweenManager);		
		
		Tween.to(backer, ImageAccessor.POSITION_XY, 400).delay(300).ease(Quad.INOUT).target(backer.x, origY).start(tweenManager);
		
	}


	/**
	 * Snaps straight to the closed state with no tweens, in contrast to hideMenu.
	 */
	void reset() {

		menuDown = false;

		backer.y = origY;

		text.visible = wordsSwitch.visible = voiceSwitch.visible = musicSwitch.visible = markersSwitch.visible = false;
		text.color.a = wordsSwitch.color.a = voiceSwitch.color.a = musicSwitch.color.a = markersSwitch.color.a = 0.0f;

	}

	
	/**
	 * The parent MenuTop is told before any animation starts. The content is made visible at alpha
	 * 0 so it can fade in.
	 */
	void showMenu() {
		
		final MenuTop mt = (MenuTop) parent;
		mt.optionsMenuOpened();
		
		text.visible = wordsSwitch.visible = voiceSwitch.visible = musicSwitch.visible = markersSwitch.visible = true;
		
		text.color.a = wordsSwitch.color.a = voiceSwitch.color.a = musicSwitch.color.a = markersSwitch.color.a = 0.0f;
		
		// The backer slides for 400. The content fades wait 400, so they begin only once the panel
		// has arrived, and the open takes 800 in all.
		Tween.to(backer, ImageAccessor.POSITION_XY, 400).ease(Quad.INOUT).target(backer.x, ActorUtil.flippedY(backer, 0)).start(tweenManager);
		
		Tween.to(text, ImageAccessor.OPACITY, 400).delay(400).target(1).start(tweenManager);
		Tween.to(wordsSwitch, SpriteAccessor.OPACITY, 400).delay(400).target(1).start(tweenManager);
		Tween.to(voiceSwitch, SpriteAccessor.OPACITY, 400).delay(400).target(1).start(tweenManager);
		Tween.to(musicSwitch, SpriteAccessor.OPACITY, 400).delay(400).target(1).start(tweenManager);
		Tween.to(markersSwitch, SpriteAccessor.OPACITY, 400).delay(400).target(1).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
		        showComplete();
			}
		}).start(tweenManager);		
		
		
	}
	
	/**
	 * Runs when the fade-in ends; the body is empty, so nothing happens then.
	 */
	void showComplete() {
		
	}

	/**
	 * Once the fade-out ends, the content is hidden and zeroed so the closed panel matches the
	 * state set by setupMenu and reset.
	 */
	void hideComplete() {
		
		menuDown = false;
		
		text.visible = wordsSwitch.visible = voiceSwitch.visible = musicSwitch.visible = markersSwitch.visible = false;
		
		text.color.a = wordsSwitch.color.a = voiceSwitch.color.a = musicSwitch.color.a = markersSwitch.color.a = 0.0f;
		
	}
	
	
    private MainStage getMainStage() {
    	
         return (MainStage) getStage();
    
    }
    
	/**
	 * Finds the switch by identity and makes the matching on or off call on the book. The markers
	 * check is a separate if, but at most one branch runs because each field holds its own
	 * OnOffSwitch. A switch that matches none of the fields causes no call.
	 */
	public void switchOnOff(boolean on, OnOffSwitch which) {

		if (which == wordsSwitch) {
			if (!on) {
				getMainStage().book.wordsOff();
			} else {
				getMainStage().book.wordsOn();
			}
		}
		else if (which == voiceSwitch) {
			if (!on) {
				getMainStage().book.voiceOff();
			} else {
				getMainStage().book.voiceOn();
			}
		}
		else if (which == musicSwitch) {
			if (!on) {
				getMainStage().book.musicOff();
			} else {
				getMainStage().book.musicOn();
			}
		}
		
		if (which == markersSwitch) {
			if (!on) {
				getMainStage().book.markersOff();
			} else {
				getMainStage().book.markersOn();
			}
		}

	}
		
}
