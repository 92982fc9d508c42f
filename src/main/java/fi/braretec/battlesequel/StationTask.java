/*
 * Screen task that passes its name and next screen to ScreenTask, completes at once when
 * performed, and on cancel only sets the inherited cancelled flag.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.ScreenTask;
import fi.braretec.framework.screen.BaseScreen;

final class StationTask extends ScreenTask{
	final Battlestation station;
	StationTask(Battlestation station, String name, BaseScreen nextScreen){
		super(name,nextScreen);
		this.station=station;
	}
	
	@Override
	protected final void perform() {
		complete();
	}
	
	@Override
	protected final void cancel() {
		cancelled=true;
	}
	
}
