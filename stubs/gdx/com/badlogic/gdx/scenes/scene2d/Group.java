// Stand-in for libGDX (0.9-era API): draws its visible children in the order they were added,
// and offers a touch to the top-most visible, touchable child under it that takes it.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		addActorAt(children.size(), actor);
	}

	public void addActorAt(int index, Actor actor) {
		actor.remove();
		children.add(Math.min(index, children.size()), actor);
		actor.parent = this;
		actor.setStage(stage);
	}

	public boolean removeActor(Actor actor) {
		if (!children.remove(actor)) return false;
		actor.parent = null;
		actor.setStage(null);
		return true;
	}

	public void clear() {
		while (!children.isEmpty())
			removeActor(children.get(0));
	}

	public List<Actor> getActors() {
		return children;
	}

	@Override
	void setStage(Stage stage) {
		super.setStage(stage);
		for (Actor child : children)
			child.setStage(stage);
	}

	/**
	 * Unlike libGDX's Group, this stub never applies the group's position, rotation or scale to
	 * the batch before drawing the children.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor child : children.toArray(new Actor[0]))
			if (child.parent == this && child.visible) child.draw(batch, parentAlpha * color.a);
	}

	@Override
	public void act(float delta) {
		for (Actor child : children.toArray(new Actor[0]))
			child.act(delta);
	}

	@Override
	public Actor hit(float x, float y) {
		float[] point = new float[2];
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor hit = hitChild(children.get(i), x, y, point);
			if (hit != null) return hit;
		}
		return null;
	}

	/** The actor hit in a visible, touchable child; point is left in the child's coordinates. */
	static Actor hitChild(Actor child, float x, float y, float[] point) {
		if (!child.visible || !child.touchable) return null;
		point[0] = x;
		point[1] = y;
		child.parentToLocalCoordinates(point);
		return child.hit(point[0], point[1]);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		float[] point = new float[2];
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (hitChild(child, x, y, point) == null) continue;
			if (child.touchDown(point[0], point[1], pointer)) {
				if (stage != null && stage.touchFocus[pointer] == null) stage.touchFocus[pointer] = child;
				return true;
			}
		}
		return false;
	}
}
