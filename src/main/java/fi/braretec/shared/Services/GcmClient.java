/*
 * Wraps three push-registration calls to MonitorClient.execute, each sending the stored appId and
 * appKey with a path and a query fragment that carries the account or push id.
 */
package fi.braretec.shared.Services;

import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;

public final class GcmClient {
    private final String appId, appKey;
    public GcmClient(String appId,String appKey){
        this.appId = appId;
        this.appKey = appKey;
    }

    public final boolean register(String accountId){
        Response r = MonitorClient.execute("service/gcm", "&reg=true&t=" + accountId, appId, appKey);
        // Registration counts as successful only when the reply body is exactly "ok".
        return "ok".equals(r.body);
    }
    public final String unregister(String accountId){
        Response r = MonitorClient.execute("service/gcm", "&reg=false&t=" + accountId, appId, appKey);
        // The raw reply body is handed back for the caller to interpret.
        return r.body;
    }
    public final void reportReceived(String pushId){
        @SuppressWarnings("unused")
		Response r = MonitorClient.execute("service/gcmReceived", "&m=" + pushId, appId, appKey);
    }
}
