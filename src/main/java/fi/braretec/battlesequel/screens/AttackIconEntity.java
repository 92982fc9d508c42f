/*
 * Overlay marker for an attack target: it reports "attack" as its payload and draws the panel's
 * selectAnim tinted red at the stored position.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Overlay;

import fi.braretec.framework.graphics.Renderer;

final class AttackIconEntity implements Overlay {
    final ShipPanel panel;
    final Vector2 position;

    AttackIconEntity(ShipPanel shipPanel, Vector2 position) {
        this.panel = shipPanel;
        // The vector reference is stored as given, so later changes to the caller's Vector2 move
        // the icon too.
        this.position = position;
    }

    @Override
    public Object getPayload() {
        return "attack";
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void draw(Renderer drawTarget) {
        drawTarget.drawTinted(this.panel.selectAnim, 0.0f, Color.RED, this.position.x, this.position.y, 1.0f, 1.0f, 0.0f);
    }
}
