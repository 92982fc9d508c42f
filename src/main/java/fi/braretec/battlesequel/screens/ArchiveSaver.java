/*
 * Writes the XML element it was built with under the "archives" key when run;
 * ArchiveManager.saveArchive queues it.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.XmlElement;

final class ArchiveSaver implements Runnable {
    final XmlElement archive;

    ArchiveSaver(XmlElement archive) {
        this.archive = archive;
    }

    @Override
    public final void run() {
        XmlStorage.save("archives", archive);
    }
}
