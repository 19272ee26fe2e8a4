/*
 * Handles step two of register and reset: the check code and the new password. The arguments carry
 * the phone number and the reset flag and are handed to AccountPresenter. On open, the submit
 * button is disabled and the presenter's removeEmptyParams is called, the same call the get-code
 * button makes. Submit checks both fields, disables the button, and asks the presenter to register
 * or reset. The result callbacks either log the user in and close with RESULT_OK, or show a dialog
 * or toast and enable the button again.
 */
package com.braravik.brand5.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.RegistResult;
import com.braravik.brand5.bean.ResetPasswordResult;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.ui.activity.RegistOrResetActivity;
import com.braravik.brand5.ui.presenter.AccountPresenter;
import com.braravik.brand5.ui.view.RegisterView;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Step two of register and reset: the check code sent to the phone and the new password. The
 * code is asked for as the page opens; a user registered or reset is logged in and the screen
 * closes with RESULT_OK.
 */
public class RegistFragmentS2 extends MvpFragment<RegisterView, AccountPresenter>
        implements RegisterView, View.OnClickListener {
    /**
     * These are keys in this fragment's arguments; the same bundle is what the presenter receives.
     */
    private static final String KEY_PHONE = "phone";
    private static final String KEY_RESET = "reset";

    private EditText mCodeEdit;
    private EditText mPasswordEdit;
    private Button mSubmitButton;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * A factory is used so that the phone number and the flag survive re-creation of the fragment.
     */
    public static RegistFragmentS2 newInstance(String data, boolean reset) {
        RegistFragmentS2 fragment = new RegistFragmentS2();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, data);
        args.putBoolean(KEY_RESET, reset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AccountPresenter createPresenter() {
        // The presenter gets the whole arguments bundle; isReset below is answered by the
        // presenter, not read here.
        return new AccountPresenter(getActivity(), getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regist_s2, container, false);
        TextView phoneText = (TextView) view.findViewById(R.id.tv_phone);
        // Without arguments the phone line stays empty.
        if (getArguments() != null) {
            phoneText.setText(getArguments().getString(KEY_PHONE));
        }
        mCodeEdit = (EditText) view.findViewById(R.id.et_check_code);
        mPasswordEdit = (EditText) view.findViewById(R.id.et_new_password);
        mSubmitButton = (Button) view.findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);
        view.findViewById(R.id.btn_get_code).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Submit starts disabled, and only the show*Form callbacks or setRegisterEnabled turn it
        // on.
        mSubmitButton.setEnabled(false);
        getPresenter().removeEmptyParams();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_code) {
            // The get-code button makes the same presenter call as opening the page.
            getPresenter().removeEmptyParams();
            return;
        }
        String code = mCodeEdit.getText().toString().trim();
        // The password is not trimmed, so spaces typed at either end are sent as they are.
        String password = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            mCodeEdit.setError(getString(R.string.regist_code_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEdit.setError(getString(R.string.login_password_empty));
            return;
        }
        // The button is disabled before the request so that a second tap cannot send it twice;
        // each result path below enables it again.
        hideRegisterForm();
        if (getPresenter().isReset()) {
            getPresenter().resetPassword(password, code);
        } else {
            getPresenter().register(password, code);
        }
    }

    @Override
    public void showRegisterForm() {
        mSubmitButton.setEnabled(true);
    }

    @Override
    public void showResetForm() {
        mSubmitButton.setEnabled(true);
    }

    @Override
    public void hideRegisterForm() {
        mSubmitButton.setEnabled(false);
    }

    @Override
    public void clearRegisterForm() {
        mCodeEdit.setText("");
        mPasswordEdit.setText("");
    }

    @Override
    public void showRegisterSuccess(RegistResult result) {
        // Login needs both bizCode 0 and a user; a 0 without a user falls through to the
        // wrong-code toast.
        if (result.bizCode == 0 && result.user != null) {
            onLoggedIn(result.user, R.string.regist_ok);
        } else if (result.bizCode == 4) {
            // The phone number already has an account.
            showActivityDialog(RegistOrResetActivity.SHOW_REGISTER_DIALOG);
            showRegisterForm();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.regist_code_wrong));
            showRegisterForm();
        }
    }

    @Override
    public void showResetSuccess(ResetPasswordResult result) {
        // The reset result is judged by its success flag, not by bizCode 0; only bizCode 1 gets
        // the dialog.
        if (result.success && result.user != null) {
            onLoggedIn(result.user, R.string.password_reset_ok);
        } else if (result.bizCode == 1) {
            // No account has this phone number.
            showActivityDialog(RegistOrResetActivity.SHOW_RESET_DIALOG);
            showResetForm();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.regist_code_wrong));
            showResetForm();
        }
    }

    @Override
    public void showRegisterError(int code, ErrorInfo error) {
        Activity activity = getActivity();
        if (activity != null) {
            // An empty server message is replaced by the generic register-failed text; the submit
            // button is not enabled again here.
            UiUtil.showToast(activity, TextUtils.isEmpty(error.getErrorMessage())
                    ? getString(R.string.regist_failed) : error.getErrorMessage());
        }
    }

    @Override
    public void setRegisterEnabled(boolean isEnable) {
        // This lets the presenter enable or disable submit directly.
        mSubmitButton.setEnabled(isEnable);
    }

    /**
     * The user is saved as the logged-in one, the visitor's favourites and orders move to it, and
     * the screen closes.
     */
    private void onLoggedIn(UserInfo user, int messageId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The visitor's id is read before the new user is saved and is sent as oldUserID.
        params.put("oldUserID", UserStore.loadVisitorUser(activity).userId);
        user.isVisitor = false;
        // wduss is copied into sellerWdUss before saving, so the stored user carries both.
        user.sellerWdUss = user.wduss;
        UserStore.saveLoginUser(activity, user);
        // The request is started after the user is saved; the activity finishes right away without
        // waiting for the response.
        getPresenter().submitRequest(params);
        UiUtil.showToast(activity, getString(messageId));
        // RESULT_OK is what the caller receives, forwarded through the reset path when
        // FORWARD_RESULT was used in step one.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @SuppressWarnings("deprecation")
    private void showActivityDialog(int id) {
        Activity activity = getActivity();
        // Showing a dialog on a finishing activity is skipped, because the window is going away.
        if (activity != null && !activity.isFinishing()) {
            activity.showDialog(id);
        }
    }
}
