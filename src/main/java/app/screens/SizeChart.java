/*
 * Shows a full-screen overlay with a wide size chart that scrolls horizontally inside a
 * ScrollSprite, over a background, with a close button and a swipe hint that appears briefly. The
 * constructor loads all four textures and starts fade tweens on tweenManager. The close button
 * fades the overlay out, and only when that tween ends does dispose free the textures and remove
 * the overlay.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SizeChart extends Sprite {
	public SizeChart() {
		setupGallery();
	}
	Texture messageTexture;
	Texture chart;
	Texture backgroundTexture;
	Texture closeTexture;
	
	void setupGallery() {
		backgroundTexture = new Texture(Gdx.files.internal("titlescreen/Back.etc1"));
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The 1024x768 region matches the screen size that every position below assumes.
		BlockingImage backgroundImage = new BlockingImage(new TextureRegion(backgroundTexture, 0, 0, 1024, 768));
		backgroundImage.x = 0;
		backgroundImage.y = ActorUtil.flippedY(backgroundImage,0);
		addActor(backgroundImage);

		ScrollSprite canvas = new ScrollSprite();
		// The scroll band is 600 high, leaving the bottom 168 pixels; its width of 1024 sets the
		// right spring bound.
		canvas.scrollRect = new Rectangle(0,0,1024,768-168);

		
		canvas.setVerticalScroll(false);
		canvas.useClipping = false;
		canvas.clickAble = false;
		canvas.width = 1024;
		canvas.x = 0;
		canvas.y = ActorUtil.flippedY(canvas,0);
		addActor(canvas);
		
		Sprite pics = new Sprite();
		
		chart = new Texture(Gdx.files.internal("extras/SizeChart.etc1"));
		Image pic1 = new Image(chart);
		pics.addActor(pic1);

		pic1.x = 0;
		pic1.y = ActorUtil.flippedY(pic1,0);
		
		
		// Declared 2048 wide, so the spring keeps x between 0 and -1024 (1024 - 2048).
		pics.width = 2048;
		canvas.addActor(pics);
		
		closeTexture = new Texture(Gdx.files.internal("extras/closeX.png"));
		closeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		final Button close = new Button(new TextureRegion(closeTexture));
		addActor(close);
		// Right-aligns the close button along the top edge.
		close.x = 1024 - close.width;
		close.y = ActorUtil.flippedY(close,0);
		close.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				removeScreen();
				
			}
		});
		
		// The overlay starts fully transparent and fades in over 1000 tween units.
		color.a=0;
		Tween.to(this,SpriteAccessor.OPACITY,1000).target(1).start(tweenManager);
		
		messageTexture = new Texture(Gdx.files.internal("extras/swipe-message.png"));
		messageTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image message = new Image(new TextureRegion(messageTexture));
		addActor(message);
		message.x = (1024-message.width)/2;
		// Centers the hint within the 600-high scroll band rather than the full 768 screen.
		message.y = ActorUtil.flippedY(message,(600-message.height)/2);
		message.color.a = 0;
		// Fades in from 1000 to 2000, stays visible until 3000, then the second tween fades it out
		// by 4000.
		Tween.to(message,ImageAccessor.OPACITY,1000).delay(1000).target(1).start(tweenManager);

		Tween.to(message,ImageAccessor.OPACITY,1000).delay(3000).target(0).start(tweenManager);
	}
	void removeScreen() {
		// Textures stay alive until the fade-out callback, so the overlay keeps drawing while it
		// fades.
		Tween.to(this,SpriteAccessor.OPACITY,1000).delay(0).target(0).setCallback(new TweenCallback() {
			public void onEvent(int type, BaseTween<?> source) {
				dispose();
			}
		}).start(tweenManager);
	}
	/**
	 * Called directly, this skips the fade; each texture is null-checked before being freed.
	 */
	public void dispose() {
		if (messageTexture!=null) { messageTexture.dispose(); };
		if (backgroundTexture!=null) { backgroundTexture.dispose(); };
		if (chart!=null) { chart.dispose(); };
		if (closeTexture!=null) { closeTexture.dispose(); };
		remove();
	}
}
