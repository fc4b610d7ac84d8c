// Stand-in for libGDX (0.9-era API).
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class ObjectMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
