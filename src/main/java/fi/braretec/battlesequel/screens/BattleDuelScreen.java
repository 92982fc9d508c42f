/*
 * Runs a short animated gunfight between the troops of two battle entities and writes the losses
 * back to their stats. The constructor builds one formation per side from each entity's troop
 * count and marine bonus and puts only the Begin button on the stage. Update does nothing until
 * the package-visible started flag is set. After that it alternates volleys every 0.05 seconds and
 * drops fallen soldiers, and it adds the Close button once either side is empty. Draw places the
 * formations at fixed coordinates, and fire aims from those. Callers can then read isWon, call
 * applyDamage to deduct losses and call removeButtons.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Formation;
import fi.braretec.battlesequel.entities.Soldier;
import fi.braretec.battlesequel.screens.speech.MarineSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.Stage;
import fi.braretec.framework.screen.TextMesh;

/**
 * Rules for the duel that decides fight outcome
 */
public final class BattleDuelScreen {

    /**
     * Stage that the Begin and Close buttons are added to and removed from.
     */
    final Stage screen;
    private final BattleEntity attacker;
    private final BattleEntity defender;
    /**
     * Chooses which of two localized description texts the speech box shows.
     */
    final boolean defenderIsBlue;
    final MarineSpeechBox description;
    private final Formation attackerUnits;
    private final Formation defenderUnits;
    private final String attackerLabel;
    private final String defenderLabel;
    /**
     * Projectiles in flight; each one leaves the list once it reports arrived.
     */
    private final Array<MovingProjectile> shots;
    private final Animation lineAnimation;
    private final TextMesh panel;
    final TextButton closeButton;
    final TextButton beginButton;
    /**
     * Neither flag is set inside this class. Update is a no-op and updateButtons clicks Begin
     * until started becomes true, and isFinished only reports finished.
     */
    boolean finished;
    boolean started;
    /**
     * Seconds since the last volley. It is reset to zero rather than reduced, so any overshoot
     * past 0.05 is dropped.
     */
    private float shotTimer;
    /**
     * Flipped before every volley so the sides take turns; the first flip makes it true, so the
     * attacker fires first.
     */
    private boolean attackerTurn;
    /**
     * Set once either formation runs out of units, and it makes sure the Close button is added
     * only a single time.
     */
    private boolean battleOver;

    public BattleDuelScreen(Stage screen, BattleEntity attacker,
        BattleEntity defender) {
        defenderIsBlue = defender.faction == Side.Blue;

        shots = new Array<MovingProjectile>();

        lineAnimation = Game.assets.getAnimation("line");

        panel = new TextMesh("ninePatchButton", 12, 12, 12, 12);

        this.screen = screen;
        this.attacker = attacker;
        this.defender = defender;
        description = new MarineSpeechBox();
        description.layout(240, 580);
        if (!defenderIsBlue) {
            description.setText(Texts.get(865), 300);
        } else {
            description.setText(Texts.get(866), 300);
        }

        panel.setPosition(235, 300);
        panel.setSize(450, 250);

        final int attackerSize = attacker.getStats().getTroops();
        final int defenderSize = defender.getStats().getTroops();
        // The stats' troop counts and marine bonuses size the two formations; fire and the labels
        // treat each formation's group value as a percentage.
        attackerUnits =
            Formation.create(attacker.faction, attackerSize, attacker
                .getStats().marineBonus, 100);
        defenderUnits =
            Formation.create(defender.faction, defenderSize, defender
                .getStats().marineBonus, 100);

        attackerLabel = bonusText(attackerUnits.group);
        defenderLabel = bonusText(defenderUnits.group);

        attackerUnits.animation = attacker.faction.boltAnim;
        defenderUnits.animation = defender.faction.boltAnim;

        // Close is created now but goes on the stage only when battleOver first becomes true.
        closeButton = new TextButton(240, 100, "Close");
        closeButton.setAnchor(0.5f, 0.5f);
        closeButton.setClickAction(new ResumeAction(this));

        beginButton = new TextButton(240, 465, "Begin");
        beginButton.setAnchor(0.5f, 0.5f);
        beginButton.setClickAction(new ResultAction(this));

        screen.addActor(beginButton);
    }

    /**
     * Formats a percentage with an explicit plus for positive values: 15 gives "+15% bonus", 0
     * gives "0% bonus" and -10 gives "-10% bonus".
     */
    private static String bonusText(int group) {
        String res = "";
        if (group > 0) {
            res += "+";
        }
        res += group + "% bonus";
        return res;

    }

