package app.misc;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorUtil {
	// Converts a top-down y offset into the actor's y position
	public static float flippedY(Actor actor, float y) {
		// For y = 442 and a height of 92, this gives -534.
		return -y - actor.height;
	}

}
