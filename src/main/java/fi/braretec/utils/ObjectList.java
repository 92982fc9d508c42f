/*
 * Keeps a free list of reusable nodes: obtain pops one or allocates a new one when the list is
 * empty, and release pushes one back, so stacks sharing the pool reuse nodes instead of allocating
 * on each push.
 */
package fi.braretec.utils;

/**
 * A pool of list nodes that ObjectStacks link their elements with. One pool can serve many stacks:
 * a stack takes a node for each element it holds and gives it back when the element goes.
 */
public final class ObjectList<T> {

	static final class Node<T> {
		T			value;
		Node<T>	next;
	}

	private Node<T>	free;

	/** Starts with capacity free nodes; more are made when they run out. */
	public ObjectList (int capacity) {
		for (int i = 0; i < capacity; i++)
			release(new Node<T>());
	}

	Node<T> obtain () {
		if (free == null) return new Node<T>();
		final Node<T> node = free;
		free = node.next;
		node.next = null;
		return node;
	}

	void release (Node<T> node) {
		// Clearing value keeps a released node from holding its element reachable.
		node.value = null;
		node.next = free;
		free = node;
	}
}
