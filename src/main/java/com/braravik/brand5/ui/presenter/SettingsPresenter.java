/*
 * Backs a settings screen. It shows and toggles a stored push_enabled flag, opens market rating,
 * about, feedback, the update check and dialogs, runs visitor logout, and handles share choices.
 * Most actions also show a toast and send an open/setup analytics event with its own label. Logout
 * goes through ShopApi, and on success it clears the logged-in user, cookies and push
 * registrations, stores the returned visitor and broadcasts a logout action before telling the
 * view. The constructor's Context must be an Activity, because it is cast to one.
 */
package com.braravik.brand5.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.push.PushNotifier;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.ui.activity.AboutActivity;
import com.braravik.brand5.ui.view.SettingsView;
import com.braravik.brand5.utils.AppUpdater;
import com.braravik.brand5.utils.CookieUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.feedback.FeedbackManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.push.PushManager2;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;

public class SettingsPresenter extends BasePresenter<SettingsView> implements OnShareClickListener {
    private Activity activity;
    private Logger2 log = LogHolder.getLogger();

    private String shareFrom;

    public SettingsPresenter(Context context, String source) {
        // The cast throws ClassCastException if a non-Activity context is passed. The Activity is
        // then used for preferences, intents, toasts and events.
        this.activity = (Activity) context;
        this.shareFrom = source;
    }

    @Override
    public void onResume() {
        super.onResume();
        // push_enabled defaults to true when it has never been saved.
        boolean pushEnabled = getBoolean(activity, "push_enabled", true);
        SettingsView view = getView();
        if (view != null) {
            view.pushEnable(pushEnabled);
        }
        updateLogOutEnable();
    }

    private void updateLogOutEnable() {
        SettingsView view = getView();
        if (view != null) {
            // The logout option is enabled only while UserStore reports a logged-in user.
            view.logOutEnable(UserStore.isLoggedIn(activity));
        }
    }

    // 点击后自动跳到外部store评价
    public void openMarketRating() {
        try {
            // The market URI is built from this app's package name, and NEW_TASK is added to the
            // intent. Exceptions while building or starting it are only logged.
            String url = "market://details?id=" + activity.getPackageName();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SettingsView view = getView();
            if (view != null) {
                view.startActivityWithIntent(intent);
            }
        } catch (Exception e) {
            log.error(e);
        }
        // The toast and event are sent even if opening the market failed.
        showToastRes(R.string.settings_market_commented_notice);
        sendEventWithLabel(activity, "open", "setup", "4");
    }

    // toggles push notifications on or off
    public void togglePush() {
        // Reads the flag with the same default as onResume, then negates and saves it before
        // updating the view. Example: a flag never saved reads as true, so the first toggle saves
        // false, shows the disable toast and sends label 6.
        boolean originState = getBoolean(activity, "push_enabled", true);
        boolean newState = !originState;
        this.saveBoolean(activity, "push_enabled", newState);
        if (newState) {
            SettingsView view = getView();
            if (view != null) {
                view.pushEnable(true);
            }
            showToastRes(R.string.settings_push_enable);
            sendEventWithLabel(activity, "open", "setup", "5");
        } else {
            SettingsView view = getView();
            if (view != null) {
                view.pushEnable(false);
            }
            showToastRes(R.string.settings_push_disable);
            sendEventWithLabel(activity, "open", "setup", "6");
        }
        // push channel status control
        if (newState) {
            // Enabling calls registerPushProviders and disabling calls startPushClient; each logs
            // at warn level.
            PushNotifier.registerPushProviders();
            log.warn("all push channels have been enabled");
        } else {
            PushNotifier.startPushClient();
            log.warn("all push channels have been closed");
        }
    }

    public void openAbout() {
        Intent intent = new Intent(activity, AboutActivity.class);
        SettingsView view = getView();
        if (view != null) {
            view.startActivityWithIntent(intent);
        }
        // Sends two events: view/about, then open/setup with label 7.
        sendEvent(activity, "view", "about");
        showToastRes(R.string.about);
        sendEventWithLabel(activity, "open", "setup", "7");
    }

