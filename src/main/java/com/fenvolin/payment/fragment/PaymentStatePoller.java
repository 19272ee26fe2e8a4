/*
 * Polls the payment state for SmsCodeVerifyFragment and acts on the status returned. Each poll()
 * cancels the fragment's previous request and sends getPaymentState with the fragment's ids, token
 * and ct plus this poller's notifyToken and nextFlow. Status 10002 re-posts this Runnable on the
 * fragment's handler with a growing delay. Any other answer stops the loop and goes to the
 * fragment's result, error or finish handling. The poller shares initRequest, handler and the
 * loading dialog with the fragment, so the fragment must have them set up before the first run.
 */
package com.fenvolin.payment.fragment;

import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest.GetPaymentStateBean;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

public class PaymentStatePoller implements Runnable {
    final SmsCodeVerifyFragment fragment;
    /**
     * Number of queries made so far, starting at 1 for the first poll.
     */
    int attempts;
    String notifyToken;
    String nextFlow;

    public PaymentStatePoller(SmsCodeVerifyFragment fragment, String notifyToken, String nextFlow) {
        this.fragment = fragment;
        this.attempts = 1;
        this.notifyToken = notifyToken;
        this.nextFlow = nextFlow;
    }

    @Override
    public void run() {
        // Runs when the handler fires a delayed retry, so every retry goes through the same poll
        // path.
        poll();
    }

    public void poll() {
        // Cancels any query still in flight so that only one request's callbacks act on the
        // fragment.
        if (fragment.initRequest != null) {
            fragment.initRequest.cancel();
        }

        // Stored back on the fragment so the next poll can cancel it and the analytics calls below
        // can read its tag.
        fragment.initRequest = fragment.payClient.getPaymentState(fragment.uid, fragment.buyerId, fragment.uss,
                fragment.token, fragment.ct, notifyToken, nextFlow,
                new Callback<GetPaymentStateBean>() {

                    @Override
                    public void onSuccess(GetPaymentStateBean bean) {
                        switch (bean.payResult.status) {
                        case 10000:
                            fragment.dismissLoadingDialog();
                            // Drops any retry of this poller still queued on the handler, so a
                            // settled payment is not queried again.
                            fragment.handler.removeCallbacks(PaymentStatePoller.this);
                            fragment.handlePayResult(bean.payResult, bean.token, null);
                            break;
                        // Status 10001 shows the server's error code and message, then logs them
                        // under the bind-card or other event group depending on payByBindCard.
                        case 10001:
                            fragment.dismissLoadingDialog();
                            fragment.handler.removeCallbacks(PaymentStatePoller.this);
                            fragment.handleError(bean.payResult.errorCode, bean.payResult.message);

                            if (fragment.payByBindCard) {
                                AnalysisTracker.recordBasic(
                                        fragment.getActivity(),
                                        0,
                                        EventParamUtils.buildErrorEventParams(10047,
                                                21, 8,
                                                fragment.initRequest.tag, bean.payResult.errorCode, bean.payResult.message));
                            } else {
                                AnalysisTracker.recordBasic(fragment.getActivity(), 0, EventParamUtils.buildErrorEventParams(
                                        10049, 6, 10,
                                        fragment.initRequest.tag, bean.payResult.errorCode, bean.payResult.message));
                            }
                            break;
                        case 10002:
                            // Delay trace: the first 10002 raises attempts from 1 to 2 and waits
                            // (2+3)*1000 = 5000 ms. The second raises it to 3 and waits 6000 ms. A
                            // third 10002 finds attempts at 3 and stops polling.
                            if (attempts < 3) {
                                // 结果为10002时延迟后重新查询，最多查询3次
                                attempts++;
                                fragment.handler.postDelayed(PaymentStatePoller.this, (attempts+3) * 1000);
                            } else {
                                // Nothing is left queued on the handler here, because this run was
                                // the last scheduled one.
                                fragment.dismissLoadingDialog();
                                // Once retries run out, the bind-card flow hands the same notifyToken
                                // and nextFlow to startProcessing. Other flows show an error and
                                // log it.
                                if (fragment.payByBindCard) {
                                    fragment.startProcessing(notifyToken, nextFlow);
                                } else {
                                    ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_bind_card_error);
                                    AnalysisTracker
                                    .recordBasic(
                                            fragment.getActivity(),
                                            0,
                                            EventParamUtils.buildEventParams(10020,
                                                    7, 10,
                                                    fragment.initRequest.tag));
                                }
                            }
                            break;
                        // Any status other than 10000, 10001 or 10002 ends the flow through
                        // finishWithAction(2).
                        default:
                            fragment.dismissLoadingDialog();
                            fragment.handler.removeCallbacks(PaymentStatePoller.this);
                            fragment.finishWithAction(2);
                            break;
                        }
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        fragment.dismissLoadingDialog();
                        // Only when the fragment does not handle the code itself does the poller
                        // log it and pick the follow-up below.
                        if (!fragment.handleErrorCode(failure.error.getErrorCode())) {
                            // Only proxy errors are logged, and the event group again depends on
                            // payByBindCard.
                            if (failure.error.isProxyError()) {
                                if (fragment.payByBindCard) {
                                    AnalysisTracker.recordBasic(
                                            fragment.getActivity(),
                                            0,
                                            EventParamUtils.buildErrorEventParams(10047,
                                                    21, 8,
                                                    fragment.initRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
                                } else {
                                    AnalysisTracker.recordBasic(fragment.getActivity(), 0, EventParamUtils.buildErrorEventParams(
                                            10049, 6, 10,
                                            fragment.initRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
                                }
                            }
                            // As when retries run out, the bind-card flow continues with
                            // startProcessing and other flows only show a toast.
                            if (fragment.payByBindCard) {
                                fragment.startProcessing(notifyToken, nextFlow);
                            } else {
                                ToastUtils.showToastResId(fragment.getActivity(), R.string.pay_bind_card_error);
                            }
                        }
                    }
                });
    }
}
