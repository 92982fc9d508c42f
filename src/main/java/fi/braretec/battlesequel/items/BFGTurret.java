/*
 * Stationary entity that builds up a spin timer each frame and, once it passes 60, spawns a
 * disabled BFG just below itself and starts the count again. The stage value speeds up the timer.
 * renderShapes scales the body with the same timer, so the body grows as the next launch nears.
 * Docking with it deals damage equal to its max health, and its death spawns an explosion.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.entities.BFG;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.tracking.pointer.NullPointer;

/**
 * Stationary generator that launches a BFG every 60 seconds.
 * 
 */
public class BFGTurret extends BattleEntity {
    /**
     * Rectangle sized from the base animation's first frame, moved to the entity position on every
     * update and returned by getEffect.
     */
    private Rectangle shape;
    private Animation bfgBarrel;
    private Animation bfgBody;
    private int direction;
    private float spinTimer;
    /** Each stage the boss goes through makes the cycle run that much faster. */
    private int stage;


    /**
     * See {@linkplain BattleEntity#BattleEntity(String, Side)}.
     * @param tag
     * @param side
     */
    public BFGTurret(String tag, Side side) {
        super(tag, side);

        // No pointer; the BFG fires on its own.
        setPointer(NullPointer.INSTANCE);

        bfgBarrel = Game.assets.getAnimation("bfg1");
        bfgBody = Game.assets.getAnimation("bfg2");

        setBounds(new Rectangle(0, 0, baseAnimation.getFrameHeight(0), baseAnimation.getFrameWidth(0)));

        maxHealth = 14000;
        setMaxHealth(maxHealth);

        setTag("Storm Generator");

        // A direction of 1 draws unmirrored; flip sets -1, which mirrors the base drawing and
        // shifts the body and the launch point 3 to the left instead of to the right.
        direction = 1;

        float w = baseAnimation.getFrameHeight(0);
        float h = baseAnimation.getFrameWidth(0);
        shape = new Rectangle(0, 0, w, h);


        getStats().setArmor(35);

    }

    public Shape getEffect() {
        return shape;
    }

    public void flip() {
        direction = -1;
    }

    public void resetTimer(float dmg) {
        // Sets the timer to 30, halfway to the launch threshold of 60.
        spinTimer = 30;
    }

    @Override
    public void renderShapes(Renderer r) {
        if (overlay != null) {
            overlay.draw(r);
        }

        r.drawScaled(baseAnimation, 0, position.x, position.y, direction, 1f, 0);

        // The scale runs from 0 at the start of a cycle to 1 at launch; for example, a timer of 45
        // draws the body at 0.75.
        float time = spinTimer / 60f;

        float y = position.y - 50;
        float x = position.x;

        if (direction < 0) {
            x -= 3;
        } else {
            x += 3;
        }

        r.drawScaled(bfgBody, 0, x, y, time, time, 0);
        r.draw(bfgBarrel, 0, x, y);
    }

    @Override
    public void dockWith(BattleEntity fighter, Hangar bay) {
        // Docking deals damage equal to max health, then notifies the state listener if one is
        // set.
        takeDamage(maxHealth);
        if (stateListener != null) {
            stateListener.onDocked();
        }
    }

    @Override
    protected void updateSelf(float delta) {
        super.updateSelf(delta);

        shape.setPosition(position);

        spinTimer += delta;
        // The timer grows at (1 + stage) per second, so stage 2 reaches 60 in 20 seconds instead
        // of 60.
        spinTimer += delta * stage;

        if (spinTimer > 60) {
            BFG bfg = new BFG(faction, Races.Race4);
            bfg.setDisabled(true);

            float x = position.x;
            if (direction < 0) {
                x -= 3;
            } else {
                x += 3;
            }

            // The spawn point matches where renderShapes draws the body: 3 toward the facing side
            // and 50 below.
            bfg.setPosition(x, position.y - 50);

            PlayScreen.spawner.addShip(bfg);
            // The timer is set back to zero rather than reduced by 60, so any overshoot past the
            // threshold is dropped.
            spinTimer = 0;
        }
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    @Override
    public int getCost() {
        return 6000;
    }

    @Override
    protected void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(position.x, position.y, 35);
    }

    @Override
    public Turret2 getMainWeapon() {
        return null;
    }
}
