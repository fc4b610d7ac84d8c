package app.general;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.utils.ScissorStack;

/**
 * A group that can clip its children to a rectangle and runs its own tweens.
 */
public class ClippedSprite extends Group
{

	// take care of tweening
	public TweenManager tweenManager;
	private final Rectangle scissorBounds = new Rectangle();

	public Rectangle		 scissors;
	public boolean disableClick = true;

	public boolean useClipping;

	public boolean titleScreenClipper = false;

	public Camera cameraRef;  // reference to keep up to pos of camera

	public ClippedSprite(String name, boolean useClipping, Rectangle clipRect, Camera cameraRef)
	{
		super(name);
		this.tweenManager = new TweenManager();

		this.useClipping = useClipping;
		this.cameraRef = cameraRef;
		scissors = clipRect;

	}

	public ClippedSprite()
	{
		this(null, false, new Rectangle(0,0,Anomaly.DEFAULT_WIDTH, Anomaly.DEFAULT_HEIGHT),null);
		this.tweenManager = new TweenManager();

	}

	


	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{

		if (!useClipping)
		{
			super.draw(batch, parentAlpha);
		}
		else
		{
			
			// With clipping on, a hidden group returns here, so its tweens are not advanced.
			if(!visible)
				return;

		    // clip rectangle is given from the top left; flip its y for the stage
		    Rectangle temp = new Rectangle();
		    temp.x = scissors.x;
		    // Top-left to stage coordinates: y = -(y + height). For example, (0, 0, 1024, 600)
		    // gives y = -600.
		    temp.y = -scissors.y-scissors.height;
		    temp.width = scissors.width;
		    temp.height = scissors.height;

		    ScissorStack.calculateScissors(stage.getCamera(), batch.getTransformMatrix(), temp, scissorBounds);
			

			// A false result means an empty clip area, and the children are not drawn at all.
			if (ScissorStack.pushScissors(scissorBounds))
			{
				super.draw(batch, parentAlpha);
				ScissorStack.popScissors();
			}
		}
		
		// Tweens advance once per draw, in milliseconds.
		int delta = (int) (Gdx.graphics.getDeltaTime() * 1000f);
		tweenManager.update(delta);

	}


}
