package fi.braretec.framework.state;

/**
 * States held by a StateMachine; T is the host passed to every call.
 */
public interface StateHandler<T> {

	// called by the state machine on the first update after this state was pushed
	void exit (T host);

	// updates the state
	void update (T host, float dt);

}
