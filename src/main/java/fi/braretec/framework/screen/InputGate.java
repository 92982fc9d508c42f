/*
 * isOpen is its only method; false means queued clicks are not let through.
 */
package fi.braretec.framework.screen;

/**
 * Decides whether the stage lets queued clicks through.
 */
public interface InputGate {

	boolean isOpen();
}
