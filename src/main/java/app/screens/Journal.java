/*
 * Shows one marker's journal page as an overlay that slides in sideways from the side named by
 * markerData.pageType. setupJournal builds the fader, the page back with its binding, a clipped
 * text canvas, an optional alt image and the title, all starting transparent or off screen, then
 * schedules showJournal on tweenManager. showJournal slides the sprite to x = 0 and fades the
 * fader in. When that slide ends, showVideo fades in the page image and text and adds the back
 * button. A click slides the page back out, and onTweenCompleted2 clears
 * VariableStore.screenShowing, disposes the textures and removes the sprite.
 */
package app.screens;

import app.general.Anomaly;
import app.general.BlockingImage;
import app.general.MainStage;
import app.general.VariableStore;
import app.general.XML.MarkerData;
import app.misc.Sprite;
import app.misc.ActorUtil;
import app.misc.ClippedSpriteAccessor;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Journal extends Sprite {
    
    TextureAtlas journalAtlas;
    TextureAtlas textAtlas;
    MarkerData markerData;
    Texture txtTexture;
    Texture altTexture;
    Texture imageTexture;
    Texture buttonTexture;
    Texture faderTexture;
    Texture pgTexture;
    Texture bindingTexture;
    Image mButton, fader , moreArrow;
    Sprite pageBack;
    /**
     * Clipped scroll area bounded by the marker's text rectangle; it holds the text image.
     */
    ScrollSprite canvas;
    /**
     * Set only when the text image is taller than the scroll rectangle; showVideo reads it to
     * decide whether to reveal moreArrow.
     */
    boolean arrowShowing = false;
    Texture moreArrowTexture;
    Texture titleTexture;
    
    public Journal(MarkerData markerData)
    {
        this.markerData = markerData;
        setupJournal();
    }
    
	void setupJournal()
	{		 
		// Stays true from here until onTweenCompleted2 clears it after the exit slide.
		VariableStore.screenShowing = true;
		
		faderTexture = new Texture(Gdx.files.internal("menu/Fader.etc1"));
	    fader = new Image(new TextureRegion(faderTexture, 0, 0, 1084, 600));
	    fader.x = 0;
	    fader.y = ActorUtil.flippedY(fader, 0);
	    fader.color.a = 0;
	    addActor(fader);
	    
	    pageBack = new Sprite();
	    pgTexture = new Texture(Gdx.files.internal("journal/Journal-Right-Page.etc1"));
	    TextureRegion tr = new TextureRegion(pgTexture, 0, 0, 1081, 600);
	    BlockingImage pbImage = new BlockingImage(tr);
	    pageBack.addActor(pbImage);
	    
	    bindingTexture = new Texture(Gdx.files.internal("journal/Binding-Right.png"));
		 bindingTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		 Image binding = new Image(bindingTexture);
		 pageBack.addActor(binding);

	    // Right pages start off screen at x = 1085 and move the fader to -1081, so it covers the
	    // area beside the page once the sprite reaches x = 0. Other pages start at -1085, with the
	    // page and binding rotated 180 degrees and repositioned so they line up with the fader at
	    // 1024.
	    if(markerData.pageType.equals("right"))
	    {
	 	   fader.x = -1081;
	 	   x = 1085;
	 	   pbImage.y = ActorUtil.flippedY(pbImage, 0);
	 	   binding.y = ActorUtil.flippedY(binding, 0);
	 	   binding.x = 1085 - binding.width;
	    } else
	    {
	 	   fader.x = 1024;
	 	   x = -1085;
	 	   pbImage.rotation = 180;
	 	   binding.rotation = 180;
	 	   pbImage.y = ActorUtil.flippedY(pbImage, -600);
	 	   binding.y = ActorUtil.flippedY(pbImage, -600);
	 	   pbImage.x = 1081;
	 	   binding.x = binding.width;
	    }
	    
	    if(markerData.pageType.equals("right"))
	    {
	 	   // Right pages also shift the whole page back 55 units left.
	 	   pageBack.x = -55;
	    }
	 
	    addActor(pageBack);
	    pageBack.y = ActorUtil.flippedY(pageBack, 0);
	    
	    canvas = new ScrollSprite();
		 // The scroll rectangle and the canvas position both come from textX and textY, with y
		 // negated for the canvas.
		 canvas.scrollRect = new Rectangle(markerData.textX, markerData.textY, markerData.textWidth, markerData.textHeight);
		 canvas.setVerticalScroll(true);
		 canvas.useClipping = true;

	    txtTexture = new Texture(Anomaly.getFile("journal/"+markerData.fileName+"-Text.png"));
	    txtTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    Image image = new Image(txtTexture);
	    canvas.addActor(image);
	    image.y = ActorUtil.flippedY(image, 0);
	    canvas.x = markerData.textX;
	    canvas.y = -markerData.textY;
	    canvas.color.a = 0;
	    addActor(canvas);
	    // Scrolling stays off unless the text overflows. For example, an 800-tall text image in a
	    // 400-tall rectangle turns scrolling and the arrow on.
	    canvas.setScrollEnabled(false);

	    if(image.height > canvas.scrollRect.height)
	    {
	   	 canvas.setScrollEnabled(true);
	   	 arrowShowing = true;
	   	 canvas.screenType = "journal";
	   	 
	        moreArrowTexture = new Texture(Gdx.files.internal("journal/More-Arrow-Journal.png"));
	        moreArrowTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	        moreArrow = new Image(moreArrowTexture);
	        // Centres the arrow over the text area: canvas.x + width/2 − arrow.width/2. A 400-wide
	        // rectangle and a 40-wide arrow give canvas.x + 180.
	        moreArrow.x = canvas.x + ((canvas.scrollRect.width / 2) - (moreArrow.width / 2));
	        moreArrow.y = ActorUtil.flippedY(moreArrow, canvas.scrollRect.height - canvas.y);
	        addActor(moreArrow);
	    	moreArrow.color.a = 0.2f;
	   	 
	   	// Pulses between 0.2 and full opacity every 1500 ms without end, but stays hidden until
	   	// showVideo makes it visible.
	   	Tween.to(moreArrow, ImageAccessor.OPACITY, 1500)
    	.repeatYoyo(Tween.INFINITY, 0.0f)
    	.target(1)
    	.start(tweenManager);
	   	
	   	moreArrow.visible = false;
	   	 
	    }
	
	    
	    // The alt image is loaded only when both coordinates are non-zero; a zero on either axis
	    // skips it.
	    if(markerData.altImageX != 0 && markerData.altImageY != 0)
	    {
	   	 altTexture = new Texture(Anomaly.getFile("journal/"+markerData.fileName+"-Alt.png"));
	   	 altTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	   	 Image altImage = new Image(altTexture);
	   	 altImage.x = markerData.altImageX;
	   	 altImage.y = ActorUtil.flippedY(altImage, markerData.altImageY);
	   	 addActor(altImage);
	   	 altImage.color.a = 0;
	   	 
	   	 // Fades in over 2000 ms after a 2000 ms delay, the same timing as the title.
	   	 Tween.to(altImage, ImageAccessor.OPACITY, 2000)
			    .delay(2000)
			    .target(1)
			    .start(tweenManager);
	    }
	    
	    titleTexture = new Texture(Anomaly.getFile("journal/"+markerData.fileName+"-Title.png"));
	    titleTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    Image titleImage = new Image(titleTexture);
	    titleImage.x = markerData.titleX;
	    titleImage.y = ActorUtil.flippedY(titleImage, markerData.titleY);
	    addActor(titleImage);
	    titleImage.color.a = 0;
	 
	    Tween.to(titleImage, ImageAccessor.OPACITY, 2000)
	    .delay(2000)
	    .target(1)
	    .start(tweenManager);
	 
	    TweenCallback callBack = new TweenCallback(){
	        public void onEvent(int arg0, BaseTween<?> arg1) {
	        	showJournal();
	        }
	    };
	  
	    // The slide-in starts 500 ms after setup.
	    Tween.call(callBack).delay(500).start(tweenManager);
			
	}

	void showJournal()
	{
		VariableStore.screenWoosh.play();
		
		TweenCallback callBack = new TweenCallback(){
	        public void onEvent(int arg0, BaseTween<?> arg1) {
	        	showVideo();
	        }
	    };
	  
	    // Slides horizontally to x = 0 with the current y, easing out over 1200 ms; showVideo runs
	    // only once the slide has finished.
	    Tween.to(this, SpriteAccessor.POSITION_XY, 1200)
	    .ease(Quad.OUT)
	    .target(0, y)
	    .setCallback(callBack)
	    .start(tweenManager);
	    
	    Tween.to(fader, ImageAccessor.OPACITY, 1000)
    	.target(1)
    	.start(tweenManager);
	}
	
	/**
	 * Precondition: moreArrow exists only when the text overflowed in setupJournal.
	 */
	public void hidemoreArrow()
	{
		moreArrow.visible = false;
	}
	
	void showVideo()
	{
		if(arrowShowing)
		{
			moreArrow.visible = true;
		}
		
	 	imageTexture = new Texture(Anomaly.getFile("journal/"+markerData.fileName+"-Image.png"));
	 	imageTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	 	Image lastFrame = new Image(new TextureRegion(imageTexture));
	 	lastFrame.x = markerData.imageX;
	 	
	 	// Right pages place the image 60 units further right than imageX.
	 	if(markerData.pageType.equals("right")) { lastFrame.x = markerData.imageX + 60; }
	 	lastFrame.y = ActorUtil.flippedY(lastFrame, markerData.imageY);
	 	// Index 1 puts the image above the page background at index 0 and below the binding, which
	 	// moves up to index 2.
	 	pageBack.addActorAt(1, lastFrame);
	 	lastFrame.color.a = 0;
	 	
	 	Tween.to(lastFrame, ImageAccessor.OPACITY, 2000)
	    .target(1)
	    .start(tweenManager);
	    
	    // The canvas is a ScrollSprite, so its fade goes through ClippedSpriteAccessor rather than
	    // ImageAccessor.
	    Tween.to(canvas, ClippedSpriteAccessor.OPACITY, 1000)
	    .target(1)
	    .start(tweenManager);
	    
	    buttonTexture = new Texture(Gdx.files.internal("journal/Journal-Back.png"));
	    buttonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    mButton = new Image(buttonTexture);
	    
	    if(markerData.pageType.equals("left"))
	    {
	   	 // Left pages put the back button at x = 900 and other pages at x = -10, both at the same
	   	 // height.
	   	 mButton.x = 900;
	   	 mButton.y = ActorUtil.flippedY(mButton, -35);
	    } else
	    {
	   	 mButton.x = -10;
	   	 mButton.y = ActorUtil.flippedY(mButton, -35);
	    }
	    
	    addActor(mButton);
	    // The listener is attached only after the slide-in completes, so the page cannot be closed
	    // while it is still arriving.
	    mButton.setClickListener(new ClickListener() {
	        public void click(Actor a, float x, float y) {
	        	onButtonTriggered();
	        }
	    });
	}
	
	void onButtonTriggered()
	{
		// Removing the listener first keeps a second click from starting another exit tween and a
		// second dispose.
		mButton.setClickListener(null);
		
		if(markerData.pageType.equals("left"))
		{
		// Left pages leave to x = -1108 and other pages to x = 1084, easing in over 800 ms; both
		// end in onTweenCompleted2.
		Tween.to(this, SpriteAccessor.POSITION_XY, 800)
		 .ease(Quad.IN)
		 .target(-1108, y)
		 .setCallback(new TweenCallback() {
        public void onEvent(int arg0, BaseTween<?> arg1) {
		 		onTweenCompleted2();
			}
		 }).start(tweenManager);
		} else
		{
			Tween.to(this, SpriteAccessor.POSITION_XY, 800)
			 .ease(Quad.IN)
			 .target(1084, y)
			 .setCallback(new TweenCallback() {
			  public void onEvent(int arg0, BaseTween<?> arg1) {
				onTweenCompleted2();
			}
			 }).start(tweenManager);
		}
		
		// The fader starts clearing 200 ms into the 800 ms exit slide.
		Tween.to(fader, ImageAccessor.OPACITY, 800)
	    .delay(200)
	    .target(0)
	    .start(tweenManager);
		
		VariableStore.screenWoosh.play();
	}

	void onTweenCompleted2()
	{
		VariableStore.screenShowing = false;
		// Cast assumes the sprite is still on a MainStage; it must run before remove() detaches
		// it.
		MainStage ms = (MainStage)getStage();
		
		if(VariableStore.inAutoGuidedMode == true)
		{
			// In auto-guided mode, the page container's auto mode is restarted if it had stopped.
			ms.book.pageContainer.startUpAutoModeIfStopped();
		}
		
		// Textures are released before the sprite leaves the stage.
		dispose();
		remove();
	}
	
	public void dispose()
	{
		// Each texture is disposed only if it was created; the alt and arrow textures exist only
		// on the branches that loaded them.
		if(txtTexture != null)txtTexture.dispose();
		if(altTexture != null)altTexture.dispose();
		if(moreArrowTexture != null)moreArrowTexture.dispose();
		if(titleTexture != null)titleTexture.dispose();
		if(buttonTexture != null)buttonTexture.dispose();
		if(imageTexture != null)imageTexture.dispose();
		if(textAtlas != null)textAtlas.dispose();
		if(faderTexture != null)faderTexture.dispose();
		if(pgTexture != null)pgTexture.dispose();
		if(bindingTexture != null)bindingTexture.dispose();
		
		buttonTexture = null;
		imageTexture = null;
		textAtlas = null;
		faderTexture = null;
		pgTexture = null;
		bindingTexture = null;
	}
}
