package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stand-in for android.net.http.AndroidHttpClient, which left the platform (and android-all) with
 * the Apache client. The Apache HttpClient 4.x client the code's Apache path expects, sending the
 * given user agent. Only the member the code calls: newInstance.
 */
@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

    /**
     * Sets only the user agent; the platform's also sets 60-second timeouts.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
