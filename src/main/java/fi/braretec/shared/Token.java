/*
 * Obtains access tokens for an account from the auth endpoint and caches them per account id. get
 * returns the cached token unless it is missing or its expiry age is under 60000; refresh always
 * fetches a new one. Both go through requestToken, which posts the account id, a date stamp and an
 * HMAC-SHA256 of the two keyed by the secret, then parses the comma-separated reply. The endpoint
 * is on localhost when MonitorClient.useLocalServer is set.
 */
package fi.braretec.shared;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

public final class Token {
	
	/**
	 * Shared by all threads. Concurrent misses for one account may each request a token, and the
	 * last put wins.
	 */
	private static final Map<String, Token> cache = new ConcurrentHashMap<String, Token>();
	public final Result result;
	public final String value;
	public final String clientId;
	public final Expiry expiry;

	private Token(String value, Result result, String clientId, Expiry expiry) {
		this.value = value;
		this.result = result;
		this.expiry = expiry;
		this.clientId = clientId;
	}

	
	/**
	 * Always replaces the cache entry, even with an Error token after failed attempts.
	 */
	public static Token refresh(String accountId, String secret){
		Token result = requestToken(accountId, secret);
		cache.put(accountId, result);
		return result;
    }
	
	public static Token get(String accountId, String secret){
		Token token = cache.get(accountId);
		if(token == null){
			//no cached token yet
			token = requestToken(accountId, secret);
			cache.put(accountId, token);
		}
        // This check also applies to a token just requested in the branch above, which could then
        // be requested a second time.
        if(token.expiry.age()<60000){//less than min left
            token = requestToken(accountId, secret);
            cache.put(accountId, token);
        }
		return token;
	}
	
	/**
	 * Makes up to three attempts, sleeping one second after each exception; a reply that can't be
	 * parsed also counts as an exception. If all three fail, an Error token with an empty value
	 * and Expiry.of(0) is returned, and callers cache it like any other token.
	 */
	private static Token requestToken(String senderId, String secret){
        int retry = 3;
		while (retry>0) {
			retry--;
	        try {
                Token token;
                if(MonitorClient.useLocalServer) {
                    String url = MonitorClient.localBaseUrl+"/rest/auth/newToken";
                    URL obj = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) obj.openConnection();

                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", "InstanceMonitor");
                    connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

                    String data = dateStamp();
                    // The same body as in requestTokenSecure, sent over plain HTTP to the local
                    // server.
                    String msg = "key=" + senderId + "&data=" + data + "&hmac=" + computeHmac(secret, senderId + data);
                    connection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(msg);
                    wr.flush();
                    wr.close();

                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    StringBuffer tokenStr = new StringBuffer();
                    while ((inputLine = in.readLine()) != null) {
                        tokenStr.append(inputLine);
                    }
                    in.close();
                    connection.disconnect();
                    token = parseToken(tokenStr.toString(), senderId);
                }
                else{
                    token = requestTokenSecure(senderId, secret);
                }
				return token;
			} catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
			}
	  	}
		return new Token("", Token.Result.Error, senderId, Expiry.of(0));
	}

    private static Token parseToken(String response, String senderId){
        // The reply is Result,value,expiry: "Ok,abc,3600" gives value abc and Expiry.of(3600). Any
        // other known result name gives an Error token. An unknown name makes valueOf throw, and
        // so do a missing field and a non-numeric expiry.
        String[] resultparams = response.split(",");
        Result result = Result.valueOf(resultparams[0]);
        Token token;
        if (result==Result.Ok){
            String tokenValue = resultparams[1];
            Expiry expiry = Expiry.of(Integer.parseInt(resultparams[2]));
            token = new Token(tokenValue, result, senderId, expiry);
        }
        else{
            token = new Token("", Result.Error, senderId, Expiry.of(0));
        }
        return token;
    }
	
	private static Token requestTokenSecure(String senderId, String secret) throws Exception {
		String url = "https://api.example/rest/auth/newToken";
		URL obj = new URL(url);
		HttpsURLConnection connection = (HttpsURLConnection) obj.openConnection();
 
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "InstanceMonitor");
		connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
        
        String data = dateStamp();
		String msg = "key="+senderId+"&data="+data+"&hmac="+computeHmac(secret,senderId+data);
		connection.setDoOutput(true);
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		wr.writeBytes(msg);
		wr.flush();
		wr.close();

		BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
		String inputLine;
		StringBuffer tokenStr = new StringBuffer();
		while ((inputLine = in.readLine()) != null) {
			tokenStr.append(inputLine);
		}
		in.close();
		connection.disconnect();
		Token token = parseToken(tokenStr.toString(), senderId);
		return token;
	}
	
	private static String dateStamp(){
		Date date = new Date();
		// Date.getDay is the weekday (0 to 6), getMonth counts from 0 and getYear from 1900. The
		// stamp joins the three with dashes.
		String data= date.getDay()+"-"+date.getMonth()+"-"+date.getYear();
		return data;
	}

	private static String computeHmac(String key, String message) throws Exception {
		Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(Codec.encodeUtf8(key), "HmacSHA256");
		sha256_HMAC.init(secret_key);
		byte[] bytes = sha256_HMAC.doFinal(Codec.encodeUtf8(message));
		StringBuilder result = new StringBuilder();
	    for (byte b : bytes) {
	      // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
	      // byte gives two digits: 0x0a becomes 266, then "10a", then "0a".
	      result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
	    }
	    return result.toString();
	}

	public enum Result {
		Ok,
		Rejected,
		Error
	}
}
