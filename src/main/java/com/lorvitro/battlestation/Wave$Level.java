package com.lorvitro.battlestation;

/**
 * The endless flag is stored on the enum constant, so setting it affects every use of that level
 * across the game.
 */
public enum Wave$Level {
		Level1, Level2;
		protected boolean endless;

		public final void setEndless(boolean value) {
			this.endless = value;
		}

		public final boolean isEndless() {
			return this.endless;
		}
	}
