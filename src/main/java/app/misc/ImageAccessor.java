/*
 * Gives the tween engine access to a scene2d Image's position, scale, rotation and alpha, using
 * the same four tween codes as the other accessors. getValues reports how many floats it filled,
 * so the engine knows how many to interpolate, and setValues stores the interpolated values back.
 */
package app.misc;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageAccessor implements TweenAccessor<Image> {

	public ImageAccessor() {

	}
	
	@Override
	public int getValues(Image target, int tweenType, float[] returnValues) {
		// Defaults to two values, which covers POSITION_XY and SCALE_XY; the single-value cases
		// lower it to 1.
		int returnValue = 2;
        switch (tweenType) {
        case POSITION_XY: returnValues[0] = target.x;
                         returnValues[1] = target.y;
                         break;
        case SCALE_XY: returnValues[0] = target.scaleX;
                      returnValues[1] = target.scaleY;
                      break;
        case ROTATION: returnValues[0] = target.rotation;
                      returnValue = 1;
                      break;
        case OPACITY: returnValues[0] = target.color.a;
                     returnValue = 1;
                     break;
        // Reached only for an unrecognised code. The assert fires only when assertions are
        // enabled; otherwise -1 is returned.
        default: assert false;
        returnValue = -1;
        }

        return returnValue;
	}

	@Override
	public void setValues(Image target, int tweenType, float[] newValues) {
		switch (tweenType) {
        case POSITION_XY: target.x = newValues[0];
                         target.y = newValues[1];
                         break;
        case SCALE_XY: target.scaleX = newValues[0];
                      target.scaleY = newValues[1];
                      break;
        case ROTATION: target.rotation = newValues[0];
                      break;
        case OPACITY: target.color.a = newValues[0];
                     break;
        default: assert false; break;
        }

	}
	public static final int POSITION_XY = 1, SCALE_XY = 2, ROTATION = 3, OPACITY = 4;

}
