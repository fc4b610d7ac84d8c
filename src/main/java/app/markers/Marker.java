/*
 * Builds a tappable ring marker from MarkerData: a hidden 128x128 backer and four stacked ring
 * images from its own atlas, shown at 0.4 scale and faded in from zero opacity. Three of the rings
 * spin endlessly through the tween manager. Pressing it beeps and tints it; release hands its data
 * to the book's screen on the stage and then restores the color. Each Marker loads its own copy of
 * the ring atlas, which dispose releases together with the backer texture.
 */
package app.markers;

import app.general.MainStage;
import app.general.VariableStore;
import app.general.XML.MarkerData;
import app.misc.ImageAccessor;
import app.misc.SpriteAccessor;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Marker extends MarkerSprite {
	Image ring0, ring1, ring2, ring3;
	Texture backerTexture;
	public Image backer;
	TextureAtlas ringAtlas;
	public MarkerData markerData;
	public Marker (MarkerData data)
	{
		markerData = data;
		setupMarker();
	}
	void setupMarker ()
	{
		scaleX = 0.4f;
		scaleY = 0.4f;
		// Starts fully transparent so the closing opacity tween fades it in to 1.
		color.a = 0;
		
		// Loaded per instance, so each marker must be disposed to release it.
		ringAtlas = new TextureAtlas(Gdx.files.internal("marker/Ring.txt"));
		
		Pixmap p = new Pixmap(128, 128, Pixmap.Format.Alpha);
		p.drawRectangle(0, 0, 128, 128);
		backerTexture = new Texture(p);
		backer = new Image(backerTexture);
		p.dispose();
	
		backer.color.a = 0;
		backer.x = -backer.width / 2;
		// Backer and rings share one placement: x centered on the origin and y half a height above
		// it, so the 128 backer sits at x -64, y 64.
		backer.y = backer.height / 2;
		
		ring0 = new Image(ringAtlas.findRegion("Ring", 0));
		ring0.color.a = 0.6f;
		ring1 = new Image(ringAtlas.findRegion("Ring", 1));
		ring2 = new Image(ringAtlas.findRegion("Ring", 2));
		ring1.color.a = 1f;
		ring3 = new Image(ringAtlas.findRegion("Ring", 3));
		
		// All four rings are placed from ring0's size, so they stack in the same box.
		ring0.x = -ring0.width/2;
		ring0.y = ring0.height / 2;
		ring1.x = -ring0.width/2;
		ring1.y = ring0.height / 2;
		ring2.x = -ring0.width/2;
		ring2.y = ring0.height / 2;
		ring3.x = -ring0.width/2;
		ring3.y = ring0.height / 2;
		
		// Origins at each ring's center let the rotation tweens spin rings in place; ring0 gets no
		// origin and no tween.
		ring1.originX = ring1.width / 2;
		ring1.originY = ring1.height / 2;
		ring2.originX = ring2.width / 2;
		ring2.originY = ring2.width / 2;
		ring3.originX = ring3.width / 2;
		ring3.originY = ring3.width / 2;
		
		this.addActor(backer);
		this.addActor(ring0);
		this.addActor(ring1);
		this.addActor(ring2);
		this.addActor(ring3);

		// Each ring turns forever with no pause between turns. ring1 turns opposite to ring2
		// and ring3, and ring3 takes 3000 rather than 2000 per turn.
		Tween.to(ring1, ImageAccessor.ROTATION, 2000)
		   .repeat(Tween.INFINITY, 0)
		   .target(-360)
		   .ease(Linear.INOUT)
		   .start(tweenManager);
		
		Tween.to(ring2, ImageAccessor.ROTATION, 2000)
		   .repeat(Tween.INFINITY, 0)
		   .target(360)
		   .ease(Linear.INOUT)
		   .start(tweenManager);
		
		Tween.to(ring3, ImageAccessor.ROTATION, 3000)
		   .repeat(Tween.INFINITY, 0)
		   .target(360)
		   .ease(Linear.INOUT)
		   .start(tweenManager);
		
		Tween.to(this, SpriteAccessor.OPACITY, 1500)
		  .target(1)
		  .start(tweenManager);
		
	}
	@Override
	public boolean touchDown(float x, float y, int pointer)
	{
		// Plays the beep at half volume and tints the marker while pressed; returning true keeps
		// the touch so touchUp is delivered.
		VariableStore.beep.setVolume(VariableStore.beep.play(), 0.5f);
		color.set(0.666f, 0.81f, 0.84f, 1f);
		return true;
	}
	@Override
	public void touchUp(float x, float y, int pointer)
	{
		// The cast requires the marker to sit on a MainStage.
		MainStage ms = (MainStage) getStage();
		
		// The color is reset only after doScreen returns.
		ms.book.doScreen(markerData);
		color.set(1, 1, 1, 1);
	}
	/**
	 * showMarker and hideMarker fade to full or zero opacity over 1500; the ring spins keep
	 * running either way.
	 */
	void showMarker()
	{
		Tween.to(this, SpriteAccessor.OPACITY, 1500)
		  .target(1)
		  .start(tweenManager);
	}
	void hideMarker()
	{
		Tween.to(this, SpriteAccessor.OPACITY, 1500)
		  .target(0)
		  .start(tweenManager);
	}
	void onAddedToStage()
	{
	}
	
	@Override
	public void dispose()
	{
		// Releases the ring atlas and backer texture, after which the ring images' regions can no
		// longer be drawn.
		ringAtlas.dispose();
		backerTexture.dispose();
	}
}
