// Stand-in for libGDX (0.9-era API): an ordered list whose public size follows its items.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
	final ArrayList<T> items = new ArrayList<T>();
	/**
	 * Writing this field changes nothing here; in libGDX's Array it sets the item count.
	 */
	public int size;

	public void add(T value) {
		items.add(value);
		size = items.size();
	}

	public T get(int index) {
		return items.get(index);
	}

	public void set(int index, T value) {
		items.set(index, value);
	}

	public T removeIndex(int index) {
		T value = items.remove(index);
		size = items.size();
		return value;
	}

	public void sort(Comparator<? super T> comparator) {
		items.sort(comparator);
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
