/*
 * An image that claims every touch-down by returning true, so touches on it stop there and do not
 * reach actors behind it.
 */
package app.general;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BlockingImage extends Image
{

	public BlockingImage(Texture t)
	{
		super(t);
	}

	public BlockingImage(TextureRegion t)
	{
		super(t);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer)
	{
		return true;
	}

}
