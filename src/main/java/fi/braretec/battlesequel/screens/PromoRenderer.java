package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.Colors;

/**
 * Draw component for the promo hex button: each frame it draws the widget's animation at the
 * actor's position, in white, at the widget's scale, so PromoWidget.update changes what is shown
 * just by replacing those two fields.
 */
final class PromoRenderer implements fi.braretec.framework.screen.ActorComponent {
    final PromoWidget widget;

    PromoRenderer(PromoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void update(float delta) {
    }

    @Override
    public final void render(SpriteBatch batch, float x, float y) {
        batch.setColor(Colors.WHITE);
        this.widget.animation.drawSized(0.0F, x, y, this.widget.scale, 0.0F, batch);
    }
}
