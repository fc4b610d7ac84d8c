// Stand-in for libGDX (0.9-era API): a button drawn from one region. It always takes a touch,
// and its click listener fires on a release inside it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Button extends Image {
	public Button(TextureRegion region) {
		super(region);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return true;
	}
}
