/*
 * Names the two kinds a library audio entry can be.
 */
package fi.braretec.framework.library;

/**
 * Kind of a library audio entry ("at" attribute): music is streamed, a sound is loaded whole.
 */
public enum AudioType {
	Music, Sound
}
