/*
 * Shows a links menu that slides vertically into view over a fader. It has a border, a background,
 * a swappable prop image and invisible hit areas made from blank Pixmap textures with alpha 0.
 * setupScreen builds everything and schedules showScreen 1000 ms later; that slides the sprite to
 * its resting y and fades the fader in. When the slide ends, screenShowing arms the exit button.
 * The social, site and buy areas only set Anomaly.sceneChanger to a keyword for other code to act
 * on, and the three mode areas swap the prop. Exiting slides the sprite away, fades the fader out,
 * disposes the textures and removes the sprite.
 */
package app.screens;

import app.general.Anomaly;
import app.general.BlockingImage;
import app.general.VariableStore;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LinksScreen extends Sprite {
	
    Texture faderTexture;
    Image fader;
	Texture borderTexture;
	Texture linksTexture;
	Texture propTexture;
	Image currentProp;
	Image mButton;

	public LinksScreen()
	{
		setupScreen();
	}
	
	void setupScreen()
	{
		faderTexture = new Texture(Gdx.files.internal("menu/Fader.etc1"));
	    // Fader region is 1024 by 1024, placed so it starts from -1024 in flipped coordinates.
	    fader = new Image(new TextureRegion(faderTexture, 0, 0, 1024, 1024));
	    fader.color.a = 0;
	    fader.y = ActorUtil.flippedY(fader, -1024);
	    addActor(fader);
		
	    // Black border around screen //
		borderTexture = new Texture(Gdx.files.internal("computerscreen/Border-Atlas.etc1"));
		borderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Sprite back = new Sprite();
		// The border is a BlockingImage inside its own Sprite, placed at the top.
		BlockingImage borderImage = new BlockingImage(borderTexture);
		back.addActor(borderImage);
		borderImage.y = ActorUtil.flippedY(borderImage, 0);
		back.y = ActorUtil.flippedY(back, 0);
		addActor(back);
		
		// Exit Button
		Pixmap mButtonPixmap = new Pixmap(250,50, Pixmap.Format.RGB565);
		mButton = new Image(new Texture(mButtonPixmap));
		mButtonPixmap.dispose();
        mButton.x = 900;
        mButton.y = ActorUtil.flippedY(mButton, 0);
        // Alpha 0 keeps the button invisible while it still acts as a hit area; its click listener
        // is added later in screenShowing.
        mButton.color.a = 0;
        addActor(mButton);
        
		TweenCallback callBack = new TweenCallback(){
	        public void onEvent(int arg0, BaseTween<?> arg1) {
	        	showScreen();
	        }
			};
			
		// showScreen runs 1000 ms after construction.
		Tween.call(callBack).delay(1000).start(tweenManager);
        
		// Starts 600 units away from the resting position flippedY(this, 0) that showScreen slides
		// to.
		y = ActorUtil.flippedY(this, 600);
		
		linksTexture = new Texture(Gdx.files.internal("menu/Links-Screen.png"));
		linksTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image links = new Image(linksTexture);
		addActor(links);
		links.x = 0;
		links.y = ActorUtil.flippedY(links, 0);
		
		// PROPS
		showProp(2);
		
		// SOCIAL
		Pixmap hotspotPixmap = new Pixmap(64,64, Pixmap.Format.RGB565);
		Texture hotspotTexture = new Texture(hotspotPixmap);
		// All four social buttons share this one region and its texture.
		TextureRegion tr = new TextureRegion(hotspotTexture, 0, 0, 61, 65);
		Button facebookButton = new Button(tr);
		facebookButton.x = 830;
		facebookButton.y = ActorUtil.flippedY(facebookButton, 345);
		facebookButton.color.a = 0;
		Button twitterButton = new Button(tr);
		twitterButton.x = 900;
		twitterButton.y = ActorUtil.flippedY(twitterButton, 345);
		twitterButton.color.a = 0;
		Button youtubeButton = new Button(tr);
		youtubeButton.x = 830;
		youtubeButton.y = ActorUtil.flippedY(youtubeButton, 415);
		youtubeButton.color.a = 0;
		Button blogButton = new Button(tr);
		blogButton.x = 897;
		blogButton.y = ActorUtil.flippedY(blogButton, 415);
		blogButton.color.a = 0;
		
		addActor(facebookButton);
		addActor(twitterButton);
		addActor(youtubeButton);
		addActor(blogButton);
		
		hotspotPixmap.dispose();
		
		facebookButton.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	// Only records the choice in the shared static; the sprite stays on screen.
	        	Anomaly.sceneChanger = "facebook";
	        }
	    });
		
		twitterButton.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	Anomaly.sceneChanger = "twitter";
	        }
	    });
		
		youtubeButton.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	Anomaly.sceneChanger = "youtube";
	        }
	    });
		
		blogButton.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	Anomaly.sceneChanger = "blog";
	        }
	    });
		
		// VISIT OUR SITE
		Pixmap visitPixmap = new Pixmap(156,51, Pixmap.Format.RGB565);
		Texture visitTexture = new Texture(visitPixmap);
		TextureRegion visitTR = new TextureRegion(visitTexture);
		Button visit = new Button(visitTR);
		visit.x = 641;
		visit.y = ActorUtil.flippedY(visit, 382);
		visit.color.a = 0;
		addActor(visit);
		visitPixmap.dispose();
		
		visit.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	Anomaly.sceneChanger = "site";
	        }
	    });
		
		// MODE SHIFTER
		Pixmap shifterPixmap = new Pixmap(134,51, Pixmap.Format.RGB565);
		Texture shifterTexture = new Texture(shifterPixmap);
		TextureRegion shifterTR = new TextureRegion(shifterTexture);
		Button shifter = new Button(shifterTR);
		shifter.x = 69;
		shifter.y = ActorUtil.flippedY(shifter, 313);
		shifter.color.a = 0;
		
		// BW NON BLEED
		Pixmap bwPixmap = new Pixmap(202,51, Pixmap.Format.RGB565);
		Texture bwTexture = new Texture(bwPixmap);
		TextureRegion bwTR = new TextureRegion(bwTexture);
		Button bw = new Button(bwTR);
		bw.x = 203;
		bw.y = ActorUtil.flippedY(bw, 313);
		bw.color.a = 0;
		
		// ACT 2
		Pixmap a2Pixmap = new Pixmap(178,51, Pixmap.Format.RGB565);
		Texture a2Texture = new Texture(a2Pixmap);
		TextureRegion a2TR = new TextureRegion(a2Texture);
		Button a2 = new Button(a2TR);
		a2.x = 407;
		a2.y = ActorUtil.flippedY(a2, 314);
		a2.color.a = 0;
		
		addActor(shifter);
		addActor(bw);
		addActor(a2);
		
		shifterPixmap.dispose();
		bwPixmap.dispose();
		a2Pixmap.dispose();
		
		shifter.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	// The mode buttons map to props: shifter to 2, bw to 3, and a2 to 1.
	        	showProp(2);
	        }
	    });
		
		bw.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	showProp(3);
	        }
	    });
		
		a2.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	showProp(1);
	        }
	    });
		
		// BUY NOW BUTTON
		Pixmap buyPixmap = new Pixmap(428,33, Pixmap.Format.RGB565);
		Texture buyTexture = new Texture(buyPixmap);
		TextureRegion buyTR = new TextureRegion(buyTexture);
		
		Button buy = new Button(buyTR);
		buy.x = 518;
		buy.y = ActorUtil.flippedY(buy, 117);
		buy.color.a = 0;
		addActor(buy);
		buyPixmap.dispose();
		
		buy.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	Anomaly.sceneChanger = "buy";
	        } 
		});
		
	}
	
	/**
	 * Swaps the prop shown at (76, 360): the old image is removed and its texture disposed, then
	 * "menu/Links-Prop-<num>.png" is loaded. For example, showProp(3) loads Links-Prop-3.png.
	 */
	void showProp(int num)
	{
		if(currentProp != null)
		{
			removeActor(currentProp);
		}
		
		// The previous prop is no longer shown, so its texture can go
		if(propTexture != null)
		{
			propTexture.dispose();
		}
		
		propTexture = new Texture(Gdx.files.internal("menu/Links-Prop-"+num+".png"));
		propTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		currentProp = new Image(propTexture);
		currentProp.x = 76;
		currentProp.y = ActorUtil.flippedY(currentProp, 360);
		addActor(currentProp);
	}
	
	void showScreen()
	{
		TweenCallback callBack = new TweenCallback(){
	        public void onEvent(int arg0, BaseTween<?> arg1) {
	        	screenShowing();
	        }
			};
	  
			VariableStore.screenWoosh.play();
			// Keeps x and moves y to the flipped 0 position, easing out over 1200 ms;
			// screenShowing runs when the slide ends.
			Tween.to(this, SpriteAccessor.POSITION_XY, 1200)
		    .ease(Quad.OUT).target(x, ActorUtil.flippedY(this, 0))
		    .setCallback(callBack).start(tweenManager);
			
			Tween.to(fader, ImageAccessor.OPACITY, 1200)
		    	.target(1)
		    	.start(tweenManager);
	}
	
	void screenShowing()
	{
		// The exit listener is armed only once the screen has finished arriving.
		mButton.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	onButtonTriggered();
	        }
	    });
	}
	
	void onTweenCompleted2()
	{
		if(faderTexture != null)faderTexture.dispose();
		if(borderTexture != null)borderTexture.dispose();
		if(linksTexture != null)linksTexture.dispose();
		if(propTexture != null)propTexture.dispose();
		// The exit button's texture is reached through its region because no field holds it.
		mButton.getRegion().getTexture().dispose();
		
		// Disposal comes before remove(), after the exit slide has finished.
		remove();
	}
	
	void onButtonTriggered()
	{
		// Clearing the listener keeps repeat clicks from starting another exit.
		mButton.setClickListener(null);
		
		// Slides to flippedY(this, 769) over 1200 ms, then onTweenCompleted2 disposes the textures
		// and removes the sprite.
		Tween.to(this, SpriteAccessor.POSITION_XY, 1200)
	    .ease(Quad.OUT).target(x, ActorUtil.flippedY(this, 769))
	    .setCallback(new TweenCallback() {
            public void onEvent(int arg0, BaseTween<?> arg1) {
            	onTweenCompleted2();
            }
         }).start(tweenManager);
		
		Tween.to(fader, ImageAccessor.OPACITY, 1200)
	    	.target(0)
	    	.start(tweenManager);
		
		VariableStore.screenWoosh.play();
	}
}