    /**
     * Updates the duel
     */
    public final void update(float deltaTime) {
        if (!started) {
            return;
        }

        // Arrived shots are removed so that draw stops rendering them.
        for (MovingProjectile shot : shots) {
            shot.update(deltaTime);
            if (shot.arrived) {
                shots.removeValue(shot, true);
            }
        }

        shotTimer += deltaTime;
        // At 60 frames a second a frame lasts about 0.0167 seconds, so the timer passes 0.05 on
        // the fourth frame and each side fires about every eighth frame.
        if (shotTimer > 0.05f) {
            shotTimer = 0;
            attackerTurn = !attackerTurn;

            if (attackerTurn) {
                fire(attackerUnits, defenderUnits, attacker.faction.bolt);
            } else {
                fire(defenderUnits, attackerUnits, defender.faction.bolt);
            }
        }

        // Soldiers whose isDead is true keep being updated. Any soldier that no longer reports
        // isAlive leaves the units list, and that list is what the empty checks below and isWon
        // count.
        for (Soldier unit : attackerUnits.units) {
            if (unit.isDead()) {
                unit.update(deltaTime);
            }

            if (!unit.isAlive()) {
                attackerUnits.units.removeValue(unit, true);
            }
        }

        for (Soldier unit : defenderUnits.units) {
            if (unit.isDead()) {
                unit.update(deltaTime);
            }

            if (!unit.isAlive()) {
                defenderUnits.units.removeValue(unit, true);

            }
        }

        if (!battleOver) {
            if (attackerUnits.units.size <= 0) {
                battleOver = true;
            }

            if (defenderUnits.units.size <= 0) {
                battleOver = true;
            }

            if (battleOver) {
                screen.addActor(closeButton);
            }
        }
    }

    /**
     * Fires one shot from sourceFormation at targetFormation. Damage goes onto the target's stance
     * here, at the moment of firing, and the projectile is given the same target and power.
     */
    private void fire(Formation sourceFormation,
        Formation targetFormation, Color color) {

        // If either side is empty there is no shot, and this also covers every turn after the
        // battle ends.
        if (sourceFormation.units.size == 0
            || targetFormation.units.size == 0) {
            return;
        }

        // True when the shooters stand to the right of their targets. With the attacker at x 60
        // and the defender at 290, the attacker's turn gives false, so the attacker's rightmost
        // soldier shoots. After the flip below, the defender's leftmost soldier becomes the
        // target, so the two facing edges trade fire.
        boolean direction =
            sourceFormation.positionX > targetFormation.positionX;

        Soldier shooter = pickTarget(sourceFormation, direction);

        if (shooter == null) {
            return;
        }

        // The attack roll is at least 40 and the defence roll at most 40, so power is never
        // negative. Example: a roll of 0.5 with source group 10 gives 120 * 0.6 = 72, and a
        // defence roll of 0.25 with group 0 gives 10, so power is 62. A roll of 0.1 with group 0
        // gives 12, which is raised to 40.
        int power =
            Math.max(40, (int) ((120f * (Game.random.nextFloat() + (sourceFormation.group / 100f)))))
                - Math.min(40,
                    (int) ((40f * (Game.random.nextFloat() + (targetFormation.group / 100f)))));

        direction = !direction;

        Soldier target = pickTarget(targetFormation, direction);

        if (target == null) {
            return;
        }

        // Stance adds up the damage from every hit. Once it reaches health the soldier is flagged
        // visible, which makes pickTarget skip it and applyDamage count it as lost.
        target.stance += power;

        if (target.health - target.stance <= 0) {
            target.visible = true;
        }

        // The shot's endpoints are formation offsets plus soldier positions, so they depend on the
        // positions draw assigns. The target y also gets up to 5 units of random jitter either
        // way.
        final float fromX =
            (sourceFormation.positionX + shooter.posX);
        final float fromY =
            (sourceFormation.positionY + shooter.posY);
        final float toX =
            (targetFormation.positionX + target.posX);
        final float toY =
            (targetFormation.positionY
                + target.posY + Game.random
                .nextFloat() * 10f - 5f);

        MovingProjectile m =
            new MovingProjectile(fromX, fromY, toX, toY, target, power,
                color);
        m.sprite = sourceFormation.animation;
        shots.add(m);

        // The rifle sound plays on about half of the shots.
        if (Game.random.nextBoolean()) {
            GameSound.Rifle.play();
        }

    }

