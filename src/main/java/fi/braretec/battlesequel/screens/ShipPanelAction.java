/*
 * Base for icon items on the ship panel that carry a ShipPanel.Type and react to being toggled
 * through onToggle.
 */
package fi.braretec.battlesequel.screens;

abstract class ShipPanelAction extends IconItem {
    public final ShipPanel.Type type;
    final ShipPanel panel;

    public ShipPanelAction(ShipPanel panel, String name, ShipPanel.Type type) {
        super(panel, name);
        this.panel = panel;
        this.type = type;
    }

    protected abstract void onToggle(boolean enabled);
}
