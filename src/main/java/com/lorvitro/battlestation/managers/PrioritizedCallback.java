/*
 * Pairs a Callback with an int priority; compareTo orders by ascending priority, so sorting puts
 * lower numbers first.
 */
package com.lorvitro.battlestation.managers;

final class PrioritizedCallback implements Comparable {
	final public Callback callback;
	final public int priority;
	
	public PrioritizedCallback(Callback call, int prio) {
		this.callback = call;
		this.priority = prio;
	}
	
	@Override
	public final int compareTo(Object object) {
		// Comparing with any other type throws ClassCastException.
		PrioritizedCallback other = (PrioritizedCallback) object;
		if(other.priority > this.priority) {
			return -1;
		} else if(other.priority < this.priority) {
			return 1;
		} else {
			return 0;
		}
	}
}
