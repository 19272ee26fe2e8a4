/*
 * Turns a web login into an app login. syncUserInfo reads the shop cookies, and then a chain of
 * async requests fetches the profile, ends the visitor session, saves the logged-in user and syncs
 * the visitor's favorites and orders to the new account. The script callback is answered as soon
 * as the first request is sent, so page code learns only whether the cookies were usable. The
 * order is fixed: logoutVisitor must finish and store the visitor before flushUserInfo reads its
 * id. A failed request is logged or dropped, and the chain stops there.
 */
package com.braravik.brand5.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.api.UserInfoApi;
import com.braravik.brand5.bean.BasicUserInfo;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.CookieUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.jsbridge.IInject;
import com.fenvolin.jsbridge.JsCallback;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.push.PushManager2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginSync implements IInject {
    private static final String TAG = "LoginSync";
    private static final String COOKIE_DOMAIN = ".shop.example";

    /**
     * Needs both the id and the wduss cookie; kduss may be missing and is then passed on as null.
     * An empty cookie map and a missing required cookie give the same "param error" result.
     */
    public static void syncUserInfo(WebView webView, JSONObject param, JsCallback jsCallback) {
        try {
            Map<String, String> cookies = CookieUtils.getCookies(COOKIE_DOMAIN);
            if (ListUtils.isEmpty(cookies)) {
                jsCallback.complete(false, "param error", null);
                return;
            }
            String userId = cookies.get("WD_b_id");
            String kduss = cookies.get("WD_b_kduss");
            String wduss = cookies.get("WD_b_wduss");
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(wduss)) {
                jsCallback.complete(false, "param error", null);
                return;
            }
            updateUserInfo(webView.getContext(), userId, kduss, wduss);
            jsCallback.complete(true, null, null);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the three cookie values as params. On success the profile goes on to logOut; a failure
     * is only logged at debug level and nothing else changes.
     */
    private static void updateUserInfo(final Context context, String userId, String bjuss,
            String wduss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("v_userID", userId);
        params.put("v_kduss", bjuss);
        params.put("v_wduss", wduss);
        UserInfoApi.getBasicUserInfo(context, new ResponseCallback<BasicUserInfo>() {
            @Override
            public void onSuccess(BasicUserInfo t) {
                logOut(context, t);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                Log.d(TAG, "update userInfo error: " + error.toString());
            }
        }, params);
    }

    /**
     * Fire-and-forget: both outcomes of the favorites and orders sync are ignored.
     */
    public static void updateSyncUserInfo(final Context context, Map<String, String> params) {
        ShopApi.syncFavoritesAndOrders(context, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String t) {
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        }, params);
    }

    /**
     * Requests a visitor logout with no params. It keeps only the returned userId and bjuss as the
     * new visitor record, then writes the logged-in user. The return value is whatever
     * logoutVisitor returns.
     */
    public static String logOut(final Context context, final BasicUserInfo info) {
        Map<String, String> params = null;
        return ShopApi.logoutVisitor(context, new ResponseCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                UserInfo user = new UserInfo();
                user.userId = result.userId;
                user.bjuss = result.bjuss;
                LoginSync.onSuccess(context, user);
                flushUserInfo(context, info);
            }

            @Override
            public void onFailure(ErrorInfo error) {
            }
        }, params);
    }

    /**
     * Copies the profile into the stored login user and uses kduss for both bjuss and sellerWdUss.
     * It then reads back the visitor that onSuccess saved, so that visitor's id can be sent as
     * oldUserID.
     */
    static void flushUserInfo(Context context, BasicUserInfo info) {
        UserInfo userInfo = new UserInfo();
        userInfo.wduss = info.getResult().getWduss();
        userInfo.avatar = info.getResult().getHeadurl();
        userInfo.bjuss = info.getResult().getKduss();
        userInfo.gender = info.getResult().getGender();
        userInfo.nickname = info.getResult().getName();
        userInfo.isVisitor = false;
        userInfo.phone = info.getResult().getPhone();
        userInfo.sellerId = info.getResult().getQualatorID();
        userInfo.sellerWdUss = info.getResult().getKduss();
        userInfo.userId = info.getResult().getUserID();
        UserStore.saveLoginUser(context, userInfo);
        Map<String, String> map = new HashMap<>();
        map.put("oldUserID", UserStore.loadVisitorUser(context).userId);
        updateSyncUserInfo(context, map);

        PushManager2.getInstance(context).resetPushState();
        AppUtil.loginImUser(context, false);
    }

    /**
     * Clears the stored login user and logs out of IM before saving the given UserInfo as the
     * visitor. A null object skips only the save; the logout broadcast and the push reset still
     * happen.
     */
    static void onSuccess(Context context, Object object) {
        UserStore.clearLoginUser(context);
        ImSdk.getInstance().logout();
        if (object != null) {
            UserInfo info = (UserInfo)object;
            // 将游客信息保存
            UserStore.saveVisitorUser(context, info, true);
        }
        Intent intent = new Intent("com.braravik.brand5.action.LOGOUT_SUCCESS");
        UiUtil.getLocalBroadcastManager(context)
                .sendBroadcast(intent);
        PushManager2.getInstance(context).resetPushState();
    }

}
