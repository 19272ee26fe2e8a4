/*
 * Connects the fenvolin push manager to this app's server, then registers the given channels with
 * it. Two callbacks are installed first. The receiver fetches the server's push tags when the
 * library asks for them and passes them on to the library's listener. The tag filter turns the
 * library's tokens into one upload request and reports the outcome back. Only after both are set
 * does register run, so the library has them in place once it starts working.
 */
package com.jalnelix.android.lib.push;

import android.content.Context;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushChannel;
import com.fenvolin.lib.push.PushEventReporter;
import com.fenvolin.lib.push.PushListenerHolder;
import com.fenvolin.lib.push.PushManager3;
import com.fenvolin.lib.push.PushResultListener;
import com.fenvolin.lib.push.PushTagFilter;
import com.fenvolin.lib.push.PushToken;
import com.fenvolin.lib.push.PushTokenListener;
import com.jalnelix.android.lib.push.vap.api.PushApi;
import com.jalnelix.android.lib.push.vap.api.model.PushTagResult;
import com.jalnelix.android.lib.push.vap.api.model.PushTokenRequest;
import com.jalnelix.android.lib.push.vap.api.model.PushTokenResult;
import com.jalnelix.vap.android.Status;
import com.qualator.network.vap.core.ResponseCallback;
import com.qualator.network.vap.core.VapCore;

import java.util.ArrayList;
import java.util.List;

public class PushManager2 {

    private static final Logger2 LOG = LoggerFactory.getLogger(PushManager2.class.getSimpleName());

    public static void register(final Context context, PushEventReporter eventReporter, List<PushChannel> channels) {
        final com.fenvolin.lib.push.PushManager2 pushMgr = com.fenvolin.lib.push.PushManager2.getInstance(context);
        // The tag request starts only when the library hands over a result listener, not at
        // registration, and each request builds a new PushApi service from VapCore.
        pushMgr.setReceiver(new PushListenerHolder() {
            @Override
            public void setResultListener(final PushResultListener listener) {
                PushApi pushApi = VapCore.getInstance().createService(PushApi.class);
                pushApi.getTags(new ResponseCallback<PushTagResult>() {

                    @Override
                    public void onSuccess(PushTagResult result) {
                        listener.onTagsReceived(result.getPushTag());
                    }

                    @Override
                    public void onError(Status status) {
                        // On failure the status text goes through onTokenReceived, not
                        // onTagsReceived, so the listener gets no tag list in that case.
                        listener.onTokenReceived(status.toString());
                    }
                });
            }
        });
        pushMgr.setTagFilter(new PushTagFilter() {
            @Override
            public void processTags(List<PushToken> tokens, final PushTokenListener listener) {
                PushTokenRequest request = new PushTokenRequest();
                List<PushTokenRequest.PushType> uploadTokens = new ArrayList<>();
                // Builds one upload entry per token, in the library's order; an empty token list
                // still sends a request, with an empty list.
                for (PushToken token : tokens) {
                    PushTokenRequest.PushType pushToken = new PushTokenRequest.PushType();
                    pushToken.setToken(token.token);
                    pushToken.setPushType(token.getChannelCode());
                    // Gives 1 when the channel for this token's type is enabled in the current
                    // context and 0 otherwise; the string round trip can only yield one of those
                    // two values.
                    pushToken.setPushStatus(Integer.parseInt(PushManager3.isChannelEnabled(context, token.type) ? "1" : "0"));
                    uploadTokens.add(pushToken);
                }
                request.setPushTypes(uploadTokens);
                PushApi pushApi = VapCore.getInstance().createService(PushApi.class);
                pushApi.uploadToken(request, new ResponseCallback<PushTokenResult>() {
                    @Override
                    public void onSuccess(PushTokenResult result) {
                        // A successful upload is reported only as readiness; the result body is
                        // not read.
                        listener.onReady();
                    }

                    @Override
                    public void onError(Status status) {
                        // An upload error passes the status text to the listener through onToken.
                        listener.onToken(status.toString());
                    }
                });
            }
        });
        pushMgr.register(channels, eventReporter);
    }


}
