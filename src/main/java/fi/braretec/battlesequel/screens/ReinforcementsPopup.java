/*
 * Shows a popup where the player buys reinforcements: one ReinforcementsItem row per Type in a
 * scroll list, with a captain speech box below that describes a type or confirms a purchase.
 * buyReinforcement takes the type's cost out of the balance stored in the save game and hands the
 * type to ItemManager. countUnits totals the player's current units into unitCount. When the
 * reinforcement hint is due, the list starts slightly scrolled and updateContent scrolls it back
 * during the first half second. Touches go to the list, and to the speech box only when they land
 * outside the list.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.WaveLane;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.screens.speech.CaptainSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.utils.IntPoint;

public final class ReinforcementsPopup extends PopupScreen {
	private final ScrollList list;

	final SpeechBox speechBox;

	private String title;
	private float titleHalfWidth;
	/**
	 * Total from countUnits; it changes only when countUnits runs again.
	 */
	int unitCount;
	BitmapFont font;
	Color accentColor;
	private Color fillColor;

	float fontAscent;

	private float elapsedTime;
	private boolean tutorialActive;

	final void showTypeInfo(ReinforcementsPopup.Type type) {
		// Replaces the speech box text with the description for the chosen type.
		switch (type) {
			case Battleship:
				this.speechBox.setText(Texts.get(739));
				break;
			case Capital:
				this.speechBox.setText(Texts.get(740));
				break;
			case Carrier:
				this.speechBox.setText(Texts.get(741));
				break;
			case Marines:
				this.speechBox.setText(Texts.get(742));
				break;
			case Pilots:
				this.speechBox.setText(Texts.get(744));
				break;
			case MissileShip:
				this.speechBox.setText(Texts.get(743));
				break;
			default:
				break;
		}
	}

	final void buyReinforcement(ReinforcementsPopup.Type type) {
		// The confirmation text is set before the cost is taken; the cost comes from Type, e.g.
		// 7000 for Carrier.
		this.speechBox.setText(Texts.get(745));
		// subtract the cost from the value kept in m1/m2
		IntPoint balance = IntPoint.encode(IntPoint.decode(Battlestation.saveGame.m1,
				Battlestation.saveGame.m2) - type.getCost());
		Battlestation.saveGame.m1 = balance.x;
		Battlestation.saveGame.m2 = balance.y;
		ItemManager.addReinforcement(type);
	}

	public ReinforcementsPopup(StationScreen ownerScreen) {
		super(ownerScreen, new Rectangle(15.0F, 140.0F, 450.0F, 600.0F), Side.makeColor(
				40, 9, 4, 150));

		this.accentColor = Side.makeColor(212, 103, 23, 255);
		this.font = Battlestation.texts.getFont(Texts.Font.Font1);
		this.fontAscent = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
		// The tutorial check is made once per popup, and the hint is marked shown as soon as it is
		// found due.
		this.tutorialActive = Game.shouldShowHint("reinforceTut", 1);
		if (this.tutorialActive) {
			Game.markHintShown("reinforceTut");
		}

		this.title = Texts.get(746);
		this.titleHalfWidth = TextMeasure.measureText(this.font, this.title).width / 2;

		this.fillColor = Side.makeColor(212, 50, 23, 255);

		this.speechBox = new CaptainSpeechBox(SpeechBox.HeadPosition.Left);
		this.speechBox.setSize(465, 150);
		this.speechBox.layout(240, 155);
		this.countUnits();
		this.speechBox.setText(Texts.get(738), 300);
		this.speechBox.setBackgroundColor(Side.makeColor(212, 50, 23, 255));

		Rectangle a = new Rectangle(15.0F, 230.0F, 450.0F, 500.0F);
		Rectangle b = new Rectangle(15.0F, 230.0F, 450.0F, 500.0F);
		this.list = new ScrollList(a, b, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		this.list.setOffset(0.0F, 0.0F);
		this.list.setPosition(15.0F, 230.0F);
		this.list.setSpacing(5.0F, 20.0F);
		this.list.setItemSize(440.0F, 100.0F);
		this.list.setInertia(false, 0.95F);
		this.list.setScrollSpeed(1.7F);
		this.list.setScrollable(false);

		// One row per Type in declaration order, Marines first and Capital last.
		for (ReinforcementsPopup.Type type : ReinforcementsPopup.Type.values()) {
			this.list.addItem(new ReinforcementsItem(this, type));
		}
		// With six types this is always true, so the list always scrolls; the tutorial's starting
		// offset of 20 is then worked back by updateContent.
		if (this.list.getItemCount() > 4) {
			this.list.setScrollable(true);
			this.list.setScrollPadding(100);
			if (this.tutorialActive) {
				this.list.scrollBy(20);
			}
		}

		// Runs the list forward before the first frame: 20 steps of 0.016 s (about 0.32 s), or 50
		// steps (0.8 s) in the tutorial.
		int preRun = 20;
		if (this.tutorialActive) {
			preRun = 50;
		}

		for (int i = 0; i < preRun; i++) {
			this.list.update(0.016F);
		}

		FloatingTextManager.clearAll();
	}

	/**
	 * Starts from ItemManager's count and adds every blue ship worth more than 250 that is not the
	 * station, across active ships, reserve ships and every wave lane; reserve and wave ships must
	 * also have faction Blue. A ship worth 300 counts, one worth 250 does not.
	 */
	final void countUnits() {
		this.unitCount = ItemManager.getUnitCount();

		for (BattleEntity e : PlayScreen.spawner.getShips(Side.Blue)) {
			if (e.getValue() > 250 && e != PlayScreen.station && e.getSide() == Side.Blue) {
				this.unitCount++;
			}
		}

		for (BattleEntity b : PlayScreen.spawner.getReserveShips()) {
			if (b.getValue() > 250 && b != PlayScreen.station && b.getSide() == Side.Blue
					&& b.faction == Side.Blue) {
				this.unitCount++;
			}
		}

		for (WaveLane wl : PlayScreen.spawner.getWaves()) {
			for (BattleEntity b : wl.getShips()) {
				if (b.getValue() > 250 && b != PlayScreen.station && b.getSide() == Side.Blue
						&& b.faction == Side.Blue) {
					this.unitCount++;
				}
			}
		}
	}

	public static Color getHighlightColor() {
		return Side.makeColor(0, 144, 255, 255);
	}

	@Override
	protected final void drawContent(SpriteBatch batch) {
		this.list.draw(batch);
		this.speechBox.draw(batch);
		this.font.setColor(this.fillColor);
		// The title is centred on x 240 using the half width measured in the constructor.
		font.draw(batch, this.title, 240 - this.titleHalfWidth, 760 - Settings2.viewportY + this.fontAscent);
		// The batch is ended so the shape renderer can draw, then begun again at the end so it is
		// left open as it was passed in.
		batch.end();
		// GL_BLEND
		Gdx.gl.glEnable(GL20.GL_BLEND);
		graphics.shapes.begin();
		// Two bars 15 tall flank the title with a 5-unit gap, mirrored about x 240. With viewportX
		// 0 and titleHalfWidth 100, the left bar spans x 0 to 135 and the right bar x 345 to 480.
		graphics.shapes.drawRect(Settings2.viewportX, 738 - Settings2.viewportY, 240 - Settings2.viewportX
				- this.titleHalfWidth - 5, 15f, this.fillColor);

		graphics.shapes.drawRect(240 + this.titleHalfWidth + 5,
				738 - Settings2.viewportY, 240 - Settings2.viewportX - this.titleHalfWidth - 5,
				15f, this.fillColor);
		graphics.shapes.end();
		batch.begin();
	}

	@Override
	protected final void updateContent(float delta) {
		this.list.update(delta);
		if (this.tutorialActive) {
			// Delta is capped at 0.016 so a slow frame cannot jump the scroll; across the first
			// 0.5 s the list scrolls at 310 per second, about -155 in total.
			if (delta > 0.016f) {
				delta = 0.016f;
			}

			this.elapsedTime += delta;
			if (this.elapsedTime < 0.5f) {
				this.list.scrollBy(-310 * delta);
			}
		}
	}

	@Override
	protected final void onTouchDown(float x, float y, int pntr, int btn) {
		// The list sees every touch; the speech box only gets touches outside the list area, so
		// taps on rows never reach it.
		this.list.touchDown(x, y, pntr, btn);
		if (!this.list.contains(x, y)) {
			this.speechBox.touchDown(x, y, pntr, btn);
		}
	}

	@Override
	protected final void onTouchDragged(float x, float y, int pntr) {
		this.list.touchDragged(x, y, pntr);
		if (!this.list.contains(x, y)) {
			this.speechBox.touchDragged(x, y, pntr);
		}
	}

	@Override
	protected final void onTouchUp(float x, float y, int pntr, int btn) {
		this.list.touchUp(x, y, pntr, btn);
		if (!this.list.contains(x, y)) {
			this.speechBox.touchUp(x, y, pntr, btn);
		}
	}

	@Override
	protected final void onClosed() {
		for (ListItem item : this.list) {
			if (item instanceof ReinforcementsItem) {
				ReinforcementsItem i = (ReinforcementsItem)item;
			}
		}
	}

	public enum Type {
		/**
		 * buyReinforcement subtracts these costs from the saved balance.
		 */
		Marines(1500), Pilots(1500), MissileShip(5500), Battleship(6500), Carrier(7000), Capital(15000);

		private final int cost;

		Type(int cost) {
			this.cost = cost;
		}

		public final int getCost() {
			return this.cost;
		}
	}
}
