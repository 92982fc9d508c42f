/*
 * Lets the player pick one of the heavy ships the spawner reports as enemies of Side.Blue and hand
 * it to a shuttle bay. refresh loads the candidates from PlayScreen.spawner and shows either the
 * pick prompt with the prev, select and next buttons or a no-ships message. The arrow listeners
 * and selectAt move selectedIndex and call highlightSelected, which puts a ShipHighlightEffect
 * overlay on the chosen ship. deselect ends the session: if Select was pressed it attaches the
 * chosen ship to the shuttle bay set by setShuttleBay and deactivates it, and otherwise it removes
 * the markers.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Overlay;

import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.Stage;

public final class ShipSelectScreen {
  /**
   * Candidates from the last refresh; null until refresh runs, so refresh must come before the
   * listeners, highlightSelected and selectAt.
   */
  Array<BattleEntity> ships;
  final Animation shipAnimation;
  /**
   * Index into ships; set to 0 by refresh and kept in range by the wrap-around listeners.
   */
  int selectedIndex;
  /**
   * Set by the Select listener and cleared by refresh; deselect reads it to decide whether to take
   * the ship.
   */
  boolean confirmed;
  private final EdenSpeechBox infoBox;
  private final Stage stage;
  /**
   * Must be set through setShuttleBay before deselect runs with confirmed true.
   */
  private ShuttleBay shuttleBay;
  private final TextButton prevButton;
  private final TextButton nextButton;
  private final TextButton selectButton;

  public ShipSelectScreen(final Stage stage, final EdenSpeechBox infoBox, final Actor confirmButton) {
    this.infoBox = infoBox;
    this.stage = stage;
    this.shipAnimation = Game.assets.getAnimation("shipSelect");
    // The three buttons sit on one row, 50 above a third of viewportY, at x 90, 190 and 290, with
    // the confirm button passed in placed at 400.
    this.prevButton = new TextButton(90.0f, Settings2.viewportY / 3.0f + 50.0f, "<");
    this.prevButton.setClickAction(new ShipSelectPrevListener(this));
    this.prevButton.setScale(0.5f);
    this.nextButton = new TextButton(290.0f, Settings2.viewportY / 3.0f + 50.0f, ">");
    this.nextButton.setClickAction(new ShipSelectNextListener(this));
    this.nextButton.setScale(0.5f);
    this.selectButton = new TextButton(190.0f, Settings2.viewportY / 3.0f + 50.0f, "Select");
    this.selectButton.setClickAction(new ShipSelectOkListener(this, confirmButton));
    this.selectButton.setScale(0.5f);
    infoBox.layout(240.0f, 170.0f + Settings2.viewportY / 3.0f);
    confirmButton.setPosition(400.0f, Settings2.viewportY / 3.0f + 50.0f);
  }

  public final void refresh() {
    this.confirmed = false;
    this.selectedIndex = 0;
    this.ships = PlayScreen.spawner.findEnemyHeavyShips(Side.Blue);
    // The buttons are on the stage only when there is something to choose; otherwise they are
    // removed in case an earlier refresh added them.
    if (this.ships.size > 0) {
      this.infoBox.setText(Texts.get(863), 300.0f);
      this.stage.addActor(this.selectButton);
      this.stage.addActor(this.prevButton);
      this.stage.addActor(this.nextButton);
    }
    else {
      this.infoBox.setText(Texts.get(864), 300.0f);
      this.stage.removeActor(this.selectButton);
      this.stage.removeActor(this.prevButton);
      this.stage.removeActor(this.nextButton);
    }
  }

  // Removes the selection overlays, which are tagged with the payload "i".
  void clearMarkers() {
    for (final BattleEntity battleEntity : this.ships) {
      final Overlay overlay = battleEntity.getOverlay();
      // The payload is compared by reference, which matches the literal returned by
      // ShipHighlightEffect because equal string literals are interned; overlays with any other
      // payload are left on the ship.
      if (overlay != null && overlay.getPayload() == "i") {
        battleEntity.clearOverlay();
      }
    }
  }

  protected final void highlightSelected() {
    // The previous marker is removed before the new one is set.
    this.clearMarkers();
    if (this.ships.size == 0) {
      return;
    }
    final BattleEntity battleEntity = this.ships.get(this.selectedIndex);
    final Vector2 position = battleEntity.getPosition();
    float scale;
    // Ships larger than 2000 get the marker drawn at double size.
    if (battleEntity.getSize() > 2000) {
      scale = 2.0f;
    }
    else {
      scale = 1.0f;
    }
    battleEntity.setOverlay(new ShipHighlightEffect(this, position, scale));
  }

  public final void render(final SpriteBatch spriteBatch) {
    this.infoBox.draw(spriteBatch);
  }

  public final void reset() {
    this.selectButton.setLabel("Select");
    this.infoBox.reset();
  }

  public final void deselect() {
    // confirmed true means Select was pressed since the last refresh; the ship at selectedIndex
    // goes to the shuttle bay and is made inactive, and clearMarkers is not called on this path.
    if (this.confirmed) {
      final BattleEntity battleEntity = this.ships.get(this.selectedIndex);
      this.shuttleBay.attachShip(battleEntity);
      battleEntity.setActive(false);
    }
    else {
      this.clearMarkers();
    }
    this.stage.removeActor(this.selectButton);
    this.stage.removeActor(this.prevButton);
    this.stage.removeActor(this.nextButton);
  }

  public final void setShuttleBay(final ShuttleBay shuttleBay) {
    this.shuttleBay = shuttleBay;
  }

  /**
   * Selects the first ship near the touch that is not Side.Blue and is also in ships, then stops;
   * a touch that hits no candidate leaves the selection unchanged.
   */
  public final void selectAt(final float x, final float y) {
    for (final BattleEntity battleEntity : PlayScreen.spawner.findShipsNear(x, y)) {
      if (battleEntity.faction == Side.Blue) {
        continue;
      }
      for (int i = 0; i < this.ships.size; ++i) {
        if (battleEntity == this.ships.get(i)) {
          this.selectedIndex = i;
          this.highlightSelected();
          return;
        }
      }
    }
  }
}
