/*
 * Keeps live objects in an ordered array and freed ones in an unordered array for reuse, making
 * new objects only when none are free. Iteration and remove share one cursor field. remove frees
 * the object last returned and steps the cursor back, so iteration continues with the next object.
 */
package fi.braretec.framework;

import java.util.Iterator;
import java.util.NoSuchElementException;

import com.badlogic.gdx.utils.Array;

/**
 * A pool of live objects: obtain hands out a free object (making one with newObject when none is
 * free) and keeps it live; iterating goes over the live objects in the order obtained, and remove
 * frees the object the iteration returned last. One iteration at a time.
 */
public abstract class ObjectPool<T> implements Iterable<T> {

	private final Array<T>	live;
	private final Array<T>	free;
	private int					index	= -1;

	public ObjectPool () {
		this(16);
	}

	public ObjectPool (int capacity) {
		live = new Array<T>(true, capacity);
		free = new Array<T>(false, capacity);
	}

	protected abstract T newObject ();

	public T obtain () {
		// The free array is used as a stack, so the most recently freed object is reused first.
		final T object = free.size > 0 ? free.pop() : newObject();
		live.add(object);
		return object;
	}

	@Override
	public Iterator<T> iterator () {
		// Each new iterator resets the shared cursor to just before the first live object.
		index = -1;
		return new Iterator<T>() {
			@Override
			public boolean hasNext () {
				return index + 1 < live.size;
			}

			@Override
			public T next () {
				if (index + 1 >= live.size) throw new NoSuchElementException();
				return live.get(++index);
			}

			@Override
			public void remove () {
				ObjectPool.this.remove();
			}
		};
	}

	/** Frees the object the current iteration returned last. */
	public void remove () {
		free.add(live.removeIndex(index));
		// Stepping back keeps the cursor just before the next object. For example, removing index
		// 2 of 5 leaves the cursor at 1, so next returns the object that moved into index 2.
		index--;
	}

	/** Frees every live object. */
	public void clear () {
		free.addAll(live);
		live.clear();
		index = -1;
	}
}
