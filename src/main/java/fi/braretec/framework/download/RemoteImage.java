/*
 * Downloads one image over HTTP into a local libGDX file and later turns that file into an
 * Animation. The constructor hands the object to Game.postRunnable, which calls run to fetch the
 * bytes and write them. Other code polls isDone and isSuccessful, and once both are true it calls
 * getAnimation to load and cache the image. The two volatile flags are the only state shared
 * between run and the pollers.
 */
package fi.braretec.framework.download;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;

/**
 * An image downloaded in the background from a web address into a local file; once done and
 * successful, getAnimation shows it.
 */
public final class RemoteImage implements Runnable {

	private final String			fileName;
	private final String			url;
	/**
	 * Volatile so a poller reading it on another thread sees the write made at the end of run.
	 */
	private volatile boolean	done;
	private volatile boolean	successful;
	private Animation				animation;

	/** Starts downloading url into the local file fileName. */
	public RemoteImage (String fileName, String url) {
		this.fileName = fileName;
		this.url = url;
		Game.postRunnable(this);
	}

	@Override
	public void run () {
		try {
			final HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			try {
				// Only a 200 response is saved; any other code leaves successful false, and done
				// still becomes true.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					final InputStream in = connection.getInputStream();
					final byte[] buffer = new byte[8192];
					// read returns -1 at end of stream, which ends the loop.
					for (int n; (n = in.read(buffer)) > 0;)
						bytes.write(buffer, 0, n);
					in.close();
					// The false argument overwrites any earlier file of the same name instead of
					// appending to it.
					Gdx.files.local(fileName).writeBytes(bytes.toByteArray(), false);
					successful = true;
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			if (Game.debug) e.printStackTrace();
		}
		// Set after successful and outside the try, so done turns true even when an exception was
		// thrown, and a reader that sees done also sees the final successful.
		done = true;
	}

	public boolean isDone () {
		return done;
	}

	public boolean isSuccessful () {
		return successful;
	}

	/** The downloaded image as an animation; call on the render thread once successful. */
	public Animation getAnimation () {
		// The loaded animation is cached; if the file is missing, animation stays null and the
		// next call tries again.
		if (animation == null) {
			try {
				animation = Animation.load(fileName, false);
			} catch (FileNotFoundException e) {
				if (Game.debug) e.printStackTrace();
			}
		}
		return animation;
	}
}
