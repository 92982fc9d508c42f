/*
 * Keeps one in-memory XML archive in a static singleton and stores it under the "archives" key.
 * saveItem only edits the live archive, saveArchive queues a write of its copy through
 * Game.postRunnable, createArchive replaces the archive and saves it at once, and loadArchive
 * swaps in the stored archive.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.items.Craftable;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

public final class ArchiveManager {
    static ArchiveManager instance = new ArchiveManager();
    XmlElement archive = FastXMLReader.parseString("< archive/>");

    public static void saveItem(Craftable item) {
        // The "a" attribute is filled from the animation name only when saveTo left it absent and
        // the item has an animation, while "n" is set on every call.
        XmlElement entry = item.saveTo(instance.archive);
        boolean animSaved = entry.getAttribute("a") != null;
        if (!animSaved) {
            Animation anim = item.getAnimation();
            if (anim != null) entry.setAttribute("a", anim.name);
        }
        entry.setAttribute("n", item.getName());
    }

    public static void createArchive() {
        instance.archive = FastXMLReader.parseString("< archive/>");
        XmlStorage.save("archives", instance.archive);
    }

    public static void saveArchive() {
        XmlElement snapshot = instance.archive.copy();
        Game.postRunnable(new ArchiveSaver(snapshot));
    }

    public static void loadArchive() {
        XmlElement loaded = XmlStorage.load("archives", StorageKey.getDefaultKey());
        instance.archive = loaded;
    }
}
