/*
 * Declares operations only; the host is passed in to update and pushReplace, and update also takes
 * the time step dt.
 */
package fi.braretec.framework.state;

/**
 * A stack of states run for a host of type T: only the top state updates.
 */
public interface StateQueue<T> {
	/** Puts state on top of the others. */
	void push (StateHandler<T> state);

	/** Drops every state and makes newState the only one. */
	void pushReplace (StateHandler<T> newState, T host);

	void update (T host, float dt);

	/** The state that runs while no other state is queued. */
	void setIdleState (StateHandler<T> state);

	/** Drops every state. */
	void clear ();

	void setEnabled (boolean enabled);

	void reset ();
}
