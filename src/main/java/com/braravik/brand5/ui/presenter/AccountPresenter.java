/*
 * Drives a registration and password-reset screen. onCreate fills the phone number and reset flag
 * from the launch arguments, or falls back to the stored login user's phone when there are no
 * arguments. removeEmptyParams, register and resetPassword each build a parameter map, send it
 * through AccountApi, and report back to the RegisterView from BasePresenter after checking that a
 * view is still attached. Failures of those three requests share one error path that shows the
 * error and then resets or redisplays the form matching the request code. onCreate should run
 * before the request methods, since they read the phone field it sets.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.AccountApi;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.RegistResult;
import com.braravik.brand5.bean.ResetPasswordResult;
import com.braravik.brand5.bean.Simple;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.view.RegisterView;
import com.braravik.brand5.utils.PasswordEncoder;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<RegisterView> {
    /**
     * Bundle keys read in onCreate for the phone number and the reset flag.
     */
    private static final String KEY_PHONE = "phone";
    private static final String KEY_RESET = "reset";
    /**
     * Request codes passed to showRegisterError so the view can tell which call failed;
     * dispatchError also uses them to pick which form to restore.
     */
    private static final int REQUEST_LOAD_STATUS = 100;
    private static final int REQUEST_REGISTER = 101;
    private static final int REQUEST_RESET_PASSWORD = 102;
    private Context context;
    private String phone;
    private boolean reset;
    /**
     * May be null; only read in onCreate.
     */
    private Bundle args;

    // 永不执行，仅保留对 Predicate 类的引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public AccountPresenter(Context context, Bundle args) {
        // Keeps the application context instead of the given one, so callbacks that outlive the
        // screen do not hold on to it.
        this.context = context.getApplicationContext();
        this.args = args;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Arguments take priority over the stored login user; with arguments that lack the keys,
        // phone ends up null and reset false.
        if (args != null) {
            phone = args.getString(KEY_PHONE);
            reset = args.getBoolean(KEY_RESET);
        } else {
            UserInfo info = UserStore.loadLoginUser(context);
            if (info != null) {
                phone = info.phone;
            }
        }
    }

    /**
     * Sends the phone number, when known, plus a fixed appid through AccountApi.getCheckCode; the
     * returned success flag decides whether the register action is enabled.
     */
    public void removeEmptyParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(phone)) {
            params.put("phoneNumber", phone);
        }
        params.put("appid", "com.braravik.brand5");

        ResponseCallback<Simple> callback = new ResponseCallback<Simple>() {

            @Override
            public void onSuccess(Simple data) {
                RegisterView view = getView();
                if (view != null) {
                    view.setRegisterEnabled(data.success);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Routed as REQUEST_LOAD_STATUS, which makes dispatchError clear the form after
                // showing the error.
                onError(REQUEST_LOAD_STATUS, errorInfo);
            }
        };
        AccountApi.getCheckCode(context, callback, params);
    }

    public void register(String password, String code) {
        Map<String, String> params = new HashMap<String, String>();
        // The same password goes out twice, once in each PasswordEncoder encoding, under passwd
        // and passwd2.
        params.put("passwd", PasswordEncoder.encryptBase64Password(password));
        params.put("passwd2", PasswordEncoder.encryptSaltedPassword(password));
        params.put("code", code);
        if (!TextUtils.isEmpty(phone)) {
            params.put("phoneNumber", phone);
        }

        ResponseCallback<RegistResult> callback = new ResponseCallback<RegistResult>() {

            @Override
            public void onSuccess(RegistResult data) {
                RegisterView view = getView();
                if (view != null) {
                    view.showRegisterSuccess(data);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                onError(REQUEST_REGISTER, errorInfo);
            }
        };
        AccountApi.register(context, callback, params);
    }

    /**
     * Builds the same parameter set as register but posts it to AccountApi.modifyPassword and
     * reports success through showResetSuccess.
     */
    public void resetPassword(String password, String checkCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("passwd", PasswordEncoder.encryptBase64Password(password));
        params.put("passwd2", PasswordEncoder.encryptSaltedPassword(password));
        params.put("code", checkCode);
        if (!TextUtils.isEmpty(phone)) {
            params.put("phoneNumber", phone);
        }

        ResponseCallback<ResetPasswordResult> callback = new ResponseCallback<ResetPasswordResult>() {

            @Override
            public void onSuccess(ResetPasswordResult data) {
                RegisterView view = getView();
                if (view != null) {
                    view.showResetSuccess(data);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                onError(REQUEST_RESET_PASSWORD, errorInfo);
            }
        };
        AccountApi.modifyPassword(context, callback, params);
    }

    private void onError(int reqeustType, ErrorInfo errorInfo) {
        dispatchError(reqeustType, errorInfo);
    }

    /**
     * Example: a failed register call gives showRegisterError(101, info) followed by
     * showRegisterForm; a code outside the three constants would only show the error.
     */
    private void dispatchError(int reqeustType, ErrorInfo errorInfo) {
        RegisterView view = getView();
        if (view != null) {
            view.showRegisterError(reqeustType, errorInfo);
            if (REQUEST_LOAD_STATUS == reqeustType) {
                view.clearRegisterForm();
            } else if (REQUEST_RESET_PASSWORD == reqeustType) {
                view.showResetForm();
            } else if (REQUEST_REGISTER == reqeustType) {
                view.showRegisterForm();
            }
        }
    }

    // 发送请求，不处理返回结果
    public void submitRequest(Map<String, String> params) {

        // Both callbacks are empty, so the outcome never reaches the view or changes presenter
        // state.
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        };
        // The caller's map is sent unchanged; no phone or appid is added here.
        ShopApi.syncFavoritesAndOrders(context, callback, params);
    }

    /**
     * False when the presenter was created without arguments.
     */
    public boolean isReset() {
        return this.reset;
    }
}
