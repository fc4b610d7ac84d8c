/*
 * A Group that owns a TweenManager and ticks it on every draw. The constructor registers accessors
 * for Image, Sprite, Rectangle and ClippedSprite, so once any Sprite exists, tweens on those types
 * can find their accessor.
 */
package app.misc;

import app.general.ClippedSprite;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Sprite extends Group{

	public TweenManager tweenManager;
	
	public EventDispatcher _dispatcher;
	
	public Sprite() {
		tweenManager = new TweenManager();
		Tween.registerAccessor(Image.class, new ImageAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		Tween.registerAccessor(Rectangle.class, new RectangleAccessor());
		Tween.registerAccessor(ClippedSprite.class, new ClippedSpriteAccessor());
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	
		super.draw(batch, parentAlpha);
		// Seconds become whole milliseconds, truncated: a 0.0167 s frame advances tweens by 16, so
		// tween durations here are in milliseconds.
		int delta = (int) (Gdx.graphics.getDeltaTime() * 1000);
		tweenManager.update( delta );
	
	}

	
	
}
