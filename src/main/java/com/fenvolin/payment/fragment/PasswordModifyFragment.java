/*
 * Drives a three-step change of the payment password through one custom keypad and a single
 * password field: the server checks the current password, then the user types the new one twice.
 * onPasswordComplete is the hub. The field step (0, 1 or 2) picks the branch, and each branch
 * clears the input and calls animateToPrompt to swap the prompt. The ticket returned by the check
 * is kept and sent with the new password in the reset request, so step 0 must pass before step 2
 * can submit. The forgot-password button in the error dialog opens a card-picking screen, and an
 * OK result from it finishes the host activity as a success.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.PickBankCardActivity;
import com.fenvolin.payment.dialog.WarningDialog;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.OldPwdResult;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.view.KeyBoardView;
import com.fenvolin.payment.widget.PasswordInputEditText;
import com.fenvolin.payment.widget.PasswordListener;

/**
 * 修改支付密码
 */
public class PasswordModifyFragment extends BaseFragment implements PasswordListener {
    /**
     * Handles for the two requests. The callbacks read their tag for analytics events, and
     * onDestroy cancels whichever of them exist.
     */
    RequestHandle modifyRequest;
    RequestHandle confirmRequest;
    /**
     * Read in onCreate from the argument keys uid, buyerId and uss. They are sent with both
     * requests and passed on to the forgot-password screen.
     */
    String userId;
    String buyerId;
    String userSession;
    /**
     * Set only when the current-password check passes in step 0, and sent with the new password by
     * the reset request in step 2.
     */
    String ticket;
    /**
     * Receives keypad input and reports each full entry to onPasswordComplete. passwordMirrorInput
     * is only faded in during prompt changes.
     */
    PasswordInputEditText passwordInput;
    private PasswordInputEditText passwordMirrorInput;
    private TextView wrongPrompt;
    private TextView modifyPrompt;
    KeyBoardView keyBoard;
    /**
     * firstInput is the field text of the first new entry, compared with retypeInput in step 2.
     * newPassword is the value passed in step 1, and it is the one sent to the server.
     */
    private String firstInput;
    private String retypeInput;
    private String newPassword;
    /**
     * 当前步骤，0为密码验证，1为新密码第一次输入，2为确认新密码
     */
    int step = 0;
    /**
     * Loaded once in onCreate. The same two instances are restarted on several views in
     * animateToPrompt.
     */
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Logs and returns null when args lacks uid, so callers must check the result. args must not
     * be null, or containsKey throws NullPointerException.
     */
    public static PasswordModifyFragment newInstance(Bundle args) {
        if (!args.containsKey("uid")) {
            LoggerFactory.getDefaultLogger().error("参数uid不能为空");
            return null;
        }
        PasswordModifyFragment fragment = new PasswordModifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        userId = BundleUtils.getStringOrEmpty(args, "uid");
        buyerId = BundleUtils.getStringOrEmpty(args, "buyerId");
        userSession = BundleUtils.getStringOrEmpty(args, "uss");
        // Both animations are forced to 300 ms after loading, whatever duration the resources
        // declare.
        fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pay_fade_in_right);
        fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pay_fade_out_left);
        fadeInAnim.setDuration(300);
        fadeOutAnim.setDuration(300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_modify_password, container, false);
        passwordInput = (PasswordInputEditText) view.findViewById(R.id.pay_password_input);
        passwordMirrorInput = (PasswordInputEditText) view.findViewById(R.id.pay_password_input_trains);
        wrongPrompt = (TextView) view.findViewById(R.id.wrong_prompt);
        modifyPrompt = (TextView) view.findViewById(R.id.modify_prompt);
        keyBoard = (KeyBoardView) view.findViewById(R.id.pay_key_board);
        // The keypad writes into passwordInput, and the fragment is its listener, so every
        // completed entry reaches onPasswordComplete.
        keyBoard.setKeyListener(passwordInput);
        passwordInput.setListener(this);
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field only reopens a hidden keypad; it never hides one.
                if (!keyBoard.isKeyboardVisible()) {
                    keyBoard.showKeyboard();
                }
            }
        });
        return view;
    }

    @Override
    public void onPasswordComplete(String password) {
        // Example flow: the current password completes in step 0 and is checked; on pass, step
        // becomes 1. The next entry is stored and step becomes 2. A matching retype sends the
        // reset, while a mismatch drops back to step 1.
        switch (step) {
            case 0:
                showLoadingDialog();
                modifyRequest = PaymentRequests.checkOldPassword(userId, buyerId, userSession, password,
                        new Callback<OldPwdResult>() {
                            @Override
                            public void onSuccess(OldPwdResult response) {
                                dismissLoadingDialog();
                                // Only a passing check advances the step and keeps the ticket. A
                                // failed check stays on step 0.
                                if (response.pass) {
                                    // Password correct
                                    step++;
                                    animateToPrompt(R.string.pay_input_new_password);
                                    ticket = response.ticket;
                                } else {
                                    // A rejected password shows a dialog offering a retry or the
                                    // forgot-password path, and records an error event with the
                                    // server's description.
                                    showErrorDialog(response.errorDesc);
                                    AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.
                                            buildErrorEventParams(10040, 19,
                                                    12, modifyRequest.tag, 0, response.errorDesc));
                                }
                                // Cleared in both outcomes so the next entry starts from an empty
                                // field.
                                passwordInput.clear();
                            }

                            @Override
                            public void onFailure(RequestError error) {
                                dismissLoadingDialog();
                                passwordInput.clear();
                                // The base class's handleErrorCode gets the error first. Only
                                // unhandled errors show a toast, and only proxy errors are
                                // recorded for analytics.
                                if (!handleErrorCode(error.error.getErrorCode())) {
                                    ToastUtils.showErrorToast(getActivity(), error.error);
                                    if (error.error.isProxyError()) {
                                        AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.
                                                buildErrorEventParams(10040, 19,
                                                        12, modifyRequest.tag, error.error.getErrorCode(), error.error.getErrorMessage()));
                                    }
                                }
                            }
                        });
                break;
            case 1:
                // Step 1 sends nothing. It stores the entry, advances, and asks for the
                // confirmation.
                newPassword = password;
                firstInput = passwordInput.getText().toString();
                step++;
                passwordInput.clear();
                animateToPrompt(R.string.pay_input_confirm_password);
                break;
            case 2:
                retypeInput = passwordInput.getText().toString();
                // Compares the two stored field texts rather than the callback arguments.
                if (firstInput.equals(retypeInput)) {
                    showLoadingDialog();
                    confirmRequest = PaymentRequests.resetPassword(userId, buyerId, userSession, ticket, newPassword, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            dismissLoadingDialog();
                            // A true response toasts success and closes the activity with
                            // RESULT_OK. A false response toasts failure and leaves the screen on
                            // step 2.
                            if (response) {
                                ToastUtils.showToastResId(getActivity(), R.string.pay_pwd_modify_success);
                                finishWithSuccess();
                            } else {
                                ToastUtils.showToastResId(getActivity(), R.string.pay_pwd_modify_failure);
                                AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.
                                        buildEventParams(10041, 19,
                                                12, confirmRequest.tag));
                            }
                        }

                        @Override
                        public void onFailure(RequestError error) {
                            dismissLoadingDialog();
                            if (!handleErrorCode(error.error.getErrorCode())) {
                                ToastUtils.showErrorToast(getActivity(), error.error);
                                if (error.error.isProxyError()) {
                                    AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.
                                            buildErrorEventParams(10041, 19,
                                                    12, confirmRequest.tag, error.error.getErrorCode(), error.error.getErrorMessage()));
                                }
                            }
                        }
                    });
                } else {
                    // Returns to step 1 so the next completion counts as a fresh first entry. No
                    // branch hides wrongPrompt again, so it stays shown once set.
                    step--;
                    // Input mismatch, show error hint
                    wrongPrompt.setVisibility(View.VISIBLE);
                    wrongPrompt.setText(R.string.pay_input_new_pwd_again);
                    passwordInput.clear();
                    animateToPrompt(R.string.pay_input_new_password);
                }
                break;
        }
    }

    @Override
    public void onDeleteWhenEmpty() {
    }

    /**
     * Does nothing once the fragment is detached, which can happen when a request callback arrives
     * late.
     */
    final void finishWithSuccess() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void showErrorDialog(String errorContent) {
        // Skipped when the activity is gone or finishing, so no dialog is attached to a closing
        // window.
        if (getActivity() != null && !getActivity().isFinishing()) {
            final WarningDialog dialog = WarningDialog.create(getActivity());
            dialog.setTitleText(errorContent);
            dialog.setLeftButton(R.string.pay_try_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // This button keeps the dialog open and starts the card-picking screen with request
            // code 1001. onActivityResult turns an OK result for that code into finishWithSuccess.
            dialog.setRightButtonKeepOpen(R.string.pay_password_forget, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_AUTHENTICATED", PickBankCardActivity.class);
                    intent.putExtra("uid", userId);
                    intent.putExtra("buyerId", buyerId);
                    intent.putExtra("uss", userSession);
                    startActivityForResult(intent, 1001);
                }
            });
            dialog.show();
        }
    }

    /**
     * Fades the prompt and input out, sets the new prompt text, then fades the prompt and mirror
     * field in. passwordInput is hidden at once and shown again when fadeInAnim ends.
     * setAnimationListener replaces any listener set by an earlier call.
     */
    private void animateToPrompt(int promptStringId) {
        modifyPrompt.startAnimation(fadeOutAnim);
        passwordInput.setVisibility(View.GONE);
        passwordInput.startAnimation(fadeOutAnim);
        // wrongPrompt is only animated when it is showing, which happens after a mismatch in step
        // 2.
        if (wrongPrompt.getVisibility() == View.VISIBLE) {
            wrongPrompt.startAnimation(fadeOutAnim);
            wrongPrompt.startAnimation(fadeInAnim);
        }
        modifyPrompt.setText(promptStringId);
        modifyPrompt.startAnimation(fadeInAnim);
        passwordMirrorInput.startAnimation(fadeInAnim);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                passwordInput.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either handle may still be null if its step was never reached.
        if (modifyRequest != null) {
            modifyRequest.cancel();
        }
        if (confirmRequest != null) {
            confirmRequest.cancel();
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        // Back first closes a visible keypad and consumes the event. keyBoard is null until
        // onCreateView has run, hence the check.
        if (keyBoard != null && keyBoard.isKeyboardVisible()) {
            keyBoard.hideKeyboard();
            return true;
        }
        return super.shouldInterceptBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any OK result that carries data, the base class's handleExitResult runs first. The
        // request-code check below runs only when it declines.
        if (resultCode == Activity.RESULT_OK && data != null &&
                handleExitResult(data)) {
            // handled
            return;
        }
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            finishWithSuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
