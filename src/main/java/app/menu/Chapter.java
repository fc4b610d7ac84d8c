/*
 * An image built from a texture region that carries a public integer id.
 */
package app.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Chapter extends Image{
	public int id;
	public Chapter(TextureRegion t){
		 super(t);
	}

}
