/*
 * Sends form-encoded POST requests to a monitor REST service, putting a token in front of every
 * body, and retries with a refreshed token on certain failures. execute and fetchObject wrap the
 * call in SimpleRequest or RetryRequest, which add "&" before the extra data and call sendRequest.
 * sendWithRetry then gets a token from Token, builds the body, and calls post for a text result or
 * postForResult for a byte result. The base URL switches to a localhost port when the backend.port
 * system property is set.
 */
package fi.braretec.shared;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MonitorClient {
	/** use the local development server (-Dbackend.port=PORT: the backend stand-in) instead of the remote one */
	public static boolean useLocalServer = System.getProperty("backend.port") != null;
	public static String tokenKey = "YOUR_TOKEN_KEY";
	public static String hmacKey = "YOUR_HMAC_KEY";
	public static String localBaseUrl = "http://localhost:" + System.getProperty("backend.port", "8080");

	/**
	 * Each call opens a fresh connection to the base URL plus the action, so a retried attempt
	 * never reuses a connection.
	 */
	private static HttpURLConnection openConnection(String action) throws IOException {
		String BASE_URL = "https://api.example/rest/monitor/";
		if(useLocalServer) {
			BASE_URL = localBaseUrl+"/rest/monitor/";
		}
	    URL url = new URL(BASE_URL + action);
	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    connection.setRequestMethod("POST");

		connection.setRequestProperty("User-Agent", "InstanceMonitor");
		connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
		
		return connection;
	}
	
	/**
	 * Gives "token=<value>&client=<clientId>". Callers append a message that begins with "&":
	 * token abc, client acct and extra x=1 give token=abc&client=acct&x=1.
	 */
	private static StringBuilder tokenQuery(Token token){
        StringBuilder sb = new StringBuilder();
        sb.append("token=")
			.append(token.value)
			.append("&client=")
			.append(token.clientId);
        return sb;
	}

	private static Response post(String action, String msg) throws IOException {
		HttpURLConnection connection = openConnection(action);
		connection.setDoOutput(true);
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		wr.writeBytes(msg);
		wr.flush();
		wr.close();
		// Only HTTP 200 counts as success. Its body lines are joined with no separators into the
		// text. Any other code gives an empty, failed Response.
		int responseCode = connection.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK) {
			StringBuilder sb = new StringBuilder();
            String inputLine;
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(),"utf8"));
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();
            connection.disconnect();
            return new Response(responseCode, true, sb.toString(), null);
		}
		else {
			return new Response(responseCode, false, "", null);
		}
	}
    /**
     * Make the post request. If returnStream is set, the response stream and the connection
     * are handed back unread, otherwise the whole response is read into the result.
     */
	private static Response postForResult(String action, String msg, boolean returnStream) throws IOException {
		HttpURLConnection connection = openConnection(action);
		connection.setDoOutput(true);
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		wr.writeBytes(msg);
		wr.flush();
		wr.close();
		int responseCode = connection.getResponseCode();
		Response result;
		if (responseCode == HttpURLConnection.HTTP_OK) {
			InputStream in = connection.getInputStream();
            // With returnStream the caller owns the open stream and connection and must close
            // both. sendWithRetry always passes false.
            if(returnStream) {
                result = new Response(responseCode, true, "", null);
                result.stream = in;
                result.connection = connection;
                return result;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8096];
            int readSize = 0;
            while ((readSize = in.read(buffer ,0, buffer.length)) != -1) {
                baos.write(buffer, 0, readSize);
            }
            baos.flush();
            in.close();
            connection.disconnect();
            result = new Response(responseCode, true, "", baos.toByteArray());
		}
		else {
		    result = new Response(responseCode, false, "", null);
		}
        return result;
	}

    /**
     * Send message to server and if succeeded return result
     */
	protected static Response sendRequest(String action, StringBuilder msg, String token, String hmac, boolean fetchResponse) {
		return sendWithRetry(action, msg, token, hmac, fetchResponse, false);
	}

	/**
	 * Retries up to three times and requests a new token when the server rejects the current one
	 */
    private static Response sendWithRetry(String action, StringBuilder msg, String accountId, String secret, boolean fetchResponse, boolean refreshedToken) {
		// The parameters named accountId and secret receive the token and hmac arguments of
		// sendRequest. accountId is also the Token cache key.
		StringBuilder query0 = tokenQuery(Token.get(accountId, secret));
		StringBuilder query = query0.append(msg);
        String msgWithToken = query.toString();
		int retry = 3;
		while (retry>0) {
			try {
            	Response result;
            	if(!fetchResponse) {
            		result = post(action, msgWithToken);
            	}
            	else {
            		result = postForResult(action, msgWithToken, false);
            	}
				// Codes 113 and 502 swap in a freshly requested token before the next attempt. 204
				// sets retry to -1, which the decrement below turns into -2, ending the loop.
				// Other failures and exceptions retry with the same body. For example, 502, 502,
				// 200 refreshes the token twice and returns the third result.
				if (!result.success) {
					if(result.code==113 || result.code==502){
						StringBuilder query2 = tokenQuery(Token.refresh(accountId, secret));
						StringBuilder query3 = query2.append(msg);
						msgWithToken = query3.toString();
					}
                    else if(result.code==HttpURLConnection.HTTP_NO_CONTENT){
                        retry = -1;//dont retry
                    }
				} 
				else {
					return result;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			retry--;
		}
		// After three failed attempts, or after a 204, callers see a 404 failure rather than the
		// real code.
		Response result = new Response( HttpURLConnection.HTTP_NOT_FOUND, false, "",null);
		return result;
	}
	
	/**
	 * Execute simple action and get result out
	 */
	public static Response execute(String action, String msg, String token, String hmacKey) {		
		return new SimpleRequest(action, msg, token, hmacKey).send();
	}

	/**
	 * Returns null when the request fails or the bytes can't be deserialized. Otherwise the
	 * unchecked cast fails only at the caller's assignment.
	 */
	public static <T> T fetchObject(String action, String msg, String token, String hmacKey){
		Response result = new RetryRequest( action, msg, token, hmacKey).send();
		T tt = null;
		if(result.success){
			try {
				tt = (T) Codec.deserialize(result.data);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tt;
	}
}
