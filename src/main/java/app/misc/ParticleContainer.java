/*
 * Draws a particle effect loaded from particle.p through its own SpriteBatch, ignoring the batch
 * and alpha passed in. draw skips super.draw, so children and the inherited TweenManager are
 * neither drawn nor advanced here.
 */
package app.misc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ParticleContainer extends Sprite {
	
	SpriteBatch spriteBatch;

	public ParticleEffect effect;
	
	
	
	public ParticleContainer() {
		spriteBatch = new SpriteBatch();
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle.p"), Gdx.files.internal(""));
		
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float delta = Gdx.graphics.getDeltaTime();
		spriteBatch.begin();
		effect.draw(spriteBatch, delta);
        spriteBatch.end();
       
	}
	
	
	
}
