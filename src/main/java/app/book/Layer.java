/*
 * Image carrying start and end position and scale, a time and a delay; no added behaviour.
 */
package app.book;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Layer extends Image {
	
	float time;
	float delay;
	float startX, startY, startScale;
	float endX, endY, endScale;

	public Layer(TextureRegion region) {
		super(region);
	
	}

}
