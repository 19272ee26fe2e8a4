/*
 * Runs the app's startup work when the splash shows and handles the splash's click and skip
 * callbacks. onStart resets counters, records the start time, registers push providers, starts
 * stats and checks the config. For a logged-in user it calls fetchUserInfo, and a -2 code in
 * either callback makes it create a visitor and open login. onClick opens web URLs in a WebView or
 * routes any other URL through Nav, and onSkip chooses between the first-use tip screen and the
 * main screen.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserSession;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.api.UserInfoApi;
import com.braravik.brand5.bean.BasicUserInfo;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.mvp.MvpPresenter;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.push.PushDispatcher;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.MainActivity;
import com.braravik.brand5.ui.activity.NewerTipActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.ui.view.ActivityNavView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.report.ReportManager;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.nav.Nav;
import com.jalnelix.android.lib.splash.SplashListener;

public class SplashPresenter extends MvpPresenter<ActivityNavView> implements SplashListener {

    Context context;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SplashPresenter(Context context){
        this.context = context;
    }

    public void onStart() {
        // Sets the shared active counter to 1 for this run.
        AppUtil.activeCount = 1;
        EventReporter.reportEvent(context, "open", "app");
        StorageUtils.putLong(context, "startup_timestamp", System.currentTimeMillis());
        // Push providers are registered unless the "push_enabled" flag was stored as false; a
        // missing flag counts as true.
        if(StorageUtils.getBoolean(context, "push_enabled", true)){
            PushDispatcher.registerPushProviders(context);
        }
        // The visitor refresh is posted to the calling thread's Looper, so it runs after onStart
        // returns; new Handler() needs that thread to have a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                UserSession.refreshVisitorInfo();
            }
        });
        ReportManager.getInstance().setEnabled(false);
        EventReporter.startStats(context);
        AppUtil.checkConfigUpdate(context, true);
        // User info is fetched only when UserStore reports a logged-in user; other users skip the
        // network call.
        if (UserStore.isLoggedIn(context)) {
            fetchUserInfo();
        }
    }

    /**
     * 获取用户基础信息
     */
    private void fetchUserInfo(){
        ResponseCallback<BasicUserInfo> callback = new ResponseCallback<BasicUserInfo>() {

            @Override
            public void onSuccess(BasicUserInfo responseData) {
                // The success callback and the failure callback both treat code -2 the same way:
                // create a visitor, then open login; any other code does nothing here.
                if (responseData.getStatus().getCode() == -2){
                    createVisitor();
                    AppUtil.startLogin(context);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                if (error.getErrorCode() == -2) {
                    createVisitor();
                    AppUtil.startLogin(context);
                }
            }
        };
        UserInfoApi.getBasicUserInfo(context, callback, null);
    }

    /**
     * 创建访客
     */
    final String createVisitor() {
        ResponseCallback<UserInfo> callback = new ResponseCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // The login user is cleared and IM logged out even when userInfo is null; only
                // saving the visitor depends on it.
                UserStore.clearLoginUser(context);
                ImSdk.getInstance().logout();
                if (userInfo != null) {
                    UserStore.saveVisitorUser(context, userInfo, true);
                } else {
                    Log.e("SplashActivity", "visitor info is empty!");
                }
            }

            // On failure the stored login user is left unchanged.
            @Override
            public void onFailure(ErrorInfo error) {
                // do nothing
            }
        };
        // Returns whatever logoutVisitor returns; fetchUserInfo ignores it.
        return ShopApi.logoutVisitor(context, callback, null);
    }

    public boolean shouldShowNewerTip(){
        // Defaults to true when no value is stored, so the tip screen is chosen until something
        // saves false.
        return StorageUtils.getBoolean(context, "should_show_newertip", true);
    }

    @Override
    public void onClick(View view, String url){
        EventReporter.sendEvent(context, "click", "screen", null, null, url);
        // Only http and https URLs open the WebView, with a GET request, and the splash stays open
        // in that branch.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview_url", url);
            intent.putExtra("webview_http_method", "get");
            context.startActivity(intent);
        } else {
            // Any other URL is routed with isFromSplash=true, and then the splash finishes if a
            // view is still attached.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromSplash", true);
            Nav.from(context).prepare().withExtras(bundle).open(url);
            ActivityNavView splashView = getView();
            if(splashView != null){
                splashView.finishActivity();
            }
        }
    }

    @Override
    public void onSkip(){
        // Both branches start the next screen only when a view is attached, and neither finishes
        // the splash here.
        if (!shouldShowNewerTip()){
            final Intent intent = new Intent(context, MainActivity.class);
            ActivityNavView view = getView();
            if(view != null){
                view.startActivityWithIntent(intent);
            }
        } else{
            final Intent intent = new Intent(context, NewerTipActivity.class);
            ActivityNavView view = getView();
            if(view != null){
                view.startActivityWithIntent(intent);
            }
        }
    }
}
