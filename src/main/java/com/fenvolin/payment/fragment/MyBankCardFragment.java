/*
 * Shows the user's bound bank cards together with entry points to add a card or manage the
 * password. Loading runs in two steps. load() first fetches suid when it is not yet known; that
 * callback stores it and calls load() again, which then fetches the bank list. The list result
 * decides what is visible: the password row only when userInfo.havePwd, and either the add-card
 * row or the bind-new-card prompt depending on whether any card came back. Any failure hides those
 * rows and shows the ErrorView, whose retry calls load() again. Tapping a card opens its detail
 * screen, and an OK result reloads the list.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.BankCardDetailActivity;
import com.fenvolin.payment.adapter.BankCardAdapter;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.UserInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.net.handler.RequestFailure;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.request.UserBankListResult;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.view.ErrorView;
import com.fenvolin.payment.view.RetryListener;
import com.fenvolin.payment.widget.NoScrollListView;
import com.fenvolin.payment.widget.PasswordInputEditText;

public class MyBankCardFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Handle of the suid fetch. Its tag is logged on proxy failures and it is cancelled in
     * onDestroy.
     */
    RequestHandle suidRequest;
    private NoScrollListView bankList;
    BankCardAdapter adapter;
    View bindNewCardContainer;
    private Button bindNewCardButton;
    ErrorView errorView;
    RequestHandle userBankListRequest;
    /**
     * Empty until fetchSuid succeeds. Once set, load() skips that fetch, so a retry after a list
     * failure reuses it.
     */
    String suid;
    String userId;
    UserInfo userInfo;
    private boolean isSeller;
    UserBankListResult userBankResult;
    String uss;

    View addBankContainer;
    View managePasswordContainer;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns null, after logging an error, when args is null or userId or uss is empty, so
     * callers have to check the result.
     */
    public static MyBankCardFragment newInstance(Bundle args){
        if(args == null || TextUtils.isEmpty(args.getString("userId")) || TextUtils.isEmpty(args.getString("uss"))) {
            LoggerFactory.getDefaultLogger().error("缺少参数");
            return null;
        }
        MyBankCardFragment fragment= new MyBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        userId = BundleUtils.getStringOrEmpty(args, "userId");
        // Defaults to false when absent; it is passed to fetchSuid.
        isSeller = BundleUtils.getBoolean(args, "isSeller", false);
        uss = BundleUtils.getStringOrEmpty(args, "uss");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // The adapter is created only after inflateView has set bankList, and before load(),
       // because the list callback fills it.
       adapter = new BankCardAdapter(getActivity());
        bankList.setAdapter(adapter);

		load();
    }

	final void load() {
		// On the first load suid is empty, so the order is fetchSuid, then onSuccess stores suid,
		// calls load() again and reaches loadUserBankList.
		if(TextUtils.isEmpty(suid)){
			requestSuid(userId,isSeller);
		} else {
			loadUserBankList();
		}
	}
    private void requestSuid(String userId,boolean isSeller){
        suidRequest = PaymentRequests.fetchSuid(userId,isSeller,new Callback<String>() {
            @Override
            public void onSuccess(String kdid) {
                // Stored before calling load(). An empty kdid would make load() request the suid
                // again.
                suid = kdid;
				load();
            }

            @Override
            public void onFailure(RequestError failure) {
				dismissLoadingDialog();
                showError(failure.error);
				// Only proxy errors are recorded; showError has already handled the display for
				// every failure.
				if(failure.error.isProxyError()) {
					AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.buildErrorEventParams(10030, 14, 1, suidRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
				}
            }
        });
		showLoadingDialog(suidRequest);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.pay_fragment_my_bank,container,false);
        bankList = (NoScrollListView)view.findViewById(R.id.bank_list);
        bankList.setOnItemClickListener(this);
        errorView = (ErrorView)view.findViewById(R.id.errorView);
        bindNewCardContainer = view.findViewById(R.id.container_bind_new_card);
        bindNewCardButton = (Button)view.findViewById(R.id.btn_bind_new_card);

        addBankContainer = view.findViewById(R.id.add_bank_container);
        managePasswordContainer = view.findViewById(R.id.manage_password_container);

        // The add row and the bind-new-card button share one listener type, so both start the same
        // add-card flow.
        addBankContainer.setOnClickListener(new AddBankCardClickListener(this));
        managePasswordContainer.setOnClickListener(new ManagePasswordClickListener(this));
        bindNewCardButton.setOnClickListener(new AddBankCardClickListener(this));

        errorView.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
				retry();
            }
        });
        return view;
    }

	/**
	 * Hides the error view and calls load() again, which resumes at whichever step has not yet
	 * succeeded.
	 */
	final void retry() {
		errorView.setVisibility(View.INVISIBLE);
		load();
	}

    private void loadUserBankList() {
        userBankListRequest = PaymentRequests.fetchUserBankList(suid,userId,uss,new Callback<UserBankListResult>() {
            @Override
            public void onSuccess(UserBankListResult result) {
                userBankResult = result;
                userInfo = result.userInfo;
                if (result.userInfo != null) {
                    // Sets a static field, so every PasswordInputEditText shares this key. It is
                    // left unchanged when userInfo is null.
                    PasswordInputEditText.secretKey = result.userInfo.publicKey;
                }
                adapter.setItems(result.bankCards);
                adapter.notifyDataSetChanged();
                if(userInfo!=null&&userInfo.havePwd){
                    managePasswordContainer.setVisibility(View.VISIBLE);
                }
                else{
                    managePasswordContainer.setVisibility(View.GONE);
                }
                // With 0 cards the bind-new-card prompt is shown and the add row hidden; with 2
                // cards it is the other way round.
                if (adapter.getCount() > 0) {
                    addBankContainer.setVisibility(View.VISIBLE);
                    bindNewCardContainer.setVisibility(View.GONE);
                }
                else {
                    addBankContainer.setVisibility(View.GONE);
                    bindNewCardContainer.setVisibility(View.VISIBLE);
                }
                errorView.setVisibility(View.GONE);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(RequestError failure) {
                dismissLoadingDialog();
                // When the base class handles the code, the error view and toast are skipped.
                if(handleErrorCode(failure.error.getErrorCode())){
                    return;
                }
                showError(failure.error);
				if(failure.error.isProxyError()) {
					AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.buildErrorEventParams(10033, 16, 2, userBankListRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
				}
            }
        });
		showLoadingDialog(userBankListRequest);
    }

    /**
     * Hides every action row and shows the ErrorView with a message chosen by error type: a proxy
     * error shows the server error text, anything else the network error text.
     */
    private void showError(RequestFailure error) {
        ToastUtils.showErrorToast(getActivity(),error);
        managePasswordContainer.setVisibility(View.GONE);
        bindNewCardContainer.setVisibility(View.GONE);
        addBankContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if(error.isProxyError()) {
            errorView.setErrorMessage(R.string.pay_server_error);
        }
        else{
            errorView.setErrorMessage(R.string.pay_network_error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.userBankListRequest != null){
            this.userBankListRequest.cancel();
        }
        if(this.suidRequest != null){
            this.suidRequest.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_BANK_DETAIL",BankCardDetailActivity.class);
        BankCardTypeInfo info = adapter.getItem(position);
        intent.putExtra("uid",suid);
        intent.putExtra("buyerId",userId);
        intent.putExtra("uss",uss);
        intent.putExtra("bankCardInfo", info);
        this.startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
		if(activity != null) {
			// An OK result carrying the "exit" flag finishes the host for any request code, before
			// the reload check.
			if(resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("exit", false)){
				activity.finish();
				return;
			}
			// An OK result for request 1001 or 1002 refetches the list with the stored suid,
			// without fetching suid again. Other results change nothing.
			if (requestCode == 1001) {
				if(resultCode == Activity.RESULT_OK) {
					loadUserBankList();
				}
			} else if(requestCode == 1002) {
				if (resultCode == Activity.RESULT_OK) {
					loadUserBankList();
				}
			}
		}
		// The base class receives the result after this handling, including when the activity is
		// null.
		super.onActivityResult(requestCode, resultCode, data);
    }
}
