/*
 * Lists the user's bank card types and opens the card info input screen for the one tapped.
 * Arguments supply uid, buyerId and uss in onCreate. Once the view exists, the card list is loaded
 * through payClient. The content and error views stay hidden until that request either fills the
 * adapter or shows the error view, whose retry calls reload. A successful input screen result is
 * passed to the hosting activity, which then finishes.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.InputBankcardInfoActivity;
import com.fenvolin.payment.adapter.BankCardSimpleAdapter;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.CardBinInfoModel;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.request.UserBankListResult;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.view.ErrorView;
import com.fenvolin.payment.view.RetryListener;

/**
 * Extends BaseFragment, which supplies payClient, the loading dialog, handleErrorCode and
 * handleExitResult.
 */
public class PickBankCardFragment extends BaseFragment {

    private ListView listView;
    View contentView;
    ErrorView errorView;

    BankCardSimpleAdapter bankCardAdapter;

    String uid;
    String buyerId;
    String uss;

    /**
     * Handle of the latest card list request. onDestroyView cancels it, and the proxy-error
     * analytics read its tag.
     */
    RequestHandle pendingRequest;

    public static PickBankCardFragment newInstance(final Bundle initArgs) {
        final PickBankCardFragment fragment = new PickBankCardFragment();
        fragment.setArguments(initArgs);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        uid = BundleUtils.getStringOrEmpty(args, "uid");
        buyerId = BundleUtils.getStringOrEmpty(args, "buyerId");
        uss = BundleUtils.getStringOrEmpty(args, "uss");

        // The adapter is built in onCreate, so it outlives view recreation and is reattached in
        // onViewCreated.
        bankCardAdapter = new BankCardSimpleAdapter(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pay_fragment_pick_bankcard, container, false);

        listView = (ListView) view.findViewById(R.id.list_pick_bankcard);
        contentView = view.findViewById(R.id.container_content);
        errorView = (ErrorView) view.findViewById(R.id.errorView);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views start hidden, so only the request's outcome decides which one the user sees.
        contentView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        errorView.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                reload();
            }
        });

        listView.setAdapter(bankCardAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, final int position,
                    final long id) {
                final Intent intent = IntentUtils.createIntent(getActivity(),
                        "com.fenvolin.payment.ACTION_INPUT_BANKCARD_INFO", InputBankcardInfoActivity.class);
                // The tapped row's BankCardTypeInfo is taken from the adapter by position and
                // supplies everything sent below.
                BankCardTypeInfo bankCardTypeInfo = bankCardAdapter.getItem(position);

                // The input screen receives the picked card's bank and type as a
                // CardBinInfoModel, with the bankCardId passed as its own extra.
                CardBinInfoModel cardBinInfoModel = new CardBinInfoModel();
                cardBinInfoModel.bankName = bankCardTypeInfo.showName;
                cardBinInfoModel.bankCode = bankCardTypeInfo.bankCode;
                cardBinInfoModel.dbcr = bankCardTypeInfo.dbcr;
                cardBinInfoModel.dbcrDesc = bankCardTypeInfo.dbcrDesc;
                cardBinInfoModel.needCvv = bankCardTypeInfo.needCvv;
                cardBinInfoModel.needValidDate = bankCardTypeInfo.needValidDate;

                intent.putExtra("uid", uid);
                intent.putExtra("buyerId", buyerId);
                intent.putExtra("uss", uss);
                intent.putExtra("cardId", bankCardTypeInfo.bankCardId);
                intent.putExtra("bankcardInfo", cardBinInfoModel);
                // actionType 1003 and request code 1001 go with this screen. A 1001 RESULT_OK is
                // handled in onActivityResult by finishing this activity.
                intent.putExtra("actionType", 1003);
                startActivityForResult(intent, 1001);
            }
        });

        // The list loads each time the view is created, which also shows the loading dialog.
        requestBankCards();

    }

    /**
     * Retry path from the error view: hide the error again and repeat the same request.
     */
    final void reload() {
        errorView.setVisibility(View.INVISIBLE);
        requestBankCards();
    }

    private void requestBankCards() {
        showLoadingDialog();
        // Kept in pendingRequest before any callback runs, so onFailure can read its tag.
        pendingRequest = payClient.getUserBankList(uid, buyerId, uss, new Callback<UserBankListResult>() {
            @Override
            public void onSuccess(final UserBankListResult data) {
                dismissLoadingDialog();
                // Replaces the adapter's items and refreshes the list, then reveals the content
                // that was hidden while loading.
                bankCardAdapter.setItems(data.bankCards);
                bankCardAdapter.notifyDataSetChanged();
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(final RequestError failure) {
                dismissLoadingDialog();
                // If handleErrorCode consumes the code, no toast or error view is shown and both
                // views stay as they were.
                if (!handleErrorCode(failure.error.getErrorCode())) {
                    ToastUtils.showErrorToast(getActivity(), failure.error);
                    contentView.setVisibility(View.INVISIBLE);
                    errorView.setVisibility(View.VISIBLE);
                    // Proxy errors get the server-error message and an analytics event. Any other
                    // failure gets the network-error message and is not logged.
                    if (failure.error.isProxyError()) {
                        errorView.setErrorMessage(R.string.pay_server_error);
                        AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.buildErrorEventParams(
                                10034, 16, 2,
                                pendingRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
                    } else {
                        errorView.setErrorMessage(R.string.pay_network_error);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a request still running so its callbacks do not touch views that are gone.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        boolean leave = false;
        // An OK result with data is first offered to handleExitResult. If it returns true, the
        // fragment skips all further handling, including the super call.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (handleExitResult(data)) {
                leave = true;
            }
        }
        if (!leave) {
            final Activity activity = getActivity();
            // Only an OK result for request 1001, the card info input screen, ends this picker.
            // The data is passed through unchanged to whoever started the activity.
            if (activity != null && requestCode == 1001
                    && resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
