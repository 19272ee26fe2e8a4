/*
 * Shows a page for a payment whose outcome is still pending, with a refresh button that queries
 * the state again. queryPaymentState sends the identity and order values read from the arguments
 * and shows a loading dialog tied to the request. On success it either shows a retry hint (status
 * 10002) or returns the state to the host activity under action 1 and closes it. finishWithResult
 * instead closes with action 2 and an unknown-status WDPayResult. The analytics session starts in
 * onResume and ends in onPause.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

public class PayResultProcessingFragment extends BaseFragment {
    /**
     * Cached in onCreate and cleared in onDestroy. The query callbacks use it for their toasts.
     */
    Activity hostActivity;
    RequestHandle stateRequest;
    /**
     * Read from the payType argument. It only selects the analytics ids recorded on proxy
     * failures, and values outside 1 to 5 record nothing.
     */
    int payType = 0;

    private String userId;
    private String buyerId;
    private String userSession;

    /**
     * Read in onCreate and passed unchanged to queryPayResult with the user values.
     */
    private String token;
    private String clientType;
    private String notifyToken;
    private String nextFlow;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static PayResultProcessingFragment newInstance(Bundle args) {
        // Does not check the arguments; every key is read through BundleUtils in onCreate.
        PayResultProcessingFragment payResultProcessingFragment = new PayResultProcessingFragment();
        payResultProcessingFragment.setArguments(args);
        return payResultProcessingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        Bundle bundle = getArguments();
        userId = BundleUtils.getStringOrEmpty(bundle, "uid");
        buyerId = BundleUtils.getStringOrEmpty(bundle, "buyerId");
        userSession = BundleUtils.getStringOrEmpty(bundle, "uss");

        token = BundleUtils.getStringOrEmpty(bundle, "token");
        clientType = BundleUtils.getStringOrEmpty(bundle, "ct");
        notifyToken = BundleUtils.getStringOrEmpty(bundle, "notifyToken");
        nextFlow = BundleUtils.getStringOrEmpty(bundle, "nextFlow");
        payType = BundleUtils.getInt(bundle, "payType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_pay_result_processing, container, false);
        view.findViewById(R.id.pay_result_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is recorded only while the fragment is attached, but the query
                // runs either way.
                if (getActivity() != null) {
                    AnalysisTracker.recordEvent(getActivity(), "2101",
                            1,
                            "a68b3f.r589lxs7.refresh.0");
                }
                queryPaymentState();
            }
        });
        return view;
    }

    /**
     * 以未知结果码结束当前页面
     */
    public void finishWithResult() {
        // Closes with RESULT_OK and action 2, unlike the action 1 set when a query succeeds, and
        // carries RESULT_ERROR_PAY_STATUS_UNKNOWN as the result.
        Activity parent = getActivity();
        if (parent != null) {
            Intent intent = new Intent();
            intent.putExtra("action", 2);
            WDPayResult result = new WDPayResult(parent, WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN);
            intent.putExtra("result", result);
            parent.setResult(Activity.RESULT_OK, intent);
            parent.finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session each time the page resumes; onPause ends it with the page
        // id.
        AnalysisTracker.init(getActivity(), "p794lkbggwx1eazb6f");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisTracker.endSession(getActivity(), "a68b3f.r589lxs7.0.0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so late callbacks do not keep the activity reachable. The pending query is also
        // cancelled if one was started.
        hostActivity = null;
        if (stateRequest != null) {
            stateRequest.cancel();
        }
    }

    final void queryPaymentState() {
        // Each refresh replaces stateRequest, so onDestroy cancels only the latest query.
        stateRequest = PaymentRequests.queryPayResult(userId, buyerId, userSession,
                token, clientType, notifyToken, nextFlow,
                new Callback<GetPaymentStateRequest.GetPaymentStateBean>() {

                    @Override
                    public void onSuccess(GetPaymentStateRequest.GetPaymentStateBean response) {
                        dismissLoadingDialog();
                        // Status 10002 keeps the page open with a retry-later toast. Any other
                        // status hands the response to the host under key paymentState and
                        // finishes it.
                        switch (response.payResult.status) {
                            case 10002:
                                ToastUtils.showToastResId(hostActivity, R.string.pay_retry_later);
                                break;
                            default:
                                if (response != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("action", 1);
                                    intent.putExtra("paymentState", response);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        dismissLoadingDialog();
                        if (!handleErrorCode(error.error.getErrorCode())) {
                            ToastUtils.showErrorToast(hostActivity, error.error);
                            if (error.error.isProxyError()) {
                                // Maps payType to an event id and a pay-type id; for example,
                                // payType 3 gives event 10045 with id 5. Unknown types leave both
                                // at 0, and the check below then records nothing.
                                int eventId = 0;
                                int payTypeId = 0;
                                switch (payType) {
                                    case 1:
                                        eventId = 10043;
                                        payTypeId = 3;
                                        break;
                                    case 2:
                                        eventId = 10044;
                                        payTypeId = 4;
                                        break;
                                    case 3:
                                        eventId = 10045;
                                        payTypeId = 5;
                                        break;
                                    case 4:
                                        eventId = 10046;
                                        payTypeId = 6;
                                        break;
                                    case 5:
                                        eventId = 10047;
                                        payTypeId = 8;
                                        break;
                                }
                                if (eventId != 0 && payTypeId != 0) {
                                    AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.
                                            buildErrorEventParams(eventId, 21,
                                                    payTypeId, stateRequest.tag, error.error.getErrorCode(), error.error.getErrorMessage()));
                                }
                            }
                        }
                    }
                });
        // Called after the request is created so the loading dialog receives this request's
        // handle.
        showLoadingDialog(stateRequest);
    }
}
