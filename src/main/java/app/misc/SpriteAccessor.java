/*
 * Tween accessor for Sprite: codes 1 to 4 select position, scale, rotation or the alpha in
 * color.a. getValues returns how many floats it wrote, and setValues copies the engine's
 * interpolated floats back into those fields.
 */
package app.misc;

import aurelienribon.tweenengine.TweenAccessor;

public class SpriteAccessor implements TweenAccessor<Sprite>{

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		// Paired codes return 2, and rotation and opacity return 1. An unknown code asserts when
		// assertions are on and otherwise returns -1.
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
	public void setValues(Sprite target, int tweenType, float[] newValues) {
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
