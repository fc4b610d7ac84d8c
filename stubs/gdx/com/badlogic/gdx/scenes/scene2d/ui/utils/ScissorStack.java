// Stand-in for libGDX (0.9-era API): nothing is drawn, so no clip reaches a renderer; an empty
// clip area is refused, as the real stack refuses one, and its children are not drawn.
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayDeque;

public class ScissorStack {
	static final ArrayDeque<Rectangle> scissors = new ArrayDeque<Rectangle>();

	public static void calculateScissors(Camera camera, Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		scissor.set(area.x, area.y, area.width, area.height);
	}

	public static boolean pushScissors(Rectangle scissor) {
		if (scissor.width < 1 || scissor.height < 1) return false;
		scissors.push(scissor);
		return true;
	}

	public static Rectangle popScissors() {
		return scissors.pop();
	}
}
