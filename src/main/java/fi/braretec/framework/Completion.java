package fi.braretec.framework;

// generic callback interface you can pass to something and have a method gets called on it by accepting a listener/completion
public interface Completion {
	/**
	 * Takes no arguments; fadeOut calls it directly when there is nothing to fade.
	 */
	void onComplete();
}
