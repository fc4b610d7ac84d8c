/*
 * Lets the tween engine animate a libGDX Rectangle's x/y and width/height. Both codes fill two
 * floats, so getValues returns 2 for either, and -1 after an assert for anything else.
 */
package app.misc;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Rectangle;

public class RectangleAccessor implements TweenAccessor<Rectangle> {

	@Override
	public int getValues(Rectangle target, int tweenType, float[] returnValues) {
		int returnValue = 2;
		switch (tweenType) {
        case POSITION_XY: returnValues[0] = target.x;
                         returnValues[1] = target.y;
                         break;
        case WIDTH_HEIGHT: returnValues[0] = target.width;
                          returnValues[1] = target.height;
                          break;
        default: assert false;
        returnValue = -1;
		}
		
        return returnValue;
	}

	@Override
	public void setValues(Rectangle target, int tweenType, float[] newValues) {
		switch (tweenType) {
        case POSITION_XY: target.x = newValues[0];
                         target.y = newValues[1];
                         break;
        case WIDTH_HEIGHT: target.width = newValues[0];
                          target.height = newValues[1];
                          break;
        default: assert false; break;
		}
	}

	
	/**
	 * WIDTH_HEIGHT shares the value 2 with SCALE_XY in the other accessors, so a code has meaning
	 * only together with the accessor that handles the target.
	 */
	public static final int POSITION_XY = 1, WIDTH_HEIGHT = 2;
}
