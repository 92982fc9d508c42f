/*
 * Holds one request's path, extra data and credentials, and sends it through MonitorClient with
 * the same retries as RetryRequest.
 */
package fi.braretec.shared;

public final class SimpleRequest
{
  protected final String extra;
    protected final String path;
    protected final String tokenKey;
    protected final String hmacKey;

    public SimpleRequest(String path, String extra, String tokenKey, String hmacKey)
    {
      this.extra = extra;
      this.path = path;
      this.tokenKey = tokenKey;
      this.hmacKey = hmacKey;
    }

    public final Response send()
    {
      StringBuilder _msg = new StringBuilder();
      _msg.append("&").append(extra);
      // false selects post, so the Response carries the body as text, not bytes.
      return MonitorClient.sendRequest(path, _msg, tokenKey, hmacKey, false);
    }
}
