/*
 * Tween accessor for the ThreeSixty screen, with the same four codes as SpriteAccessor. getValues
 * copies x/y, scale, rotation or color alpha into the engine's array and returns the count
 * written, and setValues applies interpolated values to the same fields.
 */
package app.misc;

import app.screens.ThreeSixty;

import aurelienribon.tweenengine.TweenAccessor;

public class ThreeSixtyAccessor implements TweenAccessor<ThreeSixty>{

	@Override
	public int getValues(ThreeSixty target, int tweenType, float[] returnValues) {
		switch (tweenType) {
        case POSITION_XY: returnValues[0] = target.x;
                         returnValues[1] = target.y;
                         return 2;
        case SCALE_XY: returnValues[0] = target.scaleX;
                      returnValues[1] = target.scaleY;
                      return 2;
        case ROTATION: returnValues[0] = target.rotation;
                      return 1;
        // OPACITY tweens the alpha channel of the target's color, so a tween from 0 to 1 fades it
        // in.
        case OPACITY: returnValues[0] = target.color.a;
                     return 1;
        default: assert false; return -1;
		}
	}

	@Override
	public void setValues(ThreeSixty target, int tweenType, float[] newValues) {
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
	/**
	 * These values match SpriteAccessor's; Buy passes ThreeSixtyAccessor.OPACITY, the int 4, when
	 * tweening itself.
	 */
	public static final int POSITION_XY = 1, SCALE_XY = 2, ROTATION = 3, OPACITY = 4;

}
