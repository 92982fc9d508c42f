/*
 * A spider boss ship with two BFG arm turrets that are spawned as separate ships, a fighter
 * carrier, and a targeting module that serves as its main weapon. Each update moves the arms to
 * fixed offsets beside it and turns its bounds with it. The first time its health reaches zero it
 * does not die. Instead the arms advance a stage, a retreat dialog is queued, health is set to 1
 * and the waves are marked done. The arms' health is saved and restored with the boss.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter.Status;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.items.BFGTurret;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Bounds;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.utils.XmlElement;

public class UnknownBoss extends NewShip {
	private Animation spiderAnim = Game.assets.getAnimation("spider");
	private Animation overlayAnim = Game.assets.getAnimation("gradientOverlay");
	private TargetSystemModule aiModule;
	private BFGTurret leftArm, rightArm;
	/**
	 * Collision bounds sized from the base animation frame with a 0.7 factor; their rotation is
	 * synced each update.
	 */
	private Bounds tint4 = new Bounds(baseAnimation.getFrameHeight(0.0F), baseAnimation.getFrameWidth(0.0F), 0.7f);
	Carrier fighterBay;
	/**
	 * Set at the first zero-health hit; after that, takeDamage applies no damage.
	 */
	boolean retreated;

	public UnknownBoss() {
		super("5bossLight", Side.Race4, Races.Race4);
		setBounds(tint4);
		adjustBody(64 - 34);
		this.body.setMaxStep(0);
		setTurnSpeed(35);
		maxHealth = 40000;
		setHealth(maxHealth);
		this.fighterBay = new Carrier(this, Races.Race4);
		fighterBay.setAutoLaunch(true);
		fighterBay.attach(64 - 34, 0, 0);
		fighterBay.setFacing(0);
		addItem(fighterBay);
		setAi(new BossFightController(this));
		aiModule = new TargetSystemModule(this);
		TargetStrategy s = new TargetStrategy();
		s.attackPriority = AttackPriority.随机;
		s.shipPriority = ShipPriority.强大;
		aiModule.setTargetStrategy(s);
		addItem(aiModule);

		effectEmitter.setEnabled(true);
		this.setPulsing(false);
		leftArm = new BFGTurret("spiderArm", faction);
		rightArm = new BFGTurret("spiderArm", faction);
		rightArm.flip();
		// The right arm is mirrored and starts with its timer at 30, unlike the left.
		rightArm.resetTimer(30.0F);
		getStats().setCrew(85);
		// The arms go to the spawner as their own ships, so they update, take hits and can be
		// removed apart from the boss.
		PlayScreen.spawner.addShip(leftArm);
		PlayScreen.spawner.addShip(rightArm);
	}

	@Override
	public final void dockWith(BattleEntity ship, Hangar who) {
		if (stateListener != null) {
			stateListener.onDocked();
		}
		// Being docked with notifies the listener and then deals more than the current health,
		// which triggers the retreat on the first time.
		takeDamage(health + 1);
	}

	@Override
	protected final void updateSelf(float dt) {
		super.updateSelf(dt);
		tint4.setRotation(rotation);
		// The arms sit 135 units to either side and 40 below the boss's centre.
		leftArm.setPosition(position.x + 135, position.y - 50 + 10);
		rightArm.setPosition(position.x - 135, position.y - 50 + 10);
	}

	@Override
	public final void draw(Renderer b) {
		if (overlay != null) {
			overlay.draw(b);
		}
		// Launched fighters are drawn with Launched status, then set back to InHangar after
		// drawing.
		for (Fighter f : fighterBay.launchedFighters) {
			f.setStatus(Status.Launched);
			f.draw(b);
			f.setStatus(Status.InHangar);
		}
		float y = position.y + 20;
		b.draw(spiderAnim, stateTime, position.x, y, scaleX, scaleY, rotation + heightOffset + 90);
		// The gradient overlay is drawn at fixed coordinates with a 3 by 2 scale, regardless of
		// the boss's position.
		b.draw(overlayAnim, stateTime, 240, 1080, 3, 2, rotation + heightOffset + 90);
	}

	@Override
	protected final void onDeath() {
	}

	@Override
	public final void takeDamage(float damage) {

		// the first time its health runs out the boss retreats instead of dying
		if (!retreated) {
			super.takeDamage(damage);
			if (health <= 0) {
				leftArm.setStage(leftArm.getStage() + 1);
				rightArm.setStage(rightArm.getStage() + 1);
				
				FloatingDialogBuilder d = StationScreen.getInstance().newDialogBuilder();
				d.addSpeech("Wretched human, you have bested me this time!", Character.Unknown);
				d.addSpeech("Commander, looks like the unknown threat is retreating!", Character.Geezer);
				d.addSpeech("Don't let it get away, kill it now!", Character.Marine);
				Dialog dial = d.buildPositioned(true, true);
				dial.setOnFinish(new BossScreenListener(this));
				StationScreen.getInstance().enqueueDialog(dial);
				retreated = true;
				// Health is put back to 1 so the boss stays alive through its retreat.
				health = 1;
				Gameplay.markWavesDone(true);
			}
		}
	}

	@Override
	protected final void loadExtra(XmlElement xml) {
		super.loadExtra(xml);
		PlayScreen.spawner.addCallback(new BossItemListener(this), 500);
		// Missing values default to 14000, and an arm saved at zero health or below is removed
		// from the spawner.
		int health1 = xml.getIntOr("b1", 14000);
		int health2 = xml.getIntOr("b2", 14000);
		leftArm.setHealth(health1);
		rightArm.setHealth(health2);
		if (health1 <= 0)
			PlayScreen.spawner.removeShip(leftArm);
		if (health2 <= 0)
			PlayScreen.spawner.removeShip(rightArm);

	}
	/** While it retreats the boss can still be hit; once out of reach, shots pass it by. */
	final void setRetreating(boolean retreating) {
		setCollidable(retreating);
	}

	@Override
	public final int getCost(){
		return 50000;
	}
	@Override
	protected final void saveExtra(XmlElement xml) {
		super.saveExtra(xml);
		// Arm health is truncated to an int when saved.
		xml.setInt("b1", (int) leftArm.getHealth());
		xml.setInt("b2", (int) rightArm.getHealth());
	}

	@Override
	public final void setDisabled(boolean disabled) {
		super.setDisabled(disabled);
	}

	@Override
	public final Turret2 getMainWeapon() {
		return aiModule;
	}

	public final void spawnWave(NewWave w) {
		// at most five fighters join the wave
		int num = Math.min(w.fighterCount, 5);
		for (int i = 0; i < num; i++)
			w.addFighter(fighterBay.updateSpawnInterval());
		// The bay is deployed and its launch timer restarted after the fighters are handed to the
		// wave.
		fighterBay.setDeployed(true);
		fighterBay.resetLaunchTimer();

	}
}
