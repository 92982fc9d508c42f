/*
 * Carries the constructor's four values as final fields; the constructor leaves stream and
 * connection null, and they are set separately when the body is left unread.
 */
package fi.braretec.shared;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Result of a request to the backend: HTTP code, whether it succeeded, the text or bytes read,
 * or the unread stream with its open connection.
 */
public final class Response {
	public final int code;
	public final boolean success;
	public final String body;
	public final byte[] data;
	public InputStream stream;
	public HttpURLConnection connection;

	public Response(int code, boolean success, String body, byte[] data) {
		this.code = code;
		this.success = success;
		this.body = body;
		this.data = data;
	}
}