    public void showRecommend() {
        try {
            SettingsView view = getView();
            if (view != null) {
                // Any exception while showing dialog code 4 is printed, and the events below are
                // still sent.
                view.showDialogWithCode(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendEvent(activity, "recommend", "banjia");
        showToastRes(R.string.popular_recommend);
        sendEventWithLabel(activity, "open", "setup", "8");
    }

    public void openFeedback() {
        FeedbackManager feedbackManager = new FeedbackManager(activity);
        feedbackManager.startFeedbackActivity();
        sendEventWithLabel(activity, "open", "setup", "13");
    }

    public void removeEmptyParams() {
        // Starts an update check, then shows a toast and sends label 2.
        AppUpdater.checkUpdate(activity);
        showToastRes(R.string.version_update);
        sendEventWithLabel(activity, "open", "setup", "2");
    }

    public void onSetting3Click() {
        SettingsView view = getView();
        if (view != null) {
            view.showDialogWithCode(1);
        }
        showToastRes(R.string.guide_notice);
        sendEventWithLabel(activity, "open", "setup", "3");
    }

    public String requestLogout(int requestCode) {
        // Only userId and bjuss are copied from the server's result into a new UserInfo before it
        // is handed on. requestCode is passed back to the view on either outcome, and the method
        // returns whatever ShopApi.logoutVisitor returns.
        ResponseCallback<UserInfo> callback = new ResponseCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                UserInfo userInfo = new UserInfo();
                userInfo.userId = result.userId;
                userInfo.bjuss = result.bjuss;
                handleLogoutSuccess(requestCode, userInfo);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                handleLogoutFailure(requestCode, errorInfo);
            }
        };
        return ShopApi.logoutVisitor(activity, callback, null);
    }

    private void handleLogoutSuccess(int requestCode, Object result) {
        SettingsView view = getView();
        // All local logout work runs only when a view is attached; if none is attached, nothing
        // local changes.
        if (view != null) {
            // Order matters here. The logged-in user and IM session are cleared before the visitor
            // is saved, then cookies are cleared, the logout broadcast is sent and push is
            // unregistered. updateLogOutEnable runs last and reads the store again, so the logout
            // option reflects the cleared login.
            UserStore.clearLoginUser(activity);
            ImSdk.getInstance().logout();
            UserInfo userInfo = (UserInfo) result;
            if (userInfo != null) {
                UserStore.saveVisitorUser(activity, userInfo, true);
            } else {
                log.error("visitor info is empty!");
            }
            CookieUtils.clearCookies(activity);

            // notify user logout
            UiUtil.getLocalBroadcastManager(activity).sendBroadcast(new Intent("com.braravik.brand5.action.LOGOUT_SUCCESS"));
            UiUtil.showToast(activity, "注销成功");
            PushManager2.getInstance(activity).unregisterAll();

            updateLogOutEnable();

            view.onSuccess(requestCode, result);
        }
    }

    private void handleLogoutFailure(int requestCode, ErrorInfo errorInfo) {
        showLogoutFailure(requestCode, errorInfo);
    }

    private void showLogoutFailure(int requestCode, ErrorInfo errorInfo) {
        SettingsView view = getView();
        if (view != null) {
            view.onFail(requestCode, errorInfo);
            // Error code 11 shows the network message; every other code shows the generic logout
            // failure text.
            if (errorInfo.getErrorCode() == 11) {
                view.showToast("您的网络不给力，请稍后再试!");
            } else {
                view.showToast("注销失败，请稍后再试!");
            }
        }
    }

    @Override
    public void onShareSelected(int type) {
        String title = "今日半价";
        String content = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";
        String shareHead = "https://static.example/app/icon.png";
        String shareUrl = "https://h5.example/app/download/index.html";
        // Types 7 and 9 only copy the download link to the clipboard, 9 with a title prefix. Every
        // other type is shared through ShareHelper. Types 4, 5, 2 and 1 also show a toast and send
        // labels 10, 11, 12 and 9; unlisted types share with no toast or event.
        if (type == 7) {
            ShareUtil.copyToClipboard(activity, shareUrl);
        } else if (type == 9) {
            ShareUtil.copyToClipboard(activity, "今日半价： " + shareUrl);
        } else {
            if (type == 4) {
                showToastRes(R.string.weixin_shared);
                sendEventWithLabel(activity, "open", "setup", "10");
            } else if (type == 5) {
                showToastRes(R.string.wxfriendcircile_shared);
                sendEventWithLabel(activity, "open", "setup", "11");
            } else if (type == 2) {
                showToastRes(R.string.weibo_shared);
                sendEventWithLabel(activity, "open", "setup", "12");
            } else if (type == 1) {
                showToastRes(R.string.qq_friend_shared);
                sendEventWithLabel(activity, "open", "setup", "9");
            }
            // The share carries the fixed title, text, icon and link above, the literal 4 as a
            // string, and shareFrom from the constructor.
            ShareHelper.share(activity, title, content, shareHead, shareUrl, type, String.valueOf(4), shareFrom, null);
        }
    }
}
