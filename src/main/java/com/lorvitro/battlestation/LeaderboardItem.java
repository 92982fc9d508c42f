/*
 * List entry for one leaderboard, showing the leaderboard's text with an open button beside it.
 * Touch down and drag mark the button as pressed only while the pointer is over it, and touch up
 * clicks it if it is still marked, which runs LeaderboardItemListener. update recomputes the
 * centre of the item's bounds every frame and places text and button from it, so draw relies on
 * update having run first.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ExpandableItem;

final class LeaderboardItem extends ExpandableItem {

    private float textX;
    private float textY;
    private final String text;
    private final TextButton button;
    final LeaderboardScreen parent;
    final Battlestation.Leaderboard leaderboard;

    public LeaderboardItem(final LeaderboardScreen parentScreen, final Battlestation.Leaderboard leaderboard) {
        super(1.0F, 1.0F);
        this.parent = parentScreen;
        this.leaderboard = leaderboard;
        this.button = new TextButton(0.0F, 0.0F, "open");
        this.button.setClickAction(new LeaderboardItemListener(this, parentScreen));
        this.button.setSize(0.5F, 0.5F);
        this.text = leaderboard.toString();
    }

    @Override
    public final void touchDown(final float x, final float y, final int n3, final int n4) {
        // Pressed state lives in the button: time 0.5 and consumed true while the point is on it,
        // both cleared otherwise, so moving off cancels the press.
        if (this.button != null) {
            if (this.button.hitTest(x, y)) {
                this.button.setTime(0.5f);
                this.button.setConsumed(true);
            }
            else {
                this.button.setTime(0.0f);
                this.button.setConsumed(false);
            }
        }
    }

    @Override
    public final void touchDragged(final float x, final float y, final int n3) {
        if (this.button != null) {
            if (this.button.hitTest(x, y)) {
                this.button.setTime(0.5f);
                this.button.setConsumed(true);
            }
            else {
                this.button.setTime(0.0f);
                this.button.setConsumed(false);
            }
        }
    }

    @Override
    public final void touchUp(final float n, final float n2, final int n3, final int n4) {
        // Only a press that stayed on the button clicks; consumed is cleared first so one release
        // clicks once.
        if (this.button != null && this.button.isConsumed()) {
            this.button.setConsumed(false);
            this.button.setTime(0.5f);
            this.button.click();
        }
    }

    @Override
    public final void mouseMoved(final int n, final int n2) {
    }

    @Override
    protected final void draw(final SpriteBatch batch) {
        // The sprite batch is ended around the shape fill so the panel is finished before the
        // button and text are drawn over it.
        batch.end();
        LeaderboardScreen.graphics.shapes.begin();
        LeaderboardScreen.graphics.shapes.fillRect(this.bounds, StationPopup.panelColor);
        LeaderboardScreen.graphics.shapes.end();
        batch.begin();
        if (this.button != null) {
            this.button.draw(0.0f, 0.0f, batch);
        }
        TextRenderer.drawText(this.text, this.textX - 100.0F, this.textY + 15.0f, Fonts.main, StationScreen.accentColor);
    }

    @Override
    public final void update(final float deltaTime) {
        // Text and button sit 100 either side of the bounds centre: for bounds at x 40 with width
        // 400 the centre is 240, the text starts at 140 and the button sits at 340.
        this.textX = this.bounds.position.x + this.bounds.width * 0.5f;
        this.textY = this.bounds.position.y + this.bounds.height * 0.5f;
        if (this.button != null) {
            this.button.setPosition(this.textX + 100.0F, this.textY - 0.0f);
            // The button advances by the frame time from Gdx rather than by deltaTime; while it is
            // held, its updater, if set, runs every frame.
            this.button.act(Gdx.graphics.getDeltaTime());
            if (this.button.isConsumed() && this.button.updater != null) {
                this.button.updater.update();
            }
        }
    }

    @Override
    public final void scrolled(final int n) {
    }
}
