/*
 * Steers a fighter toward a target point in two ways each frame: it turns the attached
 * BattleEntity by a limited step, and it eases a shared Vector2, which getPosition returns, toward
 * speed along the ship's heading. Commands such as setTarget, holdPosition, cancelAim and
 * stopMoving set the hasTarget, moving and returning flags, and getPosition reads these on its
 * next call. While active is set, setTarget, cancelAim, stopMoving and startMoving leave those
 * flags alone. addListener must run first, because the command and update methods call into the
 * attached ship.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.tracking.pointer.Pointer;
import fi.braretec.framework.math.MathHelper;

/**
 * Handles the steering behavior for a fighter.
 */
public final class FighterSteering implements Pointer {
    // ==================== 目标位置 ====================
    private boolean hasTarget;
    /**
     * Set by setTarget and startMoving; while it is set, getPosition may push the vector along the
     * heading.
     */
    private boolean moving;
    private float targetX;
    private float targetY;
    /**
     * When this is set and moving is not, getPosition eases the vector toward zero each frame.
     */
    private boolean returning;
    /**
     * 锁定目标：为真时忽略新的目标与停止指令
     */
    private boolean active;

    // ==================== 运动参数 ====================
    private boolean recentering;
    /**
     * The single vector that getPosition and steerToward return; callers get this same instance on
     * every call.
     */
    private final Vector2 position = new Vector2();
    /**
     * 当前所属的飞机对象
     */
    private BattleEntity ship;
    /**
     * 接近目标时是否按角度减速（基于飞机成本）
     */
    private boolean fastTurn;
    /**
     * The magnitude getPosition eases toward. With fastTurn on, each moving frame overwrites it
     * from savedSpeed, so a setSpeed without a saveSpeed does not last.
     */
    private int speed;
    /**
     * 每次更新的最大转向角度
     */
    private float maxStep = 2.0F;
    /**
     * The base speed that the fastTurn slowdown scales from and that restoreSpeed copies back.
     */
    private int savedSpeed;
    /**
     * Only gates the fastTurn slowdown near the target.
     */
    private boolean autoAim = true;

    public final void saveSpeed() {
        this.savedSpeed = this.speed;
    }

    public final int getSavedSpeed() {
        return this.savedSpeed;
    }

    public final void restoreSpeed() {
        this.speed = this.savedSpeed;
    }

    @Override
    public final float getX() {
        return this.position.x;
    }

    @Override
    public final float getY() {
        return this.position.y;
    }

    @Override
    public final void addListener(Entity attachedShip) {
        // The cast throws ClassCastException for an entity that is not a BattleEntity. A cost
        // above 150 turns fastTurn on, so 151 enables it and 150 does not.
        this.ship = (BattleEntity) attachedShip;
        this.fastTurn = this.ship.getCost() > 150;
    }

