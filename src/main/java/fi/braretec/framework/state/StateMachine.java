package fi.braretec.framework.state;

import fi.braretec.utils.ObjectList;
import fi.braretec.utils.ObjectStack;

/**
 * A finite state machine backed by a stack of states.
 */
public final class StateMachine<T> implements StateQueue<T> {
	// a finite state machine maintains an internal stack for storing states
	private StateHandler<T>						previous;
	private StateHandler<T>						current;
	private final ObjectStack<StateHandler<T>>	stack;
	private StateHandler<T>						idle;
	private boolean								enabled;

	public StateMachine () {
		this(new ObjectList<StateHandler<T>>(10));
	}

	public StateMachine (final ObjectList<StateHandler<T>> stackList) {
		this.stack = new ObjectStack<StateHandler<T>>(stackList);
		this.enabled = true;
	}

	@Override
	public final String toString () {

		StringBuilder sb = new StringBuilder();
		sb.append("state:" + stack.peek());
		sb.append("\n");
		int i = 0;
		for (StateHandler<T> state : stack) {
			sb.append("i:" + i + " " + state);
			sb.append("\n");
			i++;
		}
		return sb.toString();
	}

	/**
	 * previous records the old top; current is set so the next update calls its exit.
	 */
	@Override
	public final void push (final StateHandler<T> state) {
		// get the previous state
		previous = stack.peek();

		// assign current state
		stack.push(state);

		current = state;
	}

	@Override
	public final void pushReplace (final StateHandler<T> newState, final T host) {
		for (StateHandler<T> state : stack) {
		}
		// States are dropped without their exit being called.
		stack.clear();
		push(newState);

		current = newState;
	}

	@Override
	public final void update (final T host, final float dt) {
		// While disabled, a pending exit waits until the machine is enabled again.
		if (enabled == false) {
			return;
		}

		if (previous != null) {
			previous = null;
		}

		// current is cleared after exit, so a pushed state's exit runs on one update only, before
		// the top state updates.
		if (current != null) {
			current.exit(host);
			current = null;
		}

		// Only the top of the stack updates; an empty stack runs the idle state, if one is set.
		final StateHandler<T> activeState = stack.peek();
		if (activeState != null) {
			activeState.update(host, dt);
		} else if (idle != null) {
			idle.update(host, dt);
		}
	}

	@Override
	public final void setIdleState (final StateHandler<T> state) {
		idle = state;
	}

	@Override
	public final void clear () {
		stack.clear();
	}

	@Override
	public final void setEnabled (boolean b) {
		enabled = b;
	}

	@Override
	public final void reset () {
		stack.clear();

	}

}
