package fi.braretec.utils;

import fi.braretec.framework.Game;

import java.util.Iterator;

/**
 * Each reset takes a mark that no earlier pass of any iterator used and stamps reached elements,
 * so meeting the current mark again ends the walk instead of looping.
 */
final class XmlElementIterator implements Iterator {

	private XmlElement previous;
	private XmlElement next;
	private XmlElement current;
	private XmlElement parent;
	private int mark;
	private static int lastMark;

	@Override
	public final boolean hasNext() {
		return this.next != null;
	}

	@Override
	public final Object next() {
		this.previous = this.current;
		this.current = this.next;
		this.next = this.current.nextSibling;
		if (this.next != null) {
			// an element already carrying this pass's mark means a cycle
			if (this.next.mark == this.mark) {
				if (Game.debug) {
					System.out.println("error iterating same element");
					System.out.println(this.parent);
				}
				this.next = null;
			} else
				this.next.mark = this.mark;
		}

		return this.current;
	}

	@Override
	public final void remove() {
		if (this.previous != null) {
			this.previous.nextSibling = this.next;
		} else {
			this.parent.firstChild = this.current.nextSibling;
		}
		this.current = this.previous;
	}

	public final void reset(XmlElement element) {
		mark = ++lastMark;
		element.mark = mark;
		this.next = element;
		this.parent = element.parent;
		this.current = null;
	}

}
