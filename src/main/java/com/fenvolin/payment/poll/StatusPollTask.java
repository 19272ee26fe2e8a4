/*
 * Polls the payment state for one notify token and acts on the reported status. Success or failure
 * finishes the payment, a pending status schedules this same task again on the presenter's UI
 * handler, and any other status finishes with an unknown-status result. The task reads credentials
 * from the shared PaymentPresenter and stores the in-flight request there. After the third pending
 * answer, or after a request failure that handleOption does not claim, control passes to
 * startPayProcessing with the same token and flow.
 */
package com.fenvolin.payment.poll;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

public class StatusPollTask implements Runnable {

    final PaymentPresenter controller;
    String notifyToken;
    String nextFlow;
    /**
     * Counts the queries made so far. It starts at 1 because the first run counts as the first
     * attempt.
     */
    int retryCount;

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public StatusPollTask(final PaymentPresenter controller, String notifyToken, String nextFlow, boolean onCreate) {
        this.controller = controller;
        retryCount = 1;
        this.notifyToken = notifyToken;
        this.nextFlow = nextFlow;
    }

    @Override
    public void run() {
        query();
    }

    public void query() {
        // Cancels the previous query held by the presenter before a new one replaces it.
        if (controller.queryRequest != null) {
            controller.queryRequest.cancel();
        }
        controller.queryRequest = controller.paymentApi.getPaymentState(controller.uid,
                controller.userId,
                controller.uss,
                controller.token,
                controller.ct,
                notifyToken,
                nextFlow,
                new Callback<GetPaymentStateRequest.GetPaymentStateBean>() {
                    @Override
                    public void onSuccess(GetPaymentStateRequest.GetPaymentStateBean result) {
                        switch (result.payResult.status) {
                            case 10000: { // 成功
                                controller.paymentActivity.onQueryFinished();
                                // Removes any pending repost of this task, so a scheduled poll
                                // does not run after the result is final.
                                controller.uiHandler.removeCallbacks(StatusPollTask.this);

                                // A non-empty ticket starts password setup before the success
                                // result is delivered.
                                if(!TextUtils.isEmpty(result.ticket)){
                                    controller.startSetPassword(result.ticket);
                                }

                                controller.finishWithResult(new WDPayResult(controller.paymentActivity, WDPayResult.RESULT_SUCCESS, result.payResult.resultData));
                                break;
                            }
                            case 10001: { // 失败
                                controller.paymentActivity.onQueryFinished();
                                controller.uiHandler.removeCallbacks(StatusPollTask.this);
                                controller.handleCallback(result.payResult.errorCode, result.payResult.errorDesc, result.payResult.resultData, null);

                                // Maps the presenter's payType to an event id and source for
                                // analytics. Type 1 gives 10003 and 3, type 2 gives 10004 and 4,
                                // and so on up to type 6, which gives 10008 and 8. Any other type,
                                // such as 5, leaves both values at 0.
                                int errorCode = 0;
                                int from = 0;
                                switch (controller.payType) {
                                    case 1: {
                                        errorCode = 10003;
                                        from = 3;
                                        break;
                                    }
                                    case 2: {
                                        errorCode = 10004;
                                        from = 4;
                                        break;
                                    }
                                    case 3: {
                                        errorCode = 10005;
                                        from = 5;
                                        break;
                                    }
                                    case 4: {
                                        errorCode = 10006;
                                        from = 6;
                                        break;
                                    }
                                    case 6: {
                                        errorCode = 10008;
                                        from = 8;
                                        break;
                                    }
                                }
                                // The event type is fixed at 2. The request tag and the server's
                                // error code and description go into the event parameters.
                                AnalysisTracker.recordBasic(controller.paymentActivity, 0, EventParamUtils.buildErrorEventParams(errorCode, 2, from, controller.queryRequest.tag, result.payResult.errorCode, result.payResult.errorDesc));
                                break;
                            }
                            case 10002: { // 处理中
                                // Waits (retryCount + 3) seconds after incrementing the count. The
                                // first pending answer reposts in 5000 ms with retryCount 2, and
                                // the second reposts in 6000 ms with retryCount 3. The third hands
                                // off to startPayProcessing, so at most three queries are made.
                                if (retryCount < 3) {
                                    retryCount++;
                                    controller.uiHandler.postDelayed(StatusPollTask.this, (retryCount + 3) * 1000);
                                } else {
                                    controller.paymentActivity.onQueryFinished();
                                    controller.startPayProcessing(notifyToken, nextFlow);
                                }
                                break;
                            }
                            // Any status other than the three handled above ends the payment
                            // instead of retrying.
                            default: { // 其他状态
                                controller.paymentActivity.onQueryFinished();
                                controller.uiHandler.removeCallbacks(StatusPollTask.this);
                                controller.finishWithResult(new WDPayResult(controller.paymentActivity, WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        controller.paymentActivity.onRequestFailed();
                        // A failed request is not retried here. Unless handleOption takes the
                        // error code, the user sees an error toast and processing continues
                        // through startPayProcessing.
                        if (!controller.handleOption(failure.error.getErrorCode())) {
                            ToastUtils.showErrorToast(controller.paymentActivity, failure.error);
                            controller.startPayProcessing(notifyToken, nextFlow);
                        }
                    }
                });
    }
}
