/*
 * Lets the tween engine read and write a ClippedSprite's position, scale, rotation and alpha.
 * getValues copies the fields chosen by the tween type into the engine's array and returns how
 * many it filled, and setValues writes the interpolated values back into the same fields.
 */
package app.misc;

import app.general.ClippedSprite;

import aurelienribon.tweenengine.TweenAccessor;

public class ClippedSpriteAccessor implements TweenAccessor<ClippedSprite> {

	@Override
	public int getValues(ClippedSprite target, int tweenType,
			float[] returnValues) {
		// Returns 2 for the paired XY types and 1 for rotation and opacity. An unknown type trips
		// the assert only when assertions are enabled; otherwise -1 is returned.
		switch (tweenType) {
        case POSITION_XY: returnValues[0] = target.x;
                         returnValues[1] = target.y;
                         return 2;
        case SCALE_XY: returnValues[0] = target.scaleX;
                      returnValues[1] = target.scaleY;
                      return 2;
        case ROTATION: returnValues[0] = target.rotation;
                      return 1;
        case OPACITY: returnValues[0] = target.color.a;
                     return 1;
        default: assert false; return -1;
		}
	}

	@Override
	public void setValues(ClippedSprite target, int tweenType,
			float[] newValues) {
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
