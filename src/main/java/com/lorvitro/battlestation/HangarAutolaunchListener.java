/*
 * Row callback for a hangar's On or Off row in ItemSettingsPopup; touching the row copies its
 * fixed enabled value into the hangar's autoLaunch, which the popup reads back for arrow and
 * highlight.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.items.Hangar;

final class HangarAutolaunchListener implements Callback {

    final boolean enabled;
    final ItemSettingsPopup parent;
    final Hangar hangar;

    HangarAutolaunchListener(final ItemSettingsPopup parent, final Hangar hangar, final boolean enabled) {
        this.parent = parent;
        this.hangar = hangar;
        this.enabled = enabled;
    }

    @Override
    public final void onSelect() {
        this.hangar.autoLaunch = this.enabled;
    }
}
