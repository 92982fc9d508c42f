/*
 * Builds the speech dialog for a given wave of an episode from one of two XML documents.
 * createDialog picks the document by episode, and createWaveDialog finds the entry whose n
 * attribute matches the wave number. buildDialog turns that entry's children into speeches, one
 * for each child whose element name is a known character. The result is null when there is another
 * episode, no atWave element, no matching wave, or a matching entry with no children.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.Stage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.io.File;

public final class DialogFactory {
	/**
	 * These are field initialisers, so both documents are parsed when the factory is constructed,
	 * even if only one episode is used.
	 */
	private final XmlElement episode1Doc = loadXml("episode1.xml");
	private final XmlElement episode5Doc = loadXml("episode5.xml");

	public final Dialog createDialog (final NewWave wave, final NewWave.Episode episode, final Stage stage) {
		Dialog dialog = null;
		// Episodes other than episode1 and episode5 leave dialog null.
		switch(episode) {
		case episode1:
			dialog = createWaveDialog(wave, episode1Doc, stage);                
			break;
		case episode5:
			dialog = createWaveDialog(wave, episode5Doc, stage);
			break;                
		}
		return dialog;
	}

	private Dialog createWaveDialog (final NewWave w, final XmlElement dialogs, final Stage stage) {
		Dialog dialog = null;
		Iterable<XmlElement> waveDialogs;
		String waveNumberString = Integer.toString(w.waveNumber);			
		XmlElement waveDialog = null;

		XmlElement episodeRoot = dialogs.findChild("atWave");			
		if (episodeRoot != null && episodeRoot.hasChildren()) {
			// The wave entries are the children of atWave's first child, and the first entry whose
			// n matches wins.
			waveDialogs = episodeRoot.getFirstChild();
			for (XmlElement dialogElem : waveDialogs) {
				// A missing n reads as -1, so that entry matches no wave number except -1.
				String waveName = dialogElem.getString("n", "-1");
				if (waveName.equals(waveNumberString)) {
					waveDialog = dialogElem;
					break;
				}
			}
		}

		if (waveDialog != null) {
			dialog = buildDialog(waveDialog, stage);
		}
		return dialog;
	}

	private static Dialog buildDialog (XmlElement dialogData, Stage stage) {
		Dialog dialog = null;
		if (dialogData.hasChildren()) {
			FloatingDialogBuilder dialogBuilder = new FloatingDialogBuilder(stage);
			for (XmlElement item : dialogData.getFirstChild()) {
				String speaker = item.getName();												
				String speech = item.getText();
				speech = Battlestation.texts.translate(speech);
				if (speech == null) {
					speech = "";
				}
				// Tab characters are stripped before escapes are scanned.
				speech = speech.replaceAll("\t", "");
				char [] dataChars = speech.toCharArray();
				StringBuilder wordBuilder = new StringBuilder();
				boolean newLine = false;
				// Turns a backslash followed by n into a newline. The backslash is dropped, and
				// newLine makes the next character, the n, be replaced by a newline. For the text
				// a, backslash, n, b the result is a, newline, b. A backslash before any other
				// character is simply dropped.
				for (int i = 0;i < dataChars.length;++i) {
					char c = dataChars[i];
					if (newLine) {
						newLine = false;
						wordBuilder.append('\n');
						continue;
					}
					if (c == '\\') {
						if (i + 1 < dataChars.length && dataChars[i + 1] == 'n') {
							newLine = true;
						}
					} else {
						wordBuilder.append(c);
					}
				}				
				String speechText = wordBuilder.toString();										
				try {
					FloatingDialogBuilder.Character character = FloatingDialogBuilder.Character.valueOf(speaker);					
					dialogBuilder.addSpeech(speechText, character);				
				} catch (Exception e) { 
					// entries whose speaker is not a known character are skipped
				}
			}
			dialog = dialogBuilder.build();
		}
		return dialog;
	}

	/**
	 * On desktop, a file at this path relative to the working directory is used first. Otherwise,
	 * and on every other platform, the internal asset of that name is read.
	 */
	private static XmlElement loadXml (String path) {
		if (Game.isDesktop) {
			File f = new File(path);
			if (f.exists()) {					
				return FastXMLReader.parseFile(f);
			}
		}
		return FastXMLReader.parseStream(Gdx.files.internal(path).read());
	}			
}
