/*
 * Writes a prepared game XML element through XmlStorage under the name "game" when run;
 * ShipManager.save builds the element and posts this task with Game.postRunnable.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.XmlElement;

/**
 * 存档任务 - 写入当前舰队状态，由{@link ShipManager#save()}创建
 */
final class SaveTask implements Runnable {
    final ShipManager manager;
    final XmlElement gameElement;

    SaveTask(ShipManager manager, XmlElement gameElement) {
        this.manager = manager;
        this.gameElement = gameElement;
    }

    @Override
    public final void run() {
        XmlStorage.save("game", this.gameElement);
    }
}
