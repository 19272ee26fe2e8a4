/*
 * Builds a JSON object of login parameters for web pages: for a logged-in user it holds userId and
 * wduss, the latter filled from the stored bjuss value; otherwise it is empty.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.ui.view.DefaultView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WebParamsPresenter extends BasePresenter<DefaultView> {
    private Context context;
    private static final Logger2 logger = LoggerFactory.getLogger("webview");

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WebParamsPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new object on each call; if put throws a JSONException, only the entries added
     * before it remain.
     */
    public JSONObject removeEmptyParams() {
        JSONObject object = new JSONObject();
        try {
            if (UserStore.isLoggedIn(context)) {
                String userID = UserStore.getUserId(context);
                String bjuss = UserStore.getBjuss(context);
                object.put("userId", userID);
                object.put("wduss", bjuss);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
