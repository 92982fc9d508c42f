/*
 * One slot in a station popup's build or sell grid. It holds a buildable and its ship part, keeps
 * name and cost labels centred by their measured width, and draws a tinted box with an icon.
 * setItem fills the slot from a ShipPart, going through setBuildable and updateCost; each path
 * ends in updateColors, which picks a target colour from the selling flag and the slot's content
 * and snaps the current colour to it. Callers may flash the current colour white or black, then
 * call lerpColor each frame to ease it back to the target.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Geometry;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;

final class BuildSlot {

	final StationPopup owner;
	public float x;
	public float y;
	private String costText;
	int cost;
	private Color currentColor;
	private Color targetColor;
	ItemManager.Buildable buildable;
	ShipPart item;
	/**
	 * Half the measured width of costText, subtracted from x in drawText to centre it; only
	 * measured outside selling mode.
	 */
	private float costOffset;
	int level;
	private String nameText;
	/**
	 * 0 after construction, set to 2 by setBuildable; nothing in this class reads it.
	 */
	public int state;
	/**
	 * Fixed at construction; chooses refund pricing, red or grey colours, the sell icon and the
	 * "+" cost prefix.
	 */
	private final boolean selling;
	final int index;

	final private Animation boxAnimation;

	final private Animation sellIcon;
	private float nameOffset;

	/**
	 * Starts empty at level 1 with the placeholder name; buildable and item are null, so
	 * updateColors picks grey for a sell slot and green otherwise.
	 */
	public BuildSlot(StationPopup popup, ItemManager.Buildable slotBuildable, int slotIndex, boolean sell) {
		owner = popup;

		level = 1;
		nameText = "空";
		state = 0;
		selling = sell;
		index = slotIndex;
		boxAnimation = Game.assets.getAnimation("upgradeBox");
		sellIcon = Game.assets.getAnimation("sellIcon1");
		nameOffset = TextMeasure.measureText(Fonts.main, nameText).width / 2.0f;
		updateColors();
	}

	/**
	 * Selling is tested first, so a sell slot is only ever red (filled) or grey (empty).
	 * currentColor becomes a fresh copy of the target, which drops any white flash or fade in
	 * progress.
	 */
	private void updateColors() {
		if (selling) {
			if (buildable != null) {
				targetColor = new Color(Side.makeColor(242, 63, 27, 255));
			} else {
				targetColor = new Color(Side.makeColor(70, 70, 70, 255));
			}
		} else if (buildable == null) {
			targetColor = new Color(Side.makeColor(83, 114, 0, 255));
		} else if (item instanceof ConstructionItem) {
			targetColor = new Color(Side.makeColor(255, 162, 0, 255));
		} else {
			targetColor = new Color(Side.makeColor(217, 219, 11, 255));
		}
		currentColor = new Color(targetColor);
	}

	/**
	 * Only a part with a non-null item type gets a buildable. A part whose type is Item.Building
	 * is cast to ConstructionItem, so any other class reporting that type throws
	 * ClassCastException.
	 */
	public final void setItem(ShipPart i) {
		item = i;
		if (item.getItemType() != null) {
			if (item.getItemType() == Item.Building) {
				setBuildable(ItemManager.findBuildable(((ConstructionItem) item).getName()));
			} else {
				setBuildable(ItemManager.findBuildable(item.getName()));
			}
			level = item.getLevel();
			// Priced again once level is read, because setBuildable priced the slot with the
			// previous level; a part at level 2 ends up with getCost(3), the next level's price.
			updateCost(buildable.getCost(level + 1));
		}
	}

	/**
	 * A typed buildable is named from its enum constant, with ShuttleBay given a fixed label; an
	 * untyped one uses its own name. A null argument throws at getType.
	 */
	private void setBuildable(ItemManager.Buildable b) {
		buildable = b;
		if (buildable.getType() != null) {
			ItemManager.Buildable.Type t = buildable.getType();
			if (t == ItemManager.Buildable.Type.ShuttleBay) {
				nameText = "传送";
			} else {
				nameText = t.toString();
			}

		} else {
			nameText = b.getName();
		}
		updateCost(buildable.getCost(level + 1));
		nameOffset = TextMeasure.measureText(Fonts.main, nameText).width / 2.0f;
		state = 2;
	}

	/**
	 * When selling, the argument is ignored and the refund is half of every level cost paid so
	 * far: level 2 with costs 100 and 150 gives 50 + 75 = 125. The int cast drops fractions, so a
	 * single cost of 101 refunds 50.
	 */
	private void updateCost(int c) {
		if (selling) {
			float sc = 0.0f;
			for (int i = 1; i < level + 1; i++) {
				sc += buildable.getCost(i) / 2.0f;
			}
			cost = (int) sc;
			costText = Integer.toString(cost);
		} else {
			cost = c;
			if (item instanceof ConstructionItem) {
				costText = "建造";
			} else {
				costText = "修改";
			}
			costOffset = TextMeasure.measureText(Fonts.main, costText).width / 2.0f;
		}
		updateColors();

	}

	/**
	 * Moves each channel by the fraction t of its remaining gap: with t = 0.1, a channel at 1.0
	 * heading to 0.0 becomes 0.9. t = 1 snaps to the target.
	 */
	public final void lerpColor(float t) {
		currentColor.r += (targetColor.r - currentColor.r) * t;
		currentColor.g += (targetColor.g - currentColor.g) * t;
		currentColor.b += (targetColor.b - currentColor.b) * t;
		currentColor.a += (targetColor.a - currentColor.a) * t;
	}

	/**
	 * Flashes an occupied slot white and rereads its level from the item; empty slots are left
	 * unchanged.
	 */
	public final void refresh() {
		if (buildable != null) {
			setWhiteColor();
			level = item.getLevel();
		}
	}

	public final void draw(SpriteBatch batch) {
		// The batch tint applies only to the box; it is reset to white so the icon draws in its
		// own colours.
		batch.setColor(currentColor);
		boxAnimation.drawAt(0, x + 3, y - 28, batch);
		batch.setColor(1, 1, 1, 1);
		if (buildable != null) {
			if (!selling) {
				buildable.getIcon().drawAt(0, x, y - 25, batch);
			} else {
				sellIcon.drawAt(0, x, y - 25, batch);
			}
		}
	}

	public final void setPosition(int nx, int ny) {
		x = nx;
		y = ny;
	}

	/**
	 * The name sits 30 above y and the cost 48 below it. In selling mode the cost is drawn at a
	 * fixed offset, because costOffset is never measured there.
	 */
	public final void drawText(SpriteBatch batch) {
		Fonts.main.setColor(currentColor);
		Fonts.main.draw(batch, nameText, x - nameOffset + 4, y + 30);
		Fonts.main.setColor(currentColor);
		if (costText != null) {
			if (selling) {
				Fonts.main.draw(batch, "+" + costText, x - 25, y - 48);
			} else {
				Fonts.main.draw(batch, costText, x - costOffset + 4, y - 48);
			}
		} else if (!selling) {
			Fonts.main.setColor(StationPopup.oliveColor);
			Fonts.main.draw(batch, "+添加", x - 30, y - 48);
		}
	}

	/**
	 * The hit area spans x-52 to x+63 and y-88 to y+32, covering the box, the cost label below it
	 * and most of the name above it.
	 */
	public final boolean hitTest(float ex, float ey) {
		return Geometry.pointInRect(ex, ey, x - 52, y - 88, 115, 120);
	}

	/**
	 * Channels are written in place rather than replacing the object, so targetColor is untouched
	 * and lerpColor can fade back from black.
	 */
	public final void setDefaultColor() {
		currentColor.r = Color.BLACK.r;
		currentColor.g = Color.BLACK.g;
		currentColor.b = Color.BLACK.b;
		currentColor.a = Color.BLACK.a;
	}

	public final void setWhiteColor() {
		currentColor.r = Color.WHITE.r;
		currentColor.g = Color.WHITE.g;
		currentColor.b = Color.WHITE.b;
		currentColor.a = Color.WHITE.a;
	}

	/**
	 * Lights the slot up white, then draws it again with its name and cost, to point it out; drawn
	 * every frame, it stays lit, and lerpColor fades it once no longer drawn.
	 */
	public final void drawHighlight(SpriteBatch batch) {
		setWhiteColor();
		draw(batch);
		drawText(batch);
	}

	public final int getIndex() {
		return index;
	}
}