    /**
     * Returns the leftmost living soldier when direction is true, else the
     * rightmost one
     */
    private static Soldier pickTarget(Formation targetFormation,
        boolean direction) {
        // Skips soldiers that are dead or already flagged visible. Of the rest it keeps the
        // smallest posX when direction is true and the largest when it is false, and on a tie the
        // earlier soldier stays. Returns null when no soldier qualifies.
        Soldier target = null;

        for (int i = 0; i < targetFormation.units.size; i++) {
            final Soldier candiate = targetFormation.units.get(i);
            if (candiate.isDead() || candiate.visible) {
                continue;
            }

            if (target != null && !target.visible) {
                if (!direction && candiate.posX <= target.posX) {
                    continue;
                }
                if (direction && candiate.posX >= target.posX) {
                    continue;
                }
            }

            target = candiate;
        }

        return target;
    }

    /**
     * Draws the duel
     */
    public final void draw(SpriteBatch batch) {
        description.draw(batch);

        batch.setColor(0f, 0f, 0f, 0.7f);
        panel.draw(batch);

        batch.setColor(1f, 1f, 1f, 1f);
        // Formation positions are set only here, so before the first draw, fire aims with whatever
        // positions Formation.create left.
        attackerUnits.positionX = 60;
        attackerUnits.positionY = 300;

        defenderUnits.positionX = 290;
        defenderUnits.positionY = 300;

        // Rows are drawn from the last index to the first, so lower-index rows are painted over
        // higher ones; soldiers that no longer report isAlive are skipped.
        for (int r = attackerUnits.rows.size - 1; r >= 0; r--) {
            final Array<Soldier> row = attackerUnits.rows.get(r);
            for (Soldier e : row) {
                if (!e.isAlive()) {
                    continue;
                }
                e.draw(attackerUnits.positionX, attackerUnits.positionY,
                    batch);
            }
        }

        for (int r = defenderUnits.rows.size - 1; r >= 0; r--) {
            final Array<Soldier> row = defenderUnits.rows.get(r);

            for (Soldier e : row) {
                if (!e.isAlive()) {
                    continue;
                }
                e.draw(defenderUnits.positionX, defenderUnits.positionY,
                    batch);
            }
        }

        for (MovingProjectile m : shots) {
            m.draw(batch);
        }

        // Tints the divider lines and labels with the station accent color, then resets to white
        // so later drawing is untinted.
        batch.setColor(StationScreen.accentColor);
        lineAnimation.drawScaled(0, 120, 222, 1.2f, 1.0f, 0, batch);
        lineAnimation.drawScaled(0, 350, 222, 1.2f, 1.0f, 0, batch);

        Fonts.main.draw(batch, "Attacking", 60, 250);
        Fonts.main.draw(batch, attackerLabel, 60, 220);
        Fonts.main.draw(batch, "Defending", 290, 250);
        Fonts.main.draw(batch, defenderLabel, 290, 220);

        batch.setColor(1f, 1f, 1f, 1f);
    }

    /**
     * @return true if the screen is finished and should be closed
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Checks if the battle is won
     */
    public final boolean isWon() {
        // False when both sides are empty, as well as when the attacker is wiped out.
        return attackerUnits.units.size > 0
            && defenderUnits.units.size <= 0;
    }

    /**
     * Applies the losses of the duel to the entities
     */
    public final void applyDamage() {
        // Survivors are the units still in each list that are not flagged visible, and the loss is
        // the stats troop count minus that number. Example: 10 troops with 6 survivors gives
        // addTroops(-4).
        int attackerSize = 0;
        int defenderSize = 0;

        for (Soldier unit : attackerUnits.units) {
            if (!unit.visible) {
                attackerSize++;
            }
        }

        for (Soldier unit : defenderUnits.units) {
            if (!unit.visible) {
                defenderSize++;
            }
        }

        final int lossA = attacker.getStats().getTroops() - attackerSize;
        attacker.getStats().addTroops(-lossA);

        final int lossD = defender.getStats().getTroops() - defenderSize;
        defender.getStats().addTroops(-lossD);
    }

    /**
     * Removes both buttons from the stage, including Close, which may never have been added.
     */
    public final void removeButtons() {
        screen.removeActor(closeButton);
        screen.removeActor(beginButton);
    }

    /**
     * Stands in for a press of whichever button matters now: Begin before the duel starts and
     * Close once it is over. While shots are still being exchanged it does nothing.
     */
    public final void updateButtons() {
        if (!started) {
            beginButton.click();
        } else if (battleOver) {
            closeButton.click();
        }

    }
}
