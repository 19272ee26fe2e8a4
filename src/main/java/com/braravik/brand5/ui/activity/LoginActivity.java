/*
 * Collects a phone number and password and hands each button tap to LoginPresenter, which calls
 * back through the LoginView methods here to show field errors, toasts and the progress dialog, to
 * start the register or reset pages, and to close the page. onCreate must give the presenter the
 * launch intent before asking isFromJsBridge, because that answer comes from the intent, and only
 * a normal launch runs checkLogin. The page ends in one of three ways: finishActivity with no
 * result, finishActivityWithResult with RESULT_OK, or isFromJsBridge with the caller's data
 * intent.
 */
package com.braravik.brand5.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.LoginPresenter;
import com.braravik.brand5.ui.view.LoginView;
import com.braravik.brand5.utils.UiUtil;

/**
 * 登录页: phone number and password, with links to register and to reset the password. Started by
 * AppUtil.startLogin / startLoginForResult and by the JS bridge (extra isFromJsBridge), which gets
 * the user id and wduss back as the result.
 */
public class LoginActivity extends MvpToolbarActivity<LoginView, LoginPresenter>
        implements LoginView, View.OnClickListener {
    /**
     * Request codes LoginPresenter starts RegistOrResetActivity with.
     */
    private static final int REQ_REGISTER = 1;
    private static final int REQ_RESET = 2;

    /**
     * Both fields are read again on every login tap, and userNameError and passwordError mark
     * them.
     */
    private EditText mUserNameEdit;
    private EditText mPasswordEdit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        mUserNameEdit = (EditText) findViewById(R.id.et_username);
        mPasswordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        // handleIntent comes first so that isFromJsBridge on the next line sees the launch extras.
        getPresenter().handleIntent(getIntent());
        if (!getPresenter().isFromJsBridge()) {
            getPresenter().checkLogin();
        }
    }

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        // mPreRequestRefer and mRequestId are base-class fields, read at the moment the presenter
        // is created.
        return new LoginPresenter(this, mPreRequestRefer, mRequestId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the phone number is trimmed; the password goes as typed, spaces included.
                getPresenter().onLoginClick(mUserNameEdit.getText().toString().trim(),
                        mPasswordEdit.getText().toString());
                break;
            case R.id.tv_regist:
                getPresenter().onRegist();
                break;
            case R.id.tv_forget_password:
                getPresenter().onForgetPwd();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registering or resetting the password logs the user in; this page then closes with its
        // result as a login here would.
        if ((requestCode == REQ_REGISTER || requestCode == REQ_RESET) && resultCode == RESULT_OK
                && getPresenter().isLoggedIn(this)) {
            getPresenter().finishWithResult();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 100 is the only dialog id built here: a progress dialog the back key cannot dismiss, so
        // it stays until removeDialogWithMsg removes it. Other ids fall to the default.
        if (id == 100) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.login_progress));
            dialog.setCancelable(false);
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void removeDialogWithMsg(int code) {
        // removeDialog drops the cached dialog as well as dismissing it, so the next showDialog
        // with the same id builds a fresh one through onCreateDialog.
        removeDialog(code);
    }

    @Override
    public void userNameError() {
        mUserNameEdit.setError(getString(R.string.login_phone_error));
        mUserNameEdit.requestFocus();
    }

    @Override
    public void passwordError() {
        mPasswordEdit.setError(getString(R.string.login_password_empty));
        mPasswordEdit.requestFocus();
    }

    @Override
    public void showToast(String text) {
        UiUtil.showToast(this, text);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finishActivityWithResult() {
        // A JS bridge caller's result (isFromJsBridge) is already set and the page is finishing.
        if (!isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void isFromJsBridge(Intent intent) {
        // The caller's data intent becomes the result, so the JS bridge caller receives it in its
        // onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void startActivityForResultWithIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
