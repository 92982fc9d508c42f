/*
 * Stands in for a ship part while it is being built: it draws a tinted building icon at its
 * position, counts progress toward a build time and tells a listener once that time is reached.
 * The build time comes from the part's buildable entry in ItemManager and is looked up again
 * whenever setSlots is called. Saving writes one Building element holding this item's own state
 * and the wrapped part's save data, which load reads back and then attaches at the part's offsets.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.utils.XmlElement;

public final class ConstructionItem extends ItemBase { 
	private final ShipPart item;
	private final Animation icon;
	private float progress;
	private int buildTime;
	private BuildListener listener;
	private Color iconTint;
	public ConstructionItem(ShipPart item) {
		super(item.getShip(), 10);
		this.item = item;
		icon = Game.assets.getAnimation("buildingIcon");

		iconTint = Side.makeColor(77, 214, 254, 255);
		loadBuildCost();
	}
	public void setListener(BuildListener listener) {
		this.listener = listener;
	}
	@Override
	public String getName() {
		return item.getName();
	}
	@Override
	public void save(XmlElement tree) {
		XmlElement child = tree.addChildNamed(Item.Building.toString());
		child.setInt("l", item.getSlots());
		child.setInt("i", item.getAmmo());
		child.setInt("h", getHealth2());
		child.setObject("ts", strategy.shipPriority);
		child.setObject("tp", strategy.attackPriority);
		saveExtra(child);
	}
	@Override
	protected void saveExtra(XmlElement tree) {
		super.saveExtra(tree);
		tree.setInt("et", buildTime);
		tree.setFloat("e", progress);		
		item.save(tree);
	}
	@Override
	public void load(XmlElement tree) {
		super.load(tree);
		// The defaults of 100 and 0 cover saves that lack these attributes.
		buildTime = tree.getIntOr("et", 100);
		progress = tree.getFloatOr("e", 0);
		restoreState(this, tree);
		attach(item.getOffsetX2(),item.getOffsetY2(), 0);
	}
	private void loadBuildCost() {
		// Takes the first level whose order is 1 and reads its slot value as the build time; a
		// part with no buildable entry gets 10.
		ItemManager.Buildable it = ItemManager.findBuildable(item.getName());
		if (it != null) {
			for (Upgrade u: it.getLevels()) {
				if (u.order == 1) {
					buildTime = u.slot; 
					break;
				}
			}
		} else {
			buildTime = 10;
		}
	}
	public float getProgress() {
		// Fraction done, e.g. progress 25 of build time 100 gives 0.25; it can pass 1 because
		// addProgress does not clamp.
		return (float) progress/buildTime;
	}
	public void addProgress(float val) {
		progress += val;
		// Fires on every call once the time is reached, not just the first, and needs setListener
		// to have been called beforehand.
		if (progress >= buildTime) {
			listener.onBuilt();
		}
	}
	@Override
	public void draw(Renderer sb) {
		sb.draw(icon, 0, iconTint, position.x, position.y, 1, 1, facing);
	}
	@Override
	public Item getItemType() {
		return Item.Building;
	}
	@Override
	public boolean acceptsPriority(TargetStrategy.AttackPriority priority) {
		return item.acceptsPriority(priority);
	}
	@Override
	public void setSlots(int slots) {
		super.setSlots(slots);
		item.setSlots(slots);
		loadBuildCost();
	}
	@Override
	public void upgrade(int level) {
	}
	@Override
	public int getSlots() {
		return item.getSlots();
	}	
	public ShipPart getItem() {
		return item;
	}
}
