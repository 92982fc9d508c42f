package fi.braretec.battlesequel.screens;

/**
 * On click, opens a fresh PromoDialog by starting a transition on the widget's screen with an
 * empty name and the value 234.
 */
final class PromoClickListener implements fi.braretec.framework.screen.ClickAction {
    final PromoWidget widget;

    PromoClickListener(PromoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick() {
        PromoDialog dialog = new PromoDialog();
        this.widget.stage.startTransition("", 234, dialog);
    }
}
