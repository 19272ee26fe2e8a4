package com.tencent.tauth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ open SDK (closed, served by no registry): the SDK's activity, declared in the
 * app's manifest for the scheme tencent&lt;QQ app id&gt;, by which the QQ app answers a share, so the
 * screen that shared may close at once. QQ opens tencent&lt;appid&gt;://tauth.qq.com/?action=shareToQQ
 * (or shareToQzone)&amp;result=complete|cancel|error, with response (JSON) for complete and
 * error_code, error_msg for error; the answer goes to the listener the share was made with, once.
 */
public class AuthActivity extends Activity {

    private static final Map<String, IUiListener> listeners = new HashMap<String, IUiListener>();

    /** Called by the share: the next answer for action goes to listener. */
    public static void waitForAnswer(String action, IUiListener listener) {
        synchronized (listeners) {
            listeners.put(action, listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri answer = getIntent().getData();
        IUiListener listener = null;
        if (answer != null && answer.getQueryParameter("action") != null) {
            synchronized (listeners) {
                listener = listeners.remove(answer.getQueryParameter("action"));
            }
        }
        if (listener != null) {
            String result = answer.getQueryParameter("result");
            if ("complete".equals(result)) {
                String response = answer.getQueryParameter("response");
                try {
                    listener.onComplete(new JSONObject(response == null ? "{}" : response));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, "bad answer from QQ"));
                }
            } else if ("error".equals(result)) {
                String code = answer.getQueryParameter("error_code");
                listener.onError(new UiError(code == null ? -1 : Integer.parseInt(code),
                        answer.getQueryParameter("error_msg")));
            } else {
                listener.onCancel();
            }
        }
        finish();
    }
}
