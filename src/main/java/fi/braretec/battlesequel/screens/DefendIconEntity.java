/*
 * Overlay marker for a defended ship, the counterpart of AttackIconEntity: its payload is "def"
 * instead of "attack", and it draws the panel's selectPulseAnim tinted blue instead of selectAnim
 * tinted red, at the stored position.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Overlay;

import fi.braretec.framework.graphics.Renderer;

final class DefendIconEntity implements Overlay {
    final ShipPanel panel;
    final Vector2 position;

    DefendIconEntity(ShipPanel shipPanel, Vector2 position) {
        this.panel = shipPanel;
        this.position = position;
    }

    @Override
    public Object getPayload() {
        return "def";
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void draw(Renderer drawTarget) {
        drawTarget.drawTinted(this.panel.selectPulseAnim, 0.0f, Color.BLUE, this.position.x, this.position.y, 1.0f, 1.0f, 0.0f);
    }
}
