/*
 * Holds the pending share in a static field and routes it. share and startLogin act only for the
 * QQ Zone and Weibo types: share opens ShareActivity when a stored token is still within its
 * lifetime, and otherwise opens the matching web login page. hasValidToken reads the start time,
 * lifetime and token from storage and copies the token into the pending ShareInfo, so setParams
 * must be called before share.
 */
package com.braravik.brand5.share;

import android.content.Intent;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ShareActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.AppContext;
import com.fenvolin.compat.KDApplication;

public class ShareAuth {
    /**
     * Shared by every caller: setParams replaces it, and share, startLogin and hasValidToken all
     * read the same instance.
     */
    public static ShareInfo currentParams = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void setParams(ShareInfo params) {
        currentParams = params;
    }

    /**
     * Returns without acting when no params are set or the share type is neither of the two known
     * values.
     */
    public static void share() {
        if (currentParams == null ||
            (currentParams.shareType != "Qzone_type" && currentParams.shareType != "weibo_type")) {
            return;
        }

        if (!hasValidToken()) {
            startLogin();
        } else {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP
            // closes the activities above an existing ShareActivity in that task instead of
            // stacking another. Only the share type is put in the intent.
            Intent i = new Intent();
            i.setClassName(
                    AppUtil.getAppContext().getPackageName(),
                    ShareActivity.class.getName());
            i.putExtra("shareType", currentParams.shareType);
            i.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppUtil.getAppContext().startActivity(i);
        }
    }

    /**
     * Requires currentParams to be non-null, since its shareType is read at once; any other share
     * type returns false.
     */
    public static boolean hasValidToken() {
        // Lifetimes are in seconds, and a stored lifetime of zero or less falls back to this one
        // hour.
        int defaultExpireDuration = 60 * 60;
        if (currentParams.shareType == "Qzone_type") {
            long qzoneTime = StorageUtils.getLong2(AppUtil.getAppContext(),
                                                   "QzoneTokenStartTime");
            int qzoneExpire = StorageUtils.getInt3(AppUtil.getAppContext(),
                                                   "QzoneTokenExpire");
            if (qzoneExpire <= 0) {
                qzoneExpire = defaultExpireDuration;
            }
            // Elapsed whole seconds since the stored start time. Example: a stored lifetime of 0
            // becomes 3600, so the token counts as valid up to 3599 seconds after the start and
            // expired from 3600 on.
            int dur = (int) ((System.currentTimeMillis() - qzoneTime) / 1000);
            if (dur >= qzoneExpire) {
                return false; // token is expired!!!
            }

            // The saved token is read into currentParams.token before it is tested.
            currentParams.token = StorageUtils.getString3(AppUtil.getAppContext(),
                                        "QzoneToken");
            if (TextUtils.isEmpty(currentParams.token)) {
                return false;
            }
            return true;

        } else if (currentParams.shareType == "weibo_type") {
            long sinaTime = StorageUtils.getLong2(AppUtil.getAppContext(),
                                                  "WeiboTokenStartTime");
            int sinaExpire = StorageUtils.getInt3(AppUtil.getAppContext(),
                                                  "WeiboTokenExpire");
            if (sinaExpire <= 0) {
                sinaExpire = defaultExpireDuration;
            }
            // Same rule as for QQ Zone, using the Weibo start time and lifetime keys.
            int dur = (int) ((System.currentTimeMillis() - sinaTime) / 1000);
            if (dur >= sinaExpire) {
                return false; // token is expired!!!
            }

            currentParams.token = StorageUtils.getString3(AppUtil.getAppContext(),
                                        "WeiboToken");
            if (TextUtils.isEmpty(currentParams.token)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the login page and title by share type, ignoring case, and opens it in WebViewActivity
     * from the current activity, which must exist.
     */
    public static void startLogin() {
        if (currentParams == null ||
            (currentParams.shareType != "Qzone_type" && currentParams.shareType != "weibo_type")) {
            return;
        }

        String loginUrl = "";
        String title = "";
        if (currentParams.shareType.equalsIgnoreCase("Qzone_type")) {
            loginUrl = "http://login.example/jrbj/loginQQ.html";
            title = "QQ登录";
        } else if (currentParams.shareType.equalsIgnoreCase("weibo_type")) {
            loginUrl = "http://login.example/jrbj/loginSinaWeibo.html";
            title = "新浪微博登录";
        } else {
            return;
        }
        // A WebViewActivity already in front is finished first, so the login page replaces it
        // rather than stacking a second web view.
        KDApplication application = (KDApplication) AppContext.getApplication();
        if (application.getCurrentActivity() instanceof WebViewActivity) {
            application.getCurrentActivity().finish();
        }
        Intent i = new Intent();
        // Started from an activity, so no NEW_TASK flag is set; the package name is written out
        // here instead of being read from the context as in share.
        i.setClassName(
                "com.braravik.brand5",
                WebViewActivity.class.getName());
        i.putExtra("webview_url", loginUrl);
        i.putExtra("webview_title", title);
        application.getCurrentActivity().startActivity(i);
    }
}
