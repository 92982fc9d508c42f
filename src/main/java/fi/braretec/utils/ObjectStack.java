/*
 * Builds a stack as a singly linked chain of pooled nodes. push takes a node from the ObjectList
 * and links it in front of top, and clear walks the chain, handing each node back. The iterator
 * reads the live chain from top, with no copy, so it sees the stack as it was when iteration began
 * only if nothing changes meanwhile.
 */
package fi.braretec.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A stack whose elements are linked with nodes of an ObjectList. Iteration goes from the top down.
 */
public final class ObjectStack<T> implements Iterable<T> {

	private final ObjectList<T>		nodes;
	private ObjectList.Node<T>		top;

	public ObjectStack (ObjectList<T> nodes) {
		this.nodes = nodes;
	}

	public void push (T value) {
		final ObjectList.Node<T> node = nodes.obtain();
		node.value = value;
		node.next = top;
		top = node;
	}

	/** The top element, or null when the stack is empty. */
	public T peek () {
		return top == null ? null : top.value;
	}

	/** Removes every element, giving the nodes back to the list. */
	public void clear () {
		while (top != null) {
			final ObjectList.Node<T> node = top;
			top = node.next;
			// release nulls the node's value, so cleared elements are not kept alive by the pool.
			nodes.release(node);
		}
	}

	@Override
	public Iterator<T> iterator () {
		return new Iterator<T>() {
			private ObjectList.Node<T>	next	= top;

			@Override
			public boolean hasNext () {
				return next != null;
			}

			@Override
			public T next () {
				if (next == null) throw new NoSuchElementException();
				final T value = next.value;
				next = next.next;
				return value;
			}
		};
	}
}
