/*
 * Drives the phone-number login screen: onLoginClick validates input, encodes the password and
 * calls login, whose LoginDataCallback reports back to onLoginError, onLoginCode or
 * onLoginSuccess. Each of those removes the progress dialog 100 that onLoginClick shows. A
 * successful login saves the user to UserStore, starts a sync carrying the visitor account id,
 * resets push state and closes the screen with a result built from the stored user. When the
 * launching Intent flags a JS bridge origin, the stored user id and wduss are also handed to the
 * view.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.AccountApi;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.net.NetHelper;
import com.braravik.brand5.ui.activity.RegistOrResetActivity;
import com.braravik.brand5.ui.view.LoginView;
import com.braravik.brand5.utils.PasswordEncoder;
import com.fenvolin.lib.push.PushManager2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页的Presenter
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Always the application context, taken in the constructor.
     */
    private Context context;
    private boolean fromJsBridge = false;
    private String fromPage;
    private String reqId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LoginPresenter(Context context, String fromPage, String reqId) {
        this.context = context.getApplicationContext();
        this.fromPage = fromPage;
        this.reqId = reqId;
    }

    public boolean isFromJsBridge() {
        return fromJsBridge;
    }

    /**
     * Reads the isFromJsBridge flag; if it is set and a user is already logged in, the view gets
     * the result Intent at once instead of after a new login.
     */
    public void handleIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                fromJsBridge = bundle.getBoolean("isFromJsBridge");
                if (fromJsBridge) {
                    if (isLoggedIn(context)) {
                        LoginView view = getView();
                        if (null != view) {
                            view.isFromJsBridge(buildResultIntent(context));
                        }
                    }
                }
            }
        }
    }


    /**
     * 检查用户是否已经登陆
     */
    public boolean isLoggedIn(Context context) {
        return UserStore.isLoggedIn(context);
    }

    /**
     * 登录
     */
    public void login(Map<String, String> parameters) {
        LoginDataCallback callback = new LoginDataCallback(this);
        AccountApi.login(context, callback, parameters);
    }

    /**
     * 登录失败的回调
     */
    void onLoginError(ErrorInfo error) {
        LoginView view = getView();
        if (null != view) {
            view.removeDialogWithMsg(100);
            // Codes above 10000 show the server's message; for example 10001 shows that text,
            // while 10000 or lower shows the generic login_failed string.
            if (error.getErrorCode() > 10000) {
                view.showToast(error.getErrorMessage());
            } else {
                view.showToast(context.getString(R.string.login_failed));
            }
        }
    }

    /**
     * 登录失败执行的回调
     */
    void onLoginCode(int bizCode) {
        LoginView view = getView();
        if (null != view) {
            view.removeDialogWithMsg(100);
            // bizCode 1 maps to the no-user message, 2 to the wrong-password message, anything
            // else to login_failed.
            switch (bizCode) {
                case 1:
                    view.showToast(context.getString(R.string.login_no_user));
                    break;
                case 2:
                    view.showToast(context.getString(R.string.error_password_wrong));
                    break;
                default:
                    view.showToast(context.getString(R.string.login_failed));
                    break;
            }
        }
    }

    /**
     * 登录成功的回调
     */
    void onLoginSuccess(UserInfo user) {
        LoginView view = getView();
        if (null != view) {
            view.removeDialogWithMsg(100);
        }
        // Copies wduss into sellerWdUss before the user is saved.
        if (null != user) {
            user.sellerWdUss = user.wduss;
        }
        // Saving must come before finishWithResult, because buildResultIntent reads the user id
        // and wduss back from UserStore rather than from this object.
        UserStore.saveLoginUser(context, user);
        showToast(context.getString(R.string.login_ok));
        sendEventWithLabel(context, "open", "members", "1");
        Map<String, String> parameters = new HashMap<String, String>();
        // The stored visitor user's id goes out as oldUserID in the sync request.
        parameters.put("oldUserID", UserStore.loadVisitorUser(context).userId);
        this.bindUser(parameters);
        PushManager2.getInstance(context).resetPushState();
        finishWithResult();
    }

    /**
     * 同步用户数据
     */
    public void bindUser(Map<String, String> parameters) {
        UserUpdateCallback callback = new UserUpdateCallback(this);
        ShopApi.syncFavoritesAndOrders(context, callback, parameters);
    }

    @Override
    public void onDestroy() {
        NetHelper.configure(ServerUrls.BUYER_API_URL + "loginForPhoneNumber.do");
        super.onDestroy();
    }

    /**
     * 创建返回用的Intent
     */
    public Intent buildResultIntent(Context context) {
        Intent data = new Intent();
        String userId = UserStore.getUserId(context);
        String wduss = UserStore.getBjuss(context);
        data.putExtra("userId", userId);
        data.putExtra("wduss", wduss);
        return data;
    }

    /**
     * 检查用户是否已经登陆iBrand，若是则finish之
     */
    public void checkLogin() {
        // The toast and finish happen only when a view is attached; without one nothing happens
        // even if the user is logged in.
        if (isLoggedIn(context)) {
            LoginView view = getView();
            if (null != view) {
                view.showToast("您已经登录!");
                view.finishActivity();
                return;
            }
        }
    }

    /**
     * 注册按钮的单击处理
     */
    public void onRegist() {
        // Registration and password reset open the same RegistOrResetActivity, told apart by the
        // id extra (1 here, 3 in onForgetPwd) and by request codes 1 and 2.
        Intent intent = newIntent(context, RegistOrResetActivity.class, fromPage, reqId);
        intent.putExtra("id", 1);
        LoginView view = getView();
        if (null != view) {
            view.startActivityForResultWithIntent(intent, 1);
        }
    }

    /**
     * 处理忘记密码按钮点击
     */
    public void onForgetPwd() {
        Intent intent = newIntent(context, RegistOrResetActivity.class, fromPage, reqId);
        intent.putExtra("id", 3);
        LoginView view = getView();
        if (null != view) {
            view.startActivityForResultWithIntent(intent, 2);
        }
    }

    /**
     * 执行登陆操作
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    public void onLoginClick(String userName, String pwd) {
        // The user name must be non-empty and at least 11 characters; a 10-character entry
        // triggers userNameError and returns before any request.
        boolean checkUserName = !TextUtils.isEmpty(userName) && userName.length() >= 11;
        if (!checkUserName) {
            LoginView view = getView();
            if (null != view) {
                view.userNameError();
            }
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            LoginView view = getView();
            if (null != view) {
                view.passwordError();
            }
            return;
        }
        // The password is sent only after passing through the two PasswordEncoder methods, as
        // passwd and passwd2.
        String pwmd5 = PasswordEncoder.encryptBase64Password(pwd);
        String weidianwd5 = PasswordEncoder.encryptSaltedPassword(pwd);
        HashMap<String, String> parameters = clearParams()
                .putParam("phoneNumber", userName)
                .putParam("passwd", pwmd5)
                .putParam("passwd2", weidianwd5).getParams();
        LoginView view = getView();
        if (null != view) {
            // Dialog 100 stays up until one of the login callbacks removes it.
            view.showDialog(100);
        }
        this.login(parameters);
    }

    /**
     * 登录成功后返回结果并离开Activity
     */
    public void finishWithResult() {
        // For a JS bridge launch the view receives the result Intent first;
        // finishActivityWithResult is then called whenever a view is attached.
        if (fromJsBridge) {
            LoginView view = getView();
            if (null != view) {
                view.isFromJsBridge(buildResultIntent(context));
            }
        }

        LoginView view = getView();
        if (null != view) {
            view.finishActivityWithResult();
        }
    }
}
