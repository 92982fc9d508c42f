/*
 * Overlay menu that dims the screen, draws a tinted panel and places three buttons along its top
 * edge: achievements, leaderboard and sign-out. A touch released outside the panel closes the
 * overlay. Starting a transition clears GoogleServicesHelper.connected, and onCreate closes the
 * menu whenever that flag is set.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.OverlayScreen;
import fi.braretec.framework.screen.TextMesh;

/**
 * Menu with sign-out, leaderboard and achievements buttons
 */
public final class MainMenuScreen extends OverlayScreen {
    private TextMesh panel;
    public Actor signOutButton;
    public Actor leaderboardButton;
    public Actor achievementsButton;
    private Color fadeColor;

    public MainMenuScreen() {
        super(null, null, null);

        panel = new TextMesh("box9", 34, 34, 34, 34);
        panel.setSize(350, 200);
        panel.setPosition(240, 400);

        final float centerX =
            panel.getCenterX();
        final float maxY =
            panel.getTop();

        // The buttons sit on the panel's top edge, 100 units apart around its centre: achievements
        // on the left, leaderboard in the middle, sign-out on the right.
        signOutButton =
            new Actor(centerX + 100, maxY, "signOut");
        signOutButton.setClickAction(new MenuHideListener(this));
        leaderboardButton =
            new Actor(centerX, maxY, "leaderboardButton");
        leaderboardButton.setClickAction(new LeaderboardListener(this));
        achievementsButton =
            new Actor(centerX - 100, maxY, "achievementsButton");
        achievementsButton
            .setClickAction(new AchievementsListener(this));

        addActor(achievementsButton);
        addActor(leaderboardButton);
        addActor(signOutButton);

        // This is a copy of the shared overlay color, so setting alpha to 0.8 here leaves the
        // original unchanged.
        fadeColor = new Color(MainMenuScreen2.overlayColor);
        fadeColor.a = 0.8f;
    }

    /**
     * Only closes the menu, unconfirmed. The menu object and its buttons stay intact.
     */
    void closeMenu() {
        close(false);
    }

    @Override
    public void startTransition(String screen, int queue,
        BaseScreen screenToShow) {
        super.startTransition(screen, queue, screenToShow);
        // Cleared after the parent starts the transition, so the check at the end of onCreate does
        // not close this menu until the flag is set again.
        GoogleServicesHelper.connected = false;
    }

    @Override
    protected void onTouchUp(float x, float y, int pointer,
        int button) {
        super.onTouchUp(x, y, pointer, button);

        // The parent handles the touch first; then a release outside the panel closes the menu
        // without confirmation.
        if (!panel.contains(x, y)) {
            closeMenu();
        }
    }

    @Override
    public void onCreate() {

        Gdx.gl.glEnable(GL20.GL_BLEND);

        // Blending is enabled so that the translucent fade rectangle dims everything beneath it
        // before the panel and buttons are drawn.
        graphics.shapes.begin();
        graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY,
            Settings2.screenWidth
                - Settings2.viewportX, Settings2.screenHeight
                - Settings2.viewportY, fadeColor);
        graphics.shapes.end();

        SpriteBatch batch = graphics.beginBatch();
        batch.setColor(StationScreen.accentColor);

        panel.draw(batch);

        batch.setColor(1f, 1f, 1f, 1f);
        drawActors();

        graphics.batch.end();

        if (GoogleServicesHelper.connected) {
            closeMenu();
        }
    }
}
