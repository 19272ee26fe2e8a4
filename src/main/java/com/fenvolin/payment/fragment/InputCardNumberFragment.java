/*
 * Collects a bank card number, asks the server for that card's BIN details, then opens the bank
 * card info screen with the result. onCreate reads the arguments (uid, buyerId, uss,
 * bankcardOwner, token, ct, promotionCode). Whether token and cardOwner are empty then decides
 * which views show, which tracking keys are used and which actionType goes to the next screen. The
 * TextWatcher enables the next button only while the field has text. Tapping it validates the
 * number and calls queryCardBin, whose callbacks either go on through goToBankcardInfo or report
 * the error. Results from the next screen go back to the host activity.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.BaseActivity;
import com.fenvolin.payment.activity.InputBankcardInfoActivity;
import com.fenvolin.payment.activity.SupportBankCardsActivity;
import com.fenvolin.payment.model.CardBinInfoModel;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.CardBinResult;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.view.BankCardNumberEditText;

public class InputCardNumberFragment extends BaseFragment implements TextWatcher {

    /**
     * Read only when the next button is tapped, through getCardNumber rather than the raw text.
     */
    BankCardNumberEditText cardNumberEdit;
    private ImageButton cardOwnerNoticeButton;
    private TextView supportedBanksText;
    private Button nextButton;
    /**
     * Handle of the latest BIN query. queryCardBin cancels the old one before replacing it,
     * onDestroy cancels it, and its tag goes into the error events.
     */
    RequestHandle cardBinRequest;
    private TextView cardOwnerText;
    /**
     * Forwarded to the next screen only when token is non-empty.
     */
    private String ct;

    /**
     * Sent with the first BIN query. A retry from the 10100/10101 dialog passes null instead.
     */
    String promotionCode;
    String token;
    String buyerId;
    String uss;
    String uid;
    String cardOwner;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * With null args no arguments are set, so in onCreate every field depends on how
     * BundleUtils.getStringOrEmpty treats a null bundle.
     */
    public static InputCardNumberFragment newInstance(Bundle args) {
        InputCardNumberFragment fragment = new InputCardNumberFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Read here, before any view is built, because onCreateView and onViewCreated branch on
        // token and cardOwner.
        uid = BundleUtils.getStringOrEmpty(bundle,"uid");
        buyerId = BundleUtils.getStringOrEmpty(bundle,"buyerId");
        uss = BundleUtils.getStringOrEmpty(bundle,"uss");
        cardOwner = BundleUtils.getStringOrEmpty(bundle,"bankcardOwner");
        token = BundleUtils.getStringOrEmpty(bundle,"token");
        ct = BundleUtils.getStringOrEmpty(bundle,"ct");
        promotionCode = BundleUtils.getStringOrEmpty(bundle,"promotionCode");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs only when a token was given; onPause and the next button use the same
        // check.
        if ( !TextUtils.isEmpty(token)) {
            AnalysisTracker.init( getActivity() , "p794lkbggwx1eazb6f" );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( !TextUtils.isEmpty(token)) {
            // The session key depends on whether a card owner name was passed in.
            if ( TextUtils.isEmpty(cardOwner)) {
                AnalysisTracker.endSession(getActivity() , "a68b3f.czek2tqb.0.0" );
            }else{
                AnalysisTracker.endSession(getActivity() , "a68b3f.zl9jv06n.0.0" );
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_input_card_number, container, false);
        cardOwnerText = (TextView) view.findViewById(R.id.text_card_owner);
        cardNumberEdit = (BankCardNumberEditText) view.findViewById(R.id.edit_card_number);
        cardOwnerNoticeButton = (ImageButton) view.findViewById(R.id.btn_card_owner_notice);
        nextButton = (Button) view.findViewById(R.id.btn_next_step);
        // Starts disabled; onTextChanged enables it as soon as the field holds any character.
        nextButton.setEnabled(false);
        supportedBanksText = (TextView) view.findViewById(R.id.text_supported_bankcard);

        cardNumberEdit.addTextChangedListener(this);

        // An empty token shows the commission tips. The same condition makes goToBankcardInfo
        // choose actionType 1001 or 1002.
        if (TextUtils.isEmpty(token)) {
            View commissionTips = view.findViewById(R.id.text_commission_tips);
            commissionTips.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no owner name the owner row and its divider are removed from layout. Otherwise the
        // name is shown as fixed text.
        if (TextUtils.isEmpty(cardOwner)) {
            view.findViewById(R.id.container_card_owner).setVisibility(View.GONE);
            view.findViewById(R.id.line_card_owner).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.container_card_owner).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_card_owner).setVisibility(View.VISIBLE);
            cardOwnerText.setText(cardOwner);
        }

        cardOwnerNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorDialog(R.string.pay_card_owner_notice, R.string.pay_card_owner_notice_content);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( !TextUtils.isEmpty(token)) {
                    if ( TextUtils.isEmpty(cardOwner)) {
                        AnalysisTracker.recordEvent( getActivity() , "2101" , 1 , "a68b3f.czek2tqb.next.0" );
                    }else{
                        AnalysisTracker.recordEvent( getActivity() , "2101" , 1 , "a68b3f.zl9jv06n.next.0" );
                    }
                }
                final String cardNumber = cardNumberEdit.getCardNumber();
                // Only emptiness and an upper bound of 22 characters are checked here. A 19-digit
                // number is queried; a 23-digit one only shows the error toast.
                if (TextUtils.isEmpty(cardNumber) || (cardNumber.length() > 22)) {
                    ToastUtils.showToastResId(getActivity(), R.string.pay_bank_number_error);
                }
                else {
                    queryCardBin(cardNumber, promotionCode);
                }
            }
        });

        supportedBanksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The supported banks screen gets only the account values uid, buyerId and uss,
                // not the token.
                Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_SUPPORT_BANKS", SupportBankCardsActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("buyerId", buyerId);
                intent.putExtra("uss",uss);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps at most one BIN query running by cancelling the previous handle first. The loading
     * dialog is bound to the new handle after the request is created.
     */
    private void queryCardBin(final String cardNumber, final String cardPromotionCode) {
        if (this.cardBinRequest != null) {
            this.cardBinRequest.cancel();
        }

        this.cardBinRequest = PaymentRequests.queryCardBin(uid, token, buyerId, uss, cardNumber, cardPromotionCode, new Callback<CardBinResult>() {
            @Override
            public void onSuccess(CardBinResult data) {
                // The fragment may have been detached while the request ran; in that case the
                // callback returns without touching the UI.
                if (InputCardNumberFragment.this.getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                CardBinInfoModel cardBinInfoModel;
                // An invalid BIN still moves on, with an empty model that carries only the card
                // number.
                if (data.binValid) {
                    cardBinInfoModel = data.binInfo;
                }
                else {
                    cardBinInfoModel = new CardBinInfoModel();
                }
                // The typed number is written into the model in both branches, so the next screen
                // always receives it.
                cardBinInfoModel.cardNumber = cardNumber;
                goToBankcardInfo(cardBinInfoModel, cardPromotionCode);
            }

            @Override
            public void onFailure(RequestError failure) {
                if (InputCardNumberFragment.this.getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                // A true result from handleErrorCode means the base class took care of this code,
                // so nothing more is shown.
                if (handleErrorCode(failure.error.getErrorCode())) {
                    return;
                }

                // Non-proxy errors only show a toast; the code checks below apply to proxy errors
                // only.
                if ( !failure.error.isProxyError() ) {
                    ToastUtils.showErrorToast( getActivity() , failure.error );
                }else {
                    // Codes 3 and 4 show a toast and record an error event. Its first three
                    // parameters differ depending on whether a token is present.
                    if (failure.error.getErrorCode() == 3 || failure.error.getErrorCode() == 4) {
                        ToastUtils.showErrorToast(getActivity(), failure.error);
                        if (TextUtils.isEmpty(token)){
                            AnalysisTracker.recordBasic( getActivity() , 0 , EventParamUtils.buildErrorEventParams(10031 , 15 , 8 , cardBinRequest.tag , failure.error.getErrorCode() , failure.error.getErrorMessage() ));
                        }else{
                            AnalysisTracker.recordBasic( getActivity() , 0 , EventParamUtils.buildErrorEventParams(10032 , 15 , 10 , cardBinRequest.tag , failure.error.getErrorCode() , failure.error.getErrorMessage() ));
                        }
                    }
                    else if(failure.error.getErrorCode() == 10100 || failure.error.getErrorCode() == 10101) {
                        ((BaseActivity)getActivity()).showTwoButtonDialog(failure.error.getErrorMessage(), R.string.pay_cancel, null,
                                R.string.pay_continue, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry passes null as the promotion code. For example, a
                                // query with promotion code "ABC" fails with 10100, the user taps
                                // continue, and the rerun query drops it. On success,
                                // goToBankcardInfo then leaves out the promotionCode extra. The
                                // cancel button gets no listener.
                                queryCardBin(cardNumber, null);
                            }
                        });
                    }
                    else {
                        // Any other proxy error code still goes on, with a model holding only the
                        // card number, as in the invalid-BIN case.
                        CardBinInfoModel cardBinInfoModel = new CardBinInfoModel();
                        cardBinInfoModel.cardNumber = cardNumber;
                        goToBankcardInfo(cardBinInfoModel, cardPromotionCode);
                    }
                }
            }
        });
        // Comes after the assignment because the dialog takes the new request handle.
        showLoadingDialog(this.cardBinRequest);
    }

    /**
     * actionType is chosen from two checks: empty token and no owner gives 1001, empty token with
     * owner 1002, token without owner 1004, token with owner 1005. userName is added only when an
     * owner is known. token and ct are added only when a token exists, and promotionCode only when
     * it is also non-empty.
     */
    private void goToBankcardInfo(CardBinInfoModel cardBinInfoModel, String cardPromotionCode) {
        Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_INPUT_BANKCARD_INFO",InputBankcardInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("uss",uss);
        if (TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(cardOwner)) {
                intent.putExtra("actionType", 1001);
            }
            else {
                intent.putExtra("userName", cardOwner);
                intent.putExtra("actionType", 1002);
            }
        }
        else {
            if (TextUtils.isEmpty(cardOwner)) {
                intent.putExtra("actionType", 1004);
            }
            else {
                intent.putExtra("userName", cardOwner);
                intent.putExtra("actionType", 1005);
            }
            intent.putExtra("token", token);
            intent.putExtra("ct", ct);
            if ( !TextUtils.isEmpty(cardPromotionCode)) {
                intent.putExtra("promotionCode", cardPromotionCode);
            }
        }
        intent.putExtra("bankcardInfo", cardBinInfoModel);
        // onActivityResult does not check this request code, so any result that reaches the
        // fragment is handled the same way.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleExitResult is asked first, only for an OK result with data; if it returns true,
        // nothing else runs.
        if (resultCode == Activity.RESULT_OK &&
                data != null &&
                handleExitResult(data)){
            return;
        }

        Activity activity = getActivity();
        if(activity == null) return;

        // OK passes the result and data up to the host. 100001 becomes 10001 and 100002 becomes
        // 10002, and each of these finishes the host. Any other code, such as a plain cancel,
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK ) {
            activity.setResult(resultCode, data);
            activity.finish();
        } else if (resultCode == 100001) {
            activity.setResult(10001);
            activity.finish();
        } else if (resultCode == 100002) {
            activity.setResult(10002);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.cardBinRequest != null) {
            this.cardBinRequest.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so clearing the field disables the button again.
        if (TextUtils.isEmpty(s.toString())) {
            nextButton.setEnabled(false);
        }
        else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
