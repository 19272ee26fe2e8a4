/*
 * Completes a login that arrives as a jump. execute requires content and scene, then saveUserInfo
 * parses content as JSON and stores it as the logged-in, non-visitor user. It then asks the server
 * to sync favorites and orders from the current visitor id. After saveUserInfo returns, the push
 * state is reset.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.ListUtils;
import com.fenvolin.lib.push.PushManager2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LoginJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String data = jumpInfo.content;
        if (TextUtils.isEmpty(data)) {
            logger.warn("'content' is required!");
            return;
        }

        String scene = jumpInfo.scene;
        if (TextUtils.isEmpty(scene)) {
            logger.warn("'scene' is required!");
            return;
        }

        logger.info("type=" + jumpInfo.type + ", scene=" + scene);
        final Intent intent = new Intent();
        intent.putExtra("login_data", data);
        if (ListUtils.isNotEmpty(jumpInfo.extParams)) {
            intent.putExtra("login_params", jumpInfo.extParams.get(0));
        }
        saveUserInfo(data);
        // Reached only when both content and scene are present; a missing field returns earlier
        // and leaves the push state untouched.
        PushManager2.getInstance(context).resetPushState();
    }

    public void saveUserInfo(String userInfoStr) {
        if (TextUtils.isEmpty(userInfoStr)) {
            logger.warn("user-info is empty!");
            return;
        }

        try {
            // The JSON keys differ from the field names: user_id_raw fills userId and kduss fills
            // bjuss. optString gives an empty string for a missing key, so a partial object still
            // saves a user with blank fields.
            JSONObject jsonObject = new JSONObject(userInfoStr);
            UserInfo userInfo = new UserInfo();
            userInfo.userId = jsonObject.optString("user_id_raw");
            userInfo.bjuss = jsonObject.optString("kduss");
            userInfo.wduss = jsonObject.optString("wduss");
            userInfo.sellerId = jsonObject.optString("seller_id");
            userInfo.sellerWdUss = jsonObject.optString("seller_wduss");
            // Marks the saved user as a real login, kept apart from the visitor record read below.
            userInfo.isVisitor = false;
            UserStore.saveLoginUser(context, userInfo);
        } catch (JSONException e) {
            logger.error("failed to parse user-info, ", e);
        }

        // 同步favs&orders
        Map<String, String> paramsMap = new HashMap<String, String>();
        // 获取当前的游客id
        String oldUserID = UserStore.loadVisitorUser(context).userId;
        paramsMap.put("oldUserID", oldUserID);
        // Only logs the reply or the error; nothing is retried and no state changes on either
        // outcome.
        final ResponseCallback<String> callback = new ResponseCallback<String>() {

            @Override
            public void onSuccess(String respContent) {
                logger.debug(respContent);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                logger.warn(errorInfo);
            }
        };
        ShopApi.syncFavoritesAndOrders(context, callback, paramsMap);
    }
}
