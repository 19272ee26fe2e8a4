/*
 * Shows one bank card, passed in through the fragment arguments, and lets the user unbind it.
 * onCreate reads the user fields and the card from the arguments, and onCreateView fills the
 * layout from the card. The unbind button opens a confirm dialog, and confirming calls unbindCard.
 * unbindCard shows a loading dialog and sends the request through payClient, keeping the handle in
 * cancelableRequest so onDestroy can cancel it. On success the activity finishes with RESULT_OK;
 * on failure the user gets an error toast and an analytics event may be recorded, unless
 * BaseFragment handles the error code itself.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.dialog.WarningDialog;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.qualator.lib.imagehunter.ImageHunter;

public class BankCardDetailFragment extends BaseFragment {

    private String uid;
    private String buyerId;
    private String uss;
    private BankCardTypeInfo bankCardInfo;
    WarningDialog confirmDialog;
    RequestHandle cancelableRequest;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The bundle is set as the fragment arguments unchanged; onCreate later reads the keys "uid",
     * "buyerId", "uss" and "bankCardInfo" from it.
     */
    public static BankCardDetailFragment newInstance(Bundle args) {
        BankCardDetailFragment fragment = new BankCardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because BaseFragment sets payClient there, and unbindCard
        // depends on it.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.uid = BundleUtils.getStringOrEmpty(args, "uid");
        this.buyerId = BundleUtils.getStringOrEmpty(args, "buyerId");
        this.uss = BundleUtils.getStringOrEmpty(args, "uss");
        this.bankCardInfo = (BankCardTypeInfo) BundleUtils
                .getParcelable(args, "bankCardInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pay_fragment_bank_detail, container, false);
        View detail_message = v.findViewById(R.id.detail_message);
        // bankCardInfo is read here without a null check, so the arguments must carry a card. A
        // dbcr of "DC" in any letter case gets the blue background; every other value gets red.
        if (bankCardInfo.dbcr.equalsIgnoreCase("DC")) {
            detail_message.setBackgroundResource(R.drawable.pay_bank_detail_rectangle_blue);
        } else {
            detail_message.setBackgroundResource(R.drawable.pay_bank_detail_rectangle_red);
        }
        ImageHunter.with(getActivity()).load(bankCardInfo.logo)
                .into((ImageView) v.findViewById(R.id.bank_icon));
        ((TextView) v.findViewById(R.id.bank_name)).setText(bankCardInfo.showName);
        ((TextView) v.findViewById(R.id.bank_type)).setText(bankCardInfo.dbcrDesc);
        ((TextView) v.findViewById(R.id.bank_number)).setText(getActivity()
                .getString(R.string.pay_bank_num_prefix, bankCardInfo.bankNo));
        v.findViewById(R.id.button_contact_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The dialog is built on the first call only; later calls reuse it and just show it again.
     * Nothing happens when the activity is gone or finishing.
     */
    final void showUnbindDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (confirmDialog == null) {
                confirmDialog = WarningDialog.create(getActivity());
                confirmDialog.setTitle(R.string.pay_unbind_card);
                confirmDialog.setRightButton(R.string.pay_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindCard();
                    }
                });
                confirmDialog.setLeftButton(R.string.pay_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; no request is sent.
                        confirmDialog.cancel();
                    }
                });
            }
            confirmDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unbind request still in flight when the fragment is destroyed is cancelled through
        // its handle.
        if (cancelableRequest != null) {
            cancelableRequest.cancel();
        }
    }

    final void unbindCard() {
        showLoadingDialog();
        // showLoadingDialog() gets no handle here, so the user cannot dismiss the loading dialog
        // while the request runs. The handle is stored so onDestroy can cancel it and the
        // callbacks can read its tag.
        cancelableRequest = payClient
                .unbindBankCard(uid, buyerId, uss, bankCardInfo.bankCardId, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        dismissLoadingDialog();
                        if (result) {
                            ToastUtils.showToastResId(getActivity(), R.string.pay_unbind_card_success);
                            Activity activity = getActivity();
                            if (activity != null) {
                                // RESULT_OK with no data intent tells the calling activity that
                                // the card was unbound.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        } else {
                            ToastUtils.showToastResId(getActivity(), R.string.pay_unbind_card_error);
                            // The event parameters include the request tag, which ties the failed
                            // unbind to its request.
                            AnalysisTracker.recordBasic(getActivity(), 0,
                                    EventParamUtils.buildEventParams(
                                            10021,
                                            8,
                                            11, cancelableRequest.tag));
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        dismissLoadingDialog();
                        // Codes 1 and 2 are handled by BaseFragment, which finishes the activity,
                        // so no toast appears for them. Any other code shows the error toast, and
                        // only proxy errors are recorded along with their code and message.
                        if (!handleErrorCode(error.error.getErrorCode())) {
                            ToastUtils.showToastResId(getActivity(), R.string.pay_unbind_card_error);
                            if(error.error.isProxyError()){
                                AnalysisTracker.recordBasic(getActivity(), 0,
                                        EventParamUtils.buildErrorEventParams(
                                                10021,
                                                8,
                                                11, cancelableRequest.tag,error.error.getErrorCode(), error.error.getErrorMessage()));
                            }
                        }
                    }
                });
    }
}
