/*
 * Builds a tappable animated ball marker from a MarkerData entry: a hidden 64x64 backer behind a
 * 98-frame animation from the shared book atlas, faded in on creation. Pressing it beeps and tints
 * it; release restores the color and passes its data to the book's journal on the stage.
 */
package app.markers;

import app.general.MainStage;
import app.general.VariableStore;
import app.general.XML.MarkerData;
import app.misc.SpriteAccessor;
import app.screens.MovieClip;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class EnergyBall extends MarkerSprite {
	Texture backerTexture;
	public Image backer;
	public MarkerData markerData;
	
	public EnergyBall (MarkerData data)
	{
		markerData = data;
		
		setupBall();
	}

	public void setupBall ()
	{
		scaleX = 1f;
		scaleY = 1f;
		color.a = 1;
		MovieClip energy = new MovieClip();
		
		originX = width / 2;
		originY = height / 2;
		
		Pixmap p = new Pixmap(64, 64, Pixmap.Format.Alpha);
		backerTexture = new Texture(p);
		backer = new Image(backerTexture);
		p.dispose();
		this.addActor(backer);
		// The backer is added first so it sits behind the animation, and alpha 0 keeps it from
		// showing.
		backer.color.a = 0;

		energy.frames = new Array <AtlasRegion> ();
		// Regions Ball 0 to 97 are looked up by index; findRegion returns null for a missing
		// index, and that null is added as a frame.
		for (int i = 0; i < 98; i++)
			energy.frames.add(VariableStore.bookAtlas.findRegion("Ball", i));
		
		TextureRegion tr = energy.frames.get(0);
		// Both children are offset by half their size so they center on the actor's origin; a
		// 100-wide frame sits at x -50.
		energy.x = -tr.getRegionWidth() / 2;
		energy.y = -tr.getRegionHeight() / 2;
		backer.x = -backer.width / 2;
		backer.y = -backer.height / 2;
		
		this.addActor(energy);
		energy.play();
			
		Tween.to(this, SpriteAccessor.OPACITY, 1500)
		  .target(1)
		  .start(tweenManager);
		
	}

	@Override
	public boolean touchDown(float x, float y, int pointer)
	{

		// Plays the beep at half volume and tints the ball while pressed; returning true keeps the
		// touch so touchUp is delivered.
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		color.set(0.666f, 0.81f, 0.84f, 1f);
		return true;
	}
	@Override
	public void touchUp(float x, float y, int pointer)
	{
		color.set(1, 1, 1, 1);
		// The cast requires the ball to sit on a MainStage.
		MainStage ms = (MainStage) getStage();
		ms.book.doJournal(markerData);
	}
	/**
	 * showBall and hideBall fade to full or zero opacity over 1500, the same duration as the fade
	 * in setupBall.
	 */
	void showBall()
	{
		Tween.to(this, SpriteAccessor.OPACITY, 1500)
		  .target(1)
		  .start(tweenManager);
	}
	void hideBall()
	{
		Tween.to(this, SpriteAccessor.OPACITY, 1500)
		  .target(0)
		  .start(tweenManager);
	}

	@Override
	public void dispose()
	{
		// Only the backer texture is released; the frames come from VariableStore's atlas.
		backerTexture.dispose();
	}
}