    @Override
    public final void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
    }

    public final void setMaxStep(float x) {
        this.maxStep = x;
    }

    public final float getMaxStep() {
        return this.maxStep;
    }

    public final void setTarget(float targetX, float targetY) {
        // This is cleared before the active check, so even a locked setTarget stops recentering.
        this.recentering = false;
        if (!this.active) {
            this.targetX = targetX;
            this.targetY = targetY;
            this.moving = true;
            this.hasTarget = true;
            this.returning = false;
        }
    }

    public final void holdPosition() {
        this.stopMoving();
        // hasTarget is set after stopMoving, so the ship keeps turning toward the last target
        // without moving. When unlocked, stopMoving also set returning, so the vector eases to
        // zero.
        this.hasTarget = true;
    }

    public final void cancelAim() {
        // Unlike stopMoving, this keeps hasTarget true and returning false, so the ship keeps
        // aiming and the vector is left where it is.
        if (!this.active) {
            this.moving = false;
            this.ship.setPulsing(false);
            this.hasTarget = true;
            this.returning = false;
        }
    }

    public final void stopMoving() {
        if (!this.active) {
            this.moving = false;
            this.hasTarget = false;
            this.returning = true;
            this.ship.setPulsing(false);
        }
    }

    /**
     * Advances the steering by the given delta time and returns the updated
     * vector.
     */
    @Override
    public final Vector2 getPosition(float delta) {
        // This placeholder is large enough that, without a target, the moving branch never sees an
        // error under 5 degrees. That branch then turns pulsing off and leaves the vector
        // unchanged.
        float angleError = 100000.0F;
        float dx = this.targetX - this.ship.getX();
        float dy = this.targetY - this.ship.getY();
        if (this.hasTarget) {
            float currentHeading = this.ship.getRotation();
            if (this.active) {
                float absDx = Math.abs(dx);
                float absDy = Math.abs(dy);
                // A locked approach ends within 10 units on both axes. Returning at once skips
                // this frame's moving, returning and recentering steps.
                if (absDx < 10.0F && absDy < 10.0F) {
                    this.returning = true;
                    this.moving = false;
                    this.hasTarget = false;
                    return this.position;
                }
            }

            // atan2 gives radians, and radiansToDegrees turns them into degrees. The heading is wrapped
            // before the difference is taken.
            angleError = MathHelper.angleDifference(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, normalizeAngle(currentHeading));
            // The heading terms cancel, leaving angleError times delta times 10. With angleError
            // 30 and delta 0.016 that is 4.8, which is clamped to maxStep 2; an error of 10 gives
            // 1.6, which is applied whole.
            float rawTurn = (currentHeading + angleError - currentHeading) * delta * 10.0F;
            float clamped;
            if (rawTurn > this.maxStep) {
                clamped = this.maxStep;
            } else if (rawTurn < -this.maxStep) {
                clamped = -this.maxStep;
            } else {
                clamped = rawTurn;
            }

            float turnedHeading = currentHeading + clamped;
            this.ship.setRotation(turnedHeading);
        }

        if (this.moving) {
            float heading = this.ship.getRotation();
            // Thrust applies only within 5 degrees of the bearing. The vector then moves the
            // fraction delta of its gap to speed along the heading, so delta 0.1 covers 10% of it.
            if (Math.abs(angleError) < 5.0F) {
                this.ship.setPulsing(true);
                float desiredX = (float) this.speed * MathUtils.cosDeg(heading);
                float desiredY = (float) this.speed * MathUtils.sinDeg(heading);
                this.position.x = this.position.x + (desiredX - this.position.x) * delta;
                this.position.y = this.position.y + (desiredY - this.position.y) * delta;
            } else {
                this.ship.setPulsing(false);
            }

            if (this.fastTurn) {
                float absDx = Math.abs(dx);
                float absDy = Math.abs(dy);
                float absAngle = Math.abs(angleError);
                boolean forceNormalSpeed = true;
                if (absDx < 100.0F && absDy < 100.0F) {
                    if (this.active && this.autoAim && absAngle > 2.0F) {
                        float clampedAngle = absAngle > 10.0F ? 10.0F : absAngle;

                        // The weight falls linearly to zero at 5 degrees. An error of 3 gives 0.4,
                        // so a savedSpeed of 200 becomes 80, while errors from 5 to 10 give 0. The
                        // new speed first acts on the next frame's step.
                        float weight = Math.max(0.0F, (5.0F - clampedAngle) / 5.0F);
                        this.speed = (int) ((float) this.savedSpeed * weight);
                        forceNormalSpeed = false;
                    }
                }

                // Speed returns to savedSpeed when the ship is outside 100 units, unlocked, has
                // autoAim off, or is aligned within 2 degrees.
                if (forceNormalSpeed) {
                    this.speed = this.savedSpeed;
                }
            }
        } else if (this.returning) {
            this.position.x = this.position.x + (0.0F - this.position.x) * delta;
            this.position.y = this.position.y + (0.0F - this.position.y) * delta;
            this.ship.setPulsing(false);
        }

        if (this.recentering) {
            // Recentering eases at twice the returning rate and switches itself off once both
            // components are under 1.
            this.position.x = this.position.x + (0.0F - this.position.x) * delta * 2.0F;
            this.position.y = this.position.y + (0.0F - this.position.y) * delta * 2.0F;
            if (Math.abs(this.position.x) < 1.0F && Math.abs(this.position.y) < 1.0F) {
                this.recentering = false;
            }
        }

        return this.position;
    }

    /**
     * Wraps a degree value towards the range (-180, 180).
     */
    public static float normalizeAngle(float angle) {
        // Beyond ±360, the floor removes whole turns into [0, 360): 725 gives 5, and -725 gives
        // 355, which the next step turns into -5. Inputs within ±360 skip this and get at most one
        // 360 shift, so 270 becomes -90.
        if (angle > 360.0F || angle < -360.0F) {
            int fullCycles = MathUtils.floor(angle / 360.0F);
            angle -= (float) (fullCycles * 360);
        }

        if (angle >= 180.0F) {
            angle -= 360.0F;
        } else if (angle <= -180.0F) {
            angle += 360.0F;
        }

        return angle;
    }

    public final void setSpeed(int v) {
        this.speed = v;
    }

    /**
     * Pushes the vector toward the given point, or away from it when
     * {@code away} is set, scaled by {@code gain}.
     */
    public final Vector2 steerToward(float pointX, float pointY, float gain, boolean away, float limit) {
        float dx = pointX - this.ship.getX();
        float dy = pointY - this.ship.getY();
        if (away) {
            dx = -dx;
            dy = -dy;
        }

        // The offset to the point is added, scaled by gain times 5, so dx 10 with gain 0.1 adds 5.
        // The clamp then limits the vector's length to at most limit.
        this.position.x += dx * gain * 5.0F;
        this.position.y += dy * gain * 5.0F;
        this.position.clamp(0.0F, limit);
        return this.position;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setTargetImmediate(float x, float y) {
        // This lifts the lock so setTarget applies, then leaves the steering locked even if it was
        // not locked before. Only deactivate undoes that.
        this.active = false;
        this.setTarget(x, y);
        this.active = true;
    }

    public final void setHasTarget(boolean has) {
        this.hasTarget = has;
    }

    public final void deactivate() {
        this.active = false;
    }

    /** Locks the steering, as setTargetImmediate does, until deactivate. */
    public final void activate() {
        this.active = true;
    }

    public final void startMoving() {
        if (!this.active) {
            this.moving = true;
        }
    }

    public final void setRecentering(boolean v) {
        this.recentering = v;
    }

    public final void setAutoAim(boolean v) {
        this.autoAim = v;
    }
}
