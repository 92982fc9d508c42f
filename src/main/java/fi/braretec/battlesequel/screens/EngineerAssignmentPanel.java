/*
 * Splits the station's engineers across three CounterWidgets, one per NewStation.AssignedEngineers
 * entry used here, and acts as their CounterListener. The constructor seeds each counter from its
 * enum entry and derives the unassigned pool as the total minus the three counts. onCountChanged
 * moves engineers between the pool and a counter, writes the new count back to the enum and asks
 * the station to reassign. draw renders the box, a header with the pool size, and a grid of icons
 * beside each counter; update only eases the counters' colours.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

final class EngineerAssignmentPanel implements CounterListener {
	final StationPopup owner;
	private Color sideColor;
	private final Animation icon;
	private String header;
	private String subText;
	private float headerOffset;
	private final CounterWidget repair;
	private final CounterWidget weaponSystems;
	private final CounterWidget hangar;
	/**
	 * Engineers in no counter; appended to the header text when drawn.
	 */
	private int unassigned;
	private TextMesh box;

	public EngineerAssignmentPanel(StationPopup o) {
		owner = o;
		sideColor = Side.makeColor(119, 160, 8, 255);
		icon = Game.assets.getAnimation("miniEngineer");
		header = Battlestation.texts.get(719);
		subText = Battlestation.texts.get(720);
		headerOffset = TextMeasure.measureText(o.titleFont, header).width / 2.0f + 5.0f;

		// Counters are stacked 50 apart going down: y = 630, 580, then 530.
		int ypos = 630;
		int ydist = 50;
		repair = new CounterWidget(NewStation.AssignedEngineers.修理.toString(),
				130.0f, ypos, NewStation.AssignedEngineers.修理.getEngineers(), o.actors, this);

		ypos -= ydist;
		weaponSystems = new CounterWidget(NewStation.AssignedEngineers.武器.toString(), 130, ypos,
				NewStation.AssignedEngineers.武器.getEngineers(), o.actors, this);

		ypos -= ydist;
		hangar = new CounterWidget(NewStation.AssignedEngineers.机库.toString(), 130, ypos,
				NewStation.AssignedEngineers.机库.getEngineers(), o.actors, this);
		// For example, 20 engineers with 5, 3 and 2 already assigned leaves 10 unassigned.
		unassigned = o.battlestation.station2.getStats().getEngineers()
				- repair.count - weaponSystems.count - hangar.count;
		repair.slideOut(-70.0f, 0.0f);
		weaponSystems.slideOut(-70.0f, 0.0f);
		hangar.slideOut(-70.0f, 0.0f);
		box = new TextMesh("box9", 16, 16, 16, 16);
		box.setSize(315.0f, 95);
		box.setPosition(240, 680);
		// Every counter uses sideColor for its highlight, target, plus and minus colours.
		repair.setHighlightColor(sideColor);
		repair.setTargetColor(sideColor);
		repair.setPlusColor(sideColor);
		repair.setMinusColor(sideColor);
		weaponSystems.setHighlightColor(sideColor);
		weaponSystems.setTargetColor(sideColor);
		weaponSystems.setPlusColor(sideColor);
		weaponSystems.setMinusColor(sideColor);
		hangar.setHighlightColor(sideColor);
		hangar.setTargetColor(sideColor);
		hangar.setPlusColor(sideColor);
		hangar.setMinusColor(sideColor);
	}

	public final void update(float dt) {
		repair.updateColors(dt);
		weaponSystems.updateColors(dt);
		hangar.updateColors(dt);
	}

	public final void draw(SpriteBatch b) {
		// The olive tint applies only to the box, then the batch is reset to white for the
		// counters.
		b.setColor(StationPopup.oliveColor);
		box.draw(b);
		b.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		owner.titleFont.setColor(StationPopup.orangeColor);
		owner.titleFont.draw(b, header + unassigned, 235 - headerOffset, 720 + owner.titleY);
		owner.titleFont.setColor(sideColor);
		// The sub text is wrapped to a 300-wide column under the header.
		owner.titleFont.draw(b, subText, 95, 695 + owner.titleY, 300, 8, true);
		repair.draw(b);
		drawEngineerIcons(repair.count, repair.getOriginX(), repair.getOriginY(), b);
		weaponSystems.draw(b);
		drawEngineerIcons(weaponSystems.count, weaponSystems.getOriginX(), weaponSystems.getOriginY(), b);
		hangar.draw(b);
		drawEngineerIcons(hangar.count, hangar.getOriginX(), hangar.getOriginY(), b);
	}

	/**
	 * Icons start 50 right of the counter origin. Rows hold 10 icons spaced 10 apart; above 30
	 * icons, 15 spaced 7; above 60, 20 spaced 5. Rows step 10 down. The start moves down 4 * (4 -
	 * rows): 25 icons give rows = 24 / 10 = 2, so y drops 8 and rows of 10, 10 and 5 are drawn. A
	 * count of 0 gives rows 0 and draws nothing.
	 */
	private void drawEngineerIcons(int count, float x, float y, SpriteBatch b) {
		int row_count = 10;
		x += 50;
		float xoffs = 0;
		float yoffs = 0;
		float x_dist = 10;
		float y_dist = 10;
		int rowEntries = 0;
		if (count > 30) {
			row_count = 15;
			x_dist = 7;
		}
		if (count > 60) {
			row_count = 20;
			x_dist = 5;
		}
		int rows = (count - 1) / row_count;
		y -= 4 * (4 - rows);
		for (int i = 0; i < count; i++) {
			icon.drawScaled(0, x + xoffs, y + yoffs, 1, 1, 0, b);
			rowEntries++;
			xoffs += x_dist;
			if (rowEntries >= row_count) {
				xoffs = 0;
				yoffs -= y_dist;
				rowEntries = 0;
			}
		}
	}

	/**
	 * count is a signed delta. A removal is accepted only while the counter holds any engineers,
	 * and an addition only while the pool is non-empty; the guards check for a non-zero count, not
	 * the size of the delta. An accepted change moves the pool the opposite way, e.g. -1 on a
	 * counter of 3 leaves 2 and returns one engineer to the pool. A rejected change returns before
	 * anything is written back.
	 */
	@Override
	public final void onCountChanged(CounterWidget source, int count) {
		// if we remove count
		if (count < 0) {
			if (source.count > 0) {
				source.count += count;
				unassigned -= count;
			} else {
				return;
			}
		} else { // if we add count
			if (unassigned > 0) {
				source.count += count;
				unassigned -= count;
			} else {
				return;
			}
		}
		// The counter is matched to its enum entry by comparing its label with that entry's
		// toString, so labels must stay as the constructor set them. An unmatched label updates no
		// entry, but the station still reassigns.
		if (source.getLabel().equals(NewStation.AssignedEngineers.修理.toString())) {
			NewStation.AssignedEngineers.修理.setEngineers(source.count);
		} else if (source.getLabel().equals(NewStation.AssignedEngineers.武器.toString())) {
			NewStation.AssignedEngineers.武器.setEngineers(source.count);
		} else if (source.getLabel().equals(NewStation.AssignedEngineers.机库.toString())) {
			NewStation.AssignedEngineers.机库.setEngineers(source.count);
		}
		owner.battlestation.station2.reassignEngineers();
	}
}
