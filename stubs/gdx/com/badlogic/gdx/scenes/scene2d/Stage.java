// Stand-in for libGDX (0.9-era API): a root group in a virtual size stretched over the screen.
// A touch goes to the top-most actor under it that takes it, and that actor gets the drag and
// the release.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

public class Stage implements InputProcessor {
	public final float width, height;
	final Group root = new Group("root");
	final Camera camera;
	final SpriteBatch batch = new SpriteBatch();
	final Actor[] touchFocus = new Actor[20];

	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		camera = new Camera(width, height);
		root.setStage(this);
	}

	public Camera getCamera() {
		return camera;
	}

	public Group getRoot() {
		return root;
	}

	public List<Actor> getActors() {
		return root.getActors();
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public boolean removeActor(Actor actor) {
		return root.removeActor(actor);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void dispose() {
	}

	/** Screen pixels, y down, to stage coordinates, y up. */
	float[] toStageCoordinates(int x, int y) {
		float screenWidth = Gdx.graphics.getWidth(), screenHeight = Gdx.graphics.getHeight();
		return new float[] { x * width / screenWidth, (screenHeight - y) * height / screenHeight };
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		float[] point = toStageCoordinates(x, y);
		touchFocus[pointer] = null;
		return root.touchDown(point[0], point[1], pointer);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Actor focused = touchFocus[pointer];
		if (focused == null) return false;
		float[] point = toStageCoordinates(x, y);
		focused.stageToLocalCoordinates(point);
		focused.touchDragged(point[0], point[1], pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor focused = touchFocus[pointer];
		touchFocus[pointer] = null;
		if (focused == null) return false;
		float[] point = toStageCoordinates(x, y);
		focused.stageToLocalCoordinates(point);
		focused.touchUp(point[0], point[1], pointer);
		return true;
	}
}
