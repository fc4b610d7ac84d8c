// Stand-in for libGDX (0.9-era API): an actor of the scene graph with public position, size,
// origin, scale, rotation and colour. By default it draws nothing and takes no touch.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Actor {
	public Group parent;
	public Stage stage;
	public final String name;
	public boolean touchable = true;
	public boolean visible = true;
	public float x, y, width, height;
	public float originX, originY;
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	public final Color color = new Color(1, 1, 1, 1);

	public Actor() {
		this(null);
	}

	public Actor(String name) {
		this.name = name;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	public void act(float delta) {
	}

	/** Returns whether this actor takes the touch; the one that does gets its drag and release. */
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	/** This actor when the point, in its own coordinates, lies within its bounds. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public Stage getStage() {
		return stage;
	}

	void setStage(Stage stage) {
		this.stage = stage;
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}

	/** Turns a point of the parent's coordinates into this actor's, undoing position, rotation and scale. */
	public void parentToLocalCoordinates(float[] point) {
		float localX = point[0] - x - originX, localY = point[1] - y - originY;
		if (rotation != 0) {
			double radians = Math.toRadians(-rotation);
			float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			float rotatedX = localX * cos - localY * sin;
			localY = localX * sin + localY * cos;
			localX = rotatedX;
		}
		point[0] = localX / scaleX + originX;
		point[1] = localY / scaleY + originY;
	}

	/** Turns a point of the stage's coordinates into this actor's. */
	public void stageToLocalCoordinates(float[] point) {
		if (parent != null && parent.parent != null) parent.stageToLocalCoordinates(point);
		if (parent != null) parentToLocalCoordinates(point);
	}

	@Override
	public String toString() {
		return name != null ? name : getClass().getSimpleName();
	}
}
