/*
 * Base for marker actors, adding a dispose hook that does nothing unless overridden.
 */
package app.markers;

import app.misc.Sprite;

public class MarkerSprite extends Sprite {
	 public void dispose () {};
}
