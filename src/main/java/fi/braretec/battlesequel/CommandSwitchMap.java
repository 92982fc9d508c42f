/*
 * Lookup table giving each BackendTest$Command constant's ordinal a fixed case number, close=1,
 * load=2, ping=3, put=4, register=5, test=6 and ack=7, filled once when the class loads.
 */
package fi.braretec.battlesequel;

final class CommandSwitchMap {

	/**
	 * Sized by values().length; a slot not written stays 0, which no case number uses.
	 */
	static final int[] $SwitchMap$fi$braretec$battlesequel$BackendTest$Command = new int[BackendTest$Command.values().length];

	static {
		// The number follows this listing, not the ordinal: if put were ordinal 0, slot 0 would
		// hold 4. Each entry has its own try, so a missing constant only leaves its slot 0.
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.close.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.load.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.ping.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.put.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.register.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.test.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$fi$braretec$battlesequel$BackendTest$Command[BackendTest$Command.ack.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}

}
