/*
 * An Image that also carries an int id assigned by its user.
 */
package app.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Thumb extends Image {
	
	public int id;

	public Thumb(TextureRegion _r) {
		
		super(_r);
		
	}

}
