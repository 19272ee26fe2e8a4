/*
 * Click handler that validates the new payment password and submits it. Both inputs must be
 * complete and equal before resetPassword is sent with the fragment's userId, buyerId,
 * userSession, ticket and the entered password. A true answer closes the activity with RESULT_OK.
 * A false answer or a failed request shows a failure toast and logs an analytics event.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.view.View;

import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

class SetPasswordClickListener implements View.OnClickListener {

    private final PaymentPasswordSetFragment fragment;

    SetPasswordClickListener(final PaymentPasswordSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The keyboard is hidden first, so it is gone whether validation fails or the request
        // starts.
        fragment.keyBoard.hideKeyboard();
        // Either input being incomplete stops here with the six-digit prompt, before the two
        // values are compared.
        if (!fragment.passwordInput.isComplete() || !fragment.confirmInput.isComplete()) {
            ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_input_6_number_for_password);
        } else if (!fragment.confirmInput.getText().toString()
                .equals(fragment.passwordInput.getText().toString())) {
            ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_input_passwords_not_the_same);
            // Only the confirmation field is cleared on a mismatch, so the first password stays
            // for a new confirmation.
            fragment.confirmInput.clear();
        } else {
            // Analytics for the bind-card flow only, with a different event string for the first
            // bind-card payment.
            if (fragment.payByBindCard) {
                if (fragment.firstPayByBindCard) {
                    AnalysisTracker.recordEvent(fragment.getActivity(), "2101", 1,
                            "a68b3f.6u70k4gr.finish.0");
                } else {
                    AnalysisTracker.recordEvent(fragment.getActivity(), "2101", 1,
                            "a68b3f.hbqelvyo.finish.0");
                }
            }
            fragment.showLoadingDialog();
            // Kept on the fragment so both callbacks can read the request's tag for analytics.
            fragment.setRequest = fragment.payClient.resetPassword(fragment.userId, fragment.buyerId, fragment.userSession,
                    fragment.ticket, fragment.passwordInput.getPassword(), new Callback<Boolean>() {
                @Override
                public void onSuccess(final Boolean data) {
                    fragment.dismissLoadingDialog();
                    // A false answer keeps the user on this screen with a failure toast and logs
                    // the event without an error code.
                    if (data) {
                        ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_pwd_set_success);
                        final Activity activity = fragment.getActivity();
                        if (activity != null) {
                            // RESULT_OK with no data tells the caller that the password was set.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    } else {
                        ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_pwd_set_failure);
                        AnalysisTracker.recordBasic(fragment.getActivity(), 0, EventParamUtils.buildEventParams(
                                10042, 20, 14,
                                fragment.setRequest.tag));
                    }
                }

                @Override
                public void onFailure(final RequestError failure) {
                    fragment.dismissLoadingDialog();
                    // When handleErrorCode deals with the code, no toast or log is produced here.
                    if (!fragment.handleErrorCode(failure.error.getErrorCode())) {
                        ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_pwd_set_failure);
                        // Every unhandled failure shows the failure toast, but only proxy errors
                        // are logged with their code and message.
                        if (failure.error.isProxyError()) {
                            AnalysisTracker.recordBasic(fragment.getActivity(), 0, EventParamUtils.buildErrorEventParams(
                                    10042, 20, 14,
                                    fragment.setRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
                        }
                    }
                }
            });
        }
    }
}
