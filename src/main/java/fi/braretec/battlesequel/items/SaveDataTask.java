/*
 * Runnable that writes the held XML element to storage under the key res, so the save can be
 * handed to a thread or executor.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.XmlElement;

final class SaveDataTask implements Runnable {
	final XmlElement data;
	SaveDataTask(XmlElement data) {
		this.data = data;
	}
	@Override
	public void run() {
		XmlStorage.save("res", data);
	}
}
