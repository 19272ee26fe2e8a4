/*
 * Collects the details needed to bind a bank card, checks them, encrypts the sensitive ones with
 * RsaUtils and sends one of four server requests; actionType picks which request is sent.
 * Arguments read in onCreate set actionType, the session values and an optional card-bin prefill,
 * and saved state can replace the chosen card. onViewCreated wires the listeners and calls
 * applyActionTypeVisibility, which hides or shows form sections. Those visibilities then decide
 * what each check method and updateNextButtonState require. When a request succeeds,
 * SmsCodeVerifyActivity starts with request code 1001, and onActivityResult passes its outcome on
 * to the hosting activity.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.LocalWebViewActivity;
import com.fenvolin.payment.activity.SmsCodeVerifyActivity;
import com.fenvolin.payment.dialog.BankCardPickerDialog;
import com.fenvolin.payment.dialog.CardSelectListener;
import com.fenvolin.payment.dialog.DateSelectListener;
import com.fenvolin.payment.dialog.MonthYearPickerDialog;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.HashUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.RsaUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.BindCardInfo;
import com.fenvolin.payment.model.CardBinInfoModel;
import com.fenvolin.payment.model.CardType;
import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.request.SupportBankResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements DateSelectListener so that MonthYearPickerDialog can report the chosen expiry back
 * through onDateSelected.
 */
public class InputBankCardInfoFragment extends BaseFragment implements DateSelectListener{

    /**
     * Shows the chosen bank and card type. Tapping it opens the picker, and it is disabled for
     * actionType 1006 or for a promoted prefilled bank.
     */
    TextView cardTypeText;
    /**
     * Found in the layout and kept in a field, but no other method in this class uses it.
     */
    EditText anchorEdit;
    private EditText cardOwnerEdit;
    private EditText idNumberEdit;
    /**
     * A TextView rather than an EditText, because its text is set only by onDateSelected or by
     * restored state, never typed by the user.
     */
    private TextView validateDateText;
    private EditText securityCodeEdit;
    private EditText phoneEdit;
    private ImageButton cardOwnerNoticeButton;
    private ImageButton idNumberNoticeButton;
    private ImageButton validateDateNoticeButton;
    private ImageButton securityCodeNoticeButton;
    private ImageButton phoneNoticeButton;
    private TextView agreementText;
    private Button nextButton;
    private View cardTypeContainer;
    private View cardOwnerContainer;
    private View idNumberContainer;
    private View cardInfoContainer;
    private View creditCardContainer;
    private View validateTimeContainer;
    private View cvvContainer;
    /**
     * The four error labels below match showError slots 0 to 3: card type, owner/ID, credit card
     * (date and CVV), and phone.
     */
    private TextView cardInfoErrorText;
    private TextView ownerInfoErrorText;
    private TextView creditCardErrorText;
    private TextView phoneErrorText;
    private TextView idTypeText;

    /**
     * cardType and bankInfo together form the current card choice. They come from the card-bin
     * prefill, saved state, or the picker dialog, and checkCardType and the submit methods need
     * both to be non-null.
     */
    CardType cardType;
    BankInfo bankInfo;
    /**
     * When this is non-empty, it replaces whatever the user typed in the owner field in every
     * BindCardInfo that is built.
     */
    private String userName;

    /**
     * Session values read from the arguments with BundleUtils.getStringOrEmpty and forwarded to
     * every request and to SmsCodeVerifyActivity.
     */
    String uid;
    String buyerId;
    String uss;
    String token;
    String clientType;
    private PayTypeInfo payTypeInfo;
    private CardBinInfoModel cardBinInfo;
    String cardId;

    /**
     * Cache of supported banks grouped by card type. It stays null until loadBankList succeeds,
     * and later taps on the card type reuse it without another request.
     */
    HashMap<CardType, ArrayList<BankInfo>> bankCardMap;
    /**
     * The "MM/YY" text that was last shown for the expiry date. It survives recreation through
     * onSaveInstanceState.
     */
    private String validation;
    boolean isPassword;

    /**
     * Decides which sections are visible (applyActionTypeVisibility), which submit method the next
     * button calls, and which analytics keys are used. Values outside 1001 to 1006 show the
     * default layout, and the next button then does nothing.
     */
    int actionType;
    /**
     * Set only by onDateSelected and 0 before any date is picked. updateNextButtonState and
     * checkValidateDate pass them to HashUtils.isYearMonthNotAfter.
     */
    int expiryMonth;
    int expiryYear;
    String promotionCode;
    /**
     * One handle per kind of request, each kept so that onDestroy can cancel it. A new submit
     * overwrites the older handle of the same kind.
     */
    private RequestHandle bankListRequest;
    RequestHandle bindCardRequest;
    RequestHandle bindByCardIdRequest;
    RequestHandle bindByTokenRequest;
    RequestHandle bindByPayTypeRequest;

    // Refers to Predicate without ever running the statement.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Standard fragment factory: the bundle becomes the arguments that onCreate reads, so callers
     * must put actionType and the session keys in it.
     */
    public static InputBankCardInfoFragment newInstance(Bundle bundle){
        InputBankCardInfoFragment fragment = new InputBankCardInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so the card state is ready when
        // onViewCreated applies visibility.
        Bundle args = getArguments();
        if (args != null){
            isPassword = args.getBoolean("is_password");
            actionType = args.getInt("actionType");
            // The prefill is used only if the parcel really is a CardBinInfoModel; any other
            // Parcelable under this key is ignored.
            if (args.containsKey("bankcardInfo")){
                Parcelable parcelable = args.getParcelable("bankcardInfo");
                if (parcelable instanceof CardBinInfoModel){
                    cardBinInfo = (CardBinInfoModel)parcelable;
                }
            }
            // Each action type reads its own set of extra keys. 1001 has no case, so it reads only
            // the shared keys; for example, 1006 is the only type that reads payTypeInfo.
            switch (actionType){
                case 1002:
                    userName = args.getString("userName");
                    break;
                case 1003:
                    cardId = args.getString("cardId");
                    break;
                case 1004:
                    token = args.getString("token");
                    clientType = args.getString("ct");
                    promotionCode = args.getString("promotionCode");
                    break;
                case 1005:
                    token = args.getString("token");
                    clientType = args.getString("ct");
                    userName = args.getString("userName");
                    promotionCode = args.getString("promotionCode");
                    break;
                case 1006:
                    token = args.getString("token");
                    clientType = args.getString("ct");
                    userName = args.getString("userName");
                    payTypeInfo = args.getParcelable("payTypeInfo");
                    promotionCode = args.getString("promotionCode");
                    break;
                default:
                    break;
            }
        }
        // These three reads sit outside the null check, so BundleUtils.getStringOrEmpty is called
        // even when there are no arguments.
        buyerId = BundleUtils.getStringOrEmpty(args, "buyerId");
        uss = BundleUtils.getStringOrEmpty(args, "uss");
        uid = BundleUtils.getStringOrEmpty(args, "uid");
        // A prefill builds a card choice only when both dbcr and bankCode are non-empty. needCvv
        // is stored in bankInfo.primary and needValidDate in bankInfo.verified, and
        // updateCreditCardVisibility reads those two flags to show the CVV and date rows.
        if (cardBinInfo != null && !TextUtils.isEmpty(cardBinInfo.dbcr) && !TextUtils.isEmpty(cardBinInfo.bankCode)){
            cardType = new CardType(cardBinInfo.dbcr, cardBinInfo.dbcrDesc);
            bankInfo = new BankInfo(cardBinInfo.bankName, cardBinInfo.bankCode);
            bankInfo.primary = cardBinInfo.needCvv;
            bankInfo.verified = cardBinInfo.needValidDate;
        }
        // Saved state is applied after the prefill, so a card the user picked before recreation
        // replaces the argument prefill.
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey("selectedBankCard")){
                bankInfo = savedInstanceState.getParcelable("selectedBankCard");
            }
            if (savedInstanceState.containsKey("selectedCardType")){
                cardType = savedInstanceState.getParcelable("selectedCardType");
            }
            if (savedInstanceState.containsKey("validation")){
                validation = savedInstanceState.getString("validation");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_enter_bankcard_info, container, false);
        anchorEdit = (EditText) view.findViewById(R.id.edit_invisible_anchor);
        cardInfoErrorText = (TextView) view.findViewById(R.id.text_card_info_error);
        cardTypeText = (TextView) view.findViewById(R.id.text_card_type);
        cardTypeContainer = view.findViewById(R.id.container_card_type);
        cardOwnerContainer = view.findViewById(R.id.item_card_owner);
        cardOwnerEdit = (EditText) view.findViewById(R.id.edit_card_owner);
        cardOwnerNoticeButton = (ImageButton) view.findViewById(R.id.btn_card_owner_notice);
        idNumberContainer = view.findViewById(R.id.item_id_number);
        idNumberEdit = (EditText) view.findViewById(R.id.edit_owner_id_number);
        idTypeText = (TextView)view.findViewById(R.id.text_id_type);
        idNumberNoticeButton = (ImageButton) view.findViewById(R.id.btn_owner_id_number_notice);
        ownerInfoErrorText = (TextView) view.findViewById(R.id.text_bankcard_owner_info_error);
        cardInfoContainer = view.findViewById(R.id.container_card_info);
        validateTimeContainer = view.findViewById(R.id.item_credit_card_validate_time);
        cvvContainer = view.findViewById(R.id.item_credit_card_cvv_number);
        validateDateText = (TextView) view.findViewById(R.id.text_card_effect_duration);
        validateDateNoticeButton = (ImageButton) view.findViewById(R.id.btn_card_effect_duration_notice);
        securityCodeEdit = (EditText) view.findViewById(R.id.edit_card_security_code);
        securityCodeNoticeButton = (ImageButton) view.findViewById(R.id.btn_card_security_code_notice);
        creditCardErrorText = (TextView) view.findViewById(R.id.text_creditcard_info_error);
        creditCardContainer = view.findViewById(R.id.container_credit_card_info);
        phoneEdit = (EditText) view.findViewById(R.id.edit_phone_number);
        phoneNoticeButton = (ImageButton) view.findViewById(R.id.btn_phone_number_notice);
        phoneErrorText = (TextView) view.findViewById(R.id.text_phone_number_error);
        agreementText = (TextView) view.findViewById(R.id.text_user_agreement);
        nextButton = (Button) view.findViewById(R.id.btn_next_step);
        // The button starts disabled and is enabled only by updateNextButtonState once every
        // visible required field is filled.
        nextButton.setEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is started only for action types 1004, 1005 and 1006, matching the
        // endSession calls in onPause.
        if (actionType == 1004 || actionType == 1005 || actionType == 1006){
            AnalysisTracker.init(getActivity(), "p794lkbggwx1eazb6f");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 1004 ends one session key, and 1005 and 1006 share another. Other action types start no
        // session in onResume, so none is ended here.
        if (actionType == 1004){
            AnalysisTracker.endSession(getActivity(), "a68b3f.9y026cna.0.0");
        } else if (actionType == 1005 || actionType == 1006){
            AnalysisTracker.endSession(getActivity(), "a68b3f.vfm3j9np.0.0");
        }
    }

    /**
     * Called from the card-type click when the bank map is already cached, or from loadBankList
     * once it arrives. The activity check avoids showing a dialog on a finishing activity.
     */
    final void showBankCardPicker(){
        if (getActivity() != null && !getActivity().isFinishing()){
            // The dialog gets the current choice so that it can open on the selected entry.
            BankCardPickerDialog cardPickerDialog = BankCardPickerDialog.create(getActivity(), bankCardMap,
                    cardType, bankInfo);
            cardPickerDialog.setListener(new CardSelectListener() {
                @Override
                public void onSelected(CardType inCardType, BankInfo inBankInfo) {
                    // The order matters: the new choice is stored first, because
                    // updateCardTypeText, updateCreditCardVisibility and clearErrorForView all
                    // read cardType and bankInfo, and the button state depends on the visibility
                    // just recomputed.
                    cardType = inCardType;
                    bankInfo = inBankInfo;
                    updateCardTypeText();
                    updateCreditCardVisibility();
                    clearErrorForView(cardTypeText);
                    updateNextButtonState();
                }
            });
            cardPickerDialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only set values are saved; onCreate reads back the same three keys only if they are
        // present.
        if (cardType != null){
            outState.putParcelable("selectedCardType", cardType);
        }
        if (bankInfo != null){
            outState.putParcelable("selectedBankCard", bankInfo);
        }
        if (!TextUtils.isEmpty(validation)){
            outState.putString("validation", validation);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                // The first tap fetches the bank list, which opens the picker when it succeeds;
                // later taps reuse bankCardMap.
                if (bankCardMap == null || bankCardMap.isEmpty()){
                    loadBankList();
                } else {
                    showBankCardPicker();
                }
            }
        });

        validateDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // Calendar.MONTH is zero-based, so 1 is added. For example, March is passed as 3.
                Calendar calendar = Calendar.getInstance();
                MonthYearPickerDialog dialog = MonthYearPickerDialog.create(getActivity());
                dialog.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                dialog.setListener(InputBankCardInfoFragment.this);
                dialog.show();
            }
        });
        // Restores the date text kept in onSaveInstanceState, or clears it.
        if (!TextUtils.isEmpty(validation)){
            validateDateText.setText(validation);
        } else {
            validateDateText.setText("");
        }
        cardOwnerNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only notice dialog made non-cancelable, so it closes only through the OK
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(R.string.pay_bank_see_hint);
                builder.setPositiveButton(R.string.pay_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        idNumberNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.pay_bank_id_hint);
                builder.setPositiveButton(R.string.pay_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        validateDateNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.pay_bank_validate_date_hint);
                builder.setPositiveButton(R.string.pay_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        phoneNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.pay_bank_mobile_hint);
                builder.setPositiveButton(R.string.pay_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        securityCodeNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // getView() is passed only so the inflated CVV layout gets the right layout
                // parameters; with attachToRoot false it is not added to the fragment's view.
                View cvvView = getActivity().getLayoutInflater().inflate(R.layout.pay_layout_cvv_notice,
                        (ViewGroup) getView(), false);
                builder.setView(cvvView);
                builder.setPositiveButton(R.string.pay_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the bundled agreement page in LocalWebViewActivity, passing a title and a
                // url extra.
                Intent intent = new Intent(getActivity(), LocalWebViewActivity.class);
                intent.putExtra("title", getString(R.string.pay_user_agreement_title));
                intent.putExtra("url", "file:///android_asset/userprotocol.html");
                startActivity(intent);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1001 and 1002 share submitBindCard, and 1005 and 1006 share
                // submitBindCardByPayType. Any other actionType leaves the click without effect.
                switch (actionType){
                    case 1001:
                    case 1002:
                        submitBindCard();
                        break;
                    case 1003:
                        queryBindCardByCardId();
                        break;
                    case 1004:
                        submitBindCardByToken(null);
                        break;
                    case 1005:
                    case 1006:
                        submitBindCardByPayType(null);
                        break;
                }
            }
        });
        // Runs after every view is found, because it sets the visibilities that
        // updateNextButtonState and the check methods read.
        applyActionTypeVisibility();
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // Errors are rechecked only when a field loses focus, while the button state is
                // refreshed on every focus change.
                if (!isFocused){
                    clearErrorForView(view);
                }
                updateNextButtonState();
            }
        };
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButtonState();
            }
        };

        // The card-type and date texts get no TextWatcher, because their text changes only through
        // dialog callbacks, and those callbacks refresh the button themselves.
        cardTypeText.setOnFocusChangeListener(focusChangeListener);
        cardOwnerEdit.setOnFocusChangeListener(focusChangeListener);
        cardOwnerEdit.addTextChangedListener(textWatcher);
        idNumberEdit.setOnFocusChangeListener(focusChangeListener);
        idNumberEdit.addTextChangedListener(textWatcher);
        validateDateText.setOnFocusChangeListener(focusChangeListener);

        securityCodeEdit.setOnFocusChangeListener(focusChangeListener);
        securityCodeEdit.addTextChangedListener(textWatcher);

        phoneEdit.setOnFocusChangeListener(focusChangeListener);
        phoneEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Rechecks the field that lost focus and every section above it, clearing a section's error
     * label when its checks pass. The check methods write their own error text when they fail, so
     * leaving a later field can also show errors for earlier ones. For example, leaving phoneEdit
     * while the owner field is empty sets the owner error. A view that matches no branch, such as
     * cvvContainer, changes nothing.
     */
    private void clearErrorForView(View currentView){
        if (currentView == cardTypeText){
            if (checkCardType()){
                cardInfoErrorText.setText("");
            }
        } else if (currentView == cardOwnerEdit){
            if (checkCardType()){
                cardInfoErrorText.setText("");
            }
            if (checkCardOwner()){
                ownerInfoErrorText.setText("");
            }
        } else if (currentView == idNumberEdit){
            if (checkCardType()){
                cardInfoErrorText.setText("");
            }
            // The owner and ID checks share one label, so it is cleared only when both pass.
            if (checkCardOwner() && checkIdNumber()){
                ownerInfoErrorText.setText("");
            }
        } else if (currentView == validateDateText) {
            if (checkCardType()){
                cardInfoErrorText.setText("");
            }
            if (checkCardOwner() && checkIdNumber()){
                ownerInfoErrorText.setText("");
            }
            if (checkValidateDate()){
                creditCardErrorText.setText("");
            }
        } else if (currentView == securityCodeEdit) {
            if (checkCardType()){
                cardInfoErrorText.setText("");
            }
            if (checkCardOwner() && checkIdNumber()){
                ownerInfoErrorText.setText("");
            }
            // Date and CVV share the credit-card label. If checkValidateDate fails,
            // checkSecurityCode is skipped, so only the date error is shown.
            if (checkValidateDate() && checkSecurityCode()){
                creditCardErrorText.setText("");
            }
        } else if (currentView == phoneEdit) {
            if (checkCardType()){
                cardInfoErrorText.setText("");
            }
            if (checkCardOwner() && checkIdNumber()){
                ownerInfoErrorText.setText("");
            }
            if (checkValidateDate() && checkSecurityCode()){
                creditCardErrorText.setText("");
            }
            if (checkPhoneNumber()){
                phoneErrorText.setText("");
            }
        }
    }

    /**
     * Checks only that each visible required field is non-empty, plus the HashUtils check of the
     * picked expiry. Length rules such as 11 phone digits or 3 CVV digits are applied only by the
     * check methods on submit. The phone field is required in every layout.
     */
    final void updateNextButtonState(){
        if ((cardOwnerContainer.getVisibility() == View.VISIBLE && cardOwnerEdit.getText().length() <= 0)
                || (idNumberContainer.getVisibility() == View.VISIBLE && idNumberEdit.getText().length() <= 0)
                || (cvvContainer.getVisibility() == View.VISIBLE && securityCodeEdit.getText().length() <= 0)
                || (validateTimeContainer.getVisibility() == View.VISIBLE && !HashUtils.isYearMonthNotAfter(expiryYear, expiryMonth))
                || phoneEdit.getText().length() <= 0){
            nextButton.setEnabled(false);
        } else{
            nextButton.setEnabled(true);
        }
    }

    private void applyActionTypeVisibility() {
        // 1002, 1005 and 1006 hide the card-info, owner and ID sections. 1003 hides only the
        // card-type picker, which removes the card-type requirement from checkCardType; the others
        // keep the full form.
        switch (actionType){
            case 1001:
            case 1004:
                updateCardTypeText();
                break;
            case 1002:
            case 1005:
            case 1006:
                updateCardTypeText();
                cardInfoContainer.setVisibility(View.GONE);
                cardOwnerContainer.setVisibility(View.GONE);
                idNumberContainer.setVisibility(View.GONE);
                ownerInfoErrorText.setVisibility(View.GONE);
                break;
            case 1003:
                cardTypeContainer.setVisibility(View.GONE);
                cardInfoErrorText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs for every action type, because the CVV and date rows depend on the card choice, not
        // on the action type.
        updateCreditCardVisibility();
    }

    /**
     * Shows the CVV and expiry rows only for a card whose type code is "CC", ignoring case. For
     * 1006 both rows show. Otherwise a non-null bankInfo hides the CVV row when primary is false
     * and the date row when verified is false. For example, primary true and verified false leaves
     * the CVV row and the container visible and hides the date row.
     */
    final void updateCreditCardVisibility(){
        if (cardType != null && "CC".equalsIgnoreCase(cardType.code)){
            boolean showVerify = true;
            boolean showDate = true;
            if (actionType != 1006) {
                if (bankInfo != null && bankInfo.primary != true){
                    showVerify = false;
                }
                if (bankInfo != null && bankInfo.verified != true){
                    showDate = false;
                }
            }
            if (showVerify){
                cvvContainer.setVisibility(View.VISIBLE);
            } else {
                cvvContainer.setVisibility(View.GONE);
            }
            if (showDate){
                validateTimeContainer.setVisibility(View.VISIBLE);
            } else {
                validateTimeContainer.setVisibility(View.GONE);
            }
            // When both rows are hidden, the whole credit-card block and its error label go too,
            // so an empty container is never left on screen.
            if (!showVerify && !showDate){
                creditCardContainer.setVisibility(View.GONE);
                creditCardErrorText.setVisibility(View.GONE);
            } else {
                creditCardContainer.setVisibility(View.VISIBLE);
                creditCardErrorText.setVisibility(View.VISIBLE);
            }
            clearErrorForView(cvvContainer);
        } else {
            creditCardContainer.setVisibility(View.GONE);
            cvvContainer.setVisibility(View.GONE);
            validateTimeContainer.setVisibility(View.GONE);
            creditCardErrorText.setVisibility(View.GONE);
        }
        // Visibility has just changed, so the button requirements must be recomputed.
        updateNextButtonState();
    }

    private void updateCardTypeText(){
        if (bankInfo != null && cardType != null){
            // Shows the bank name and the card type name separated by a space. Focus is cleared so
            // the focus listener runs and rechecks the card-type error.
            cardTypeText.setText(bankInfo.bankName + " " + cardType.name);
            cardTypeText.clearFocus();
        } else {
            cardTypeText.setText(R.string.pay_pick_bank_type);
        }
        // 1006 locks the card choice. So does a promotion code combined with a prefill that has a
        // bank name, which stops the user from switching to another bank.
        if(actionType == 1006){
            cardTypeText.setEnabled(false);
        }
        if(!TextUtils.isEmpty(promotionCode) && cardBinInfo != null && !TextUtils.isEmpty(cardBinInfo.bankName)){
            cardTypeText.setEnabled(false);
        }
    }


    /**
     * Looks up the string resource and passes it to showError with the same slot number.
     */
    private void showErrorResource(int which, int resId){
        showError(which, getString(resId));
    }

    /**
     * which picks the error label (0 card type, 1 owner/ID, 2 credit card, 3 phone). Any other
     * value is ignored. The label is also made visible, in case applyActionTypeVisibility or
     * updateCreditCardVisibility hid it.
     */
    private void showError(int which, String errorMsg){
        switch (which){
            case 0:
                cardInfoErrorText.setText(errorMsg);
                cardInfoErrorText.setVisibility(View.VISIBLE);
                break;
            case 1:
                ownerInfoErrorText.setText(errorMsg);
                ownerInfoErrorText.setVisibility(View.VISIBLE);
                break;
            case 2:
                creditCardErrorText.setText(errorMsg);
                creditCardErrorText.setVisibility(View.VISIBLE);
                break;
            case 3:
                phoneErrorText.setText(errorMsg);
                phoneErrorText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private boolean checkCardType(){
        // Fails only while the card-type section is visible, so for 1003, where it is hidden, a
        // missing card choice passes.
        if (cardTypeContainer.getVisibility() == View.VISIBLE && (cardType == null || bankInfo == null)){
            showErrorResource(0, R.string.pay_pick_bank_type);
            return false;
        } else {
            return true;
        }
    }

    private boolean checkCardOwner(){
        if (cardOwnerContainer.getVisibility() == View.VISIBLE){
            String cardOwner = cardOwnerEdit.getText().toString();
            if (TextUtils.isEmpty(cardOwner)){
                showErrorResource(1, R.string.pay_input_card_owner_name);
                return false;
            }
        }
        return true;
    }

    private boolean checkIdNumber(){
        if (idNumberContainer.getVisibility() == View.VISIBLE){
            String idNumber = idNumberEdit.getText().toString();
            // Accepts only lengths of exactly 15 or 18 characters; the content itself is not
            // checked.
            if (TextUtils.isEmpty(idNumber)
                    || (idNumber.length() != 15 && idNumber.length() != 18)){
                showErrorResource(1, R.string.pay_input_id_card_number);
                return false;
            }
        }
        return true;
    }

    private boolean checkValidateDate(){
        if (validateTimeContainer.getVisibility() == View.VISIBLE) {
            String validateDate = validateDateText.getText().toString();
            // The slash is removed before the empty test, so text made only of "/" counts as
            // empty.
            validateDate = validateDate.replace("/", "");
            if (TextUtils.isEmpty(validateDate)) {
                showErrorResource(2, R.string.pay_pick_validate_date);
                return false;
            }
            // A picked date still fails if the HashUtils check rejects expiryYear and expiryMonth,
            // and this shows a different message than an empty date.
            if (!HashUtils.isYearMonthNotAfter(expiryYear, expiryMonth)) {
                showErrorResource(2, R.string.pay_invalid_date);
                return false;
            }
        }
        return true;
    }

    private boolean checkSecurityCode(){
        if (cvvContainer.getVisibility() == View.VISIBLE) {
            String securityCode = securityCodeEdit.getText().toString();
            // The CVV must be exactly 3 characters whenever its row is visible.
            if (TextUtils.isEmpty(securityCode) || securityCode.length() != 3){
                showErrorResource(2, R.string.pay_input_cvv_number);
                return false;
            }
        }
        return true;
    }

    private boolean checkPhoneNumber(){
        String phoneNumber = phoneEdit.getText().toString();
        // The phone field is checked in every layout and must be exactly 11 characters long; the
        // characters themselves are not checked.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            showErrorResource(3, R.string.pay_input_phone_number);
            return false;
        }
        return true;
    }

    /**
     * Used for 1001 and 1002. Each check runs in form order and stops at the first failure, so
     * only one error shows per attempt. The ID number, the expiry digits and the CVV are each
     * encrypted with RsaUtils.encryptToBase64 once checked, while empty values are left empty.
     */
    final void submitBindCard(){
        // Checks the card choice directly rather than through checkCardType, so a missing choice
        // is rejected even when the card-type section is hidden.
        if (cardType == null || bankInfo == null) {
            showErrorResource(0, R.string.pay_pick_bank_type);
            return;
        }
        if (!checkCardOwner()){
            return;
        }
        String cardOwner = cardOwnerEdit.getText().toString();
        if (!checkIdNumber()){
            return;
        }
        String idNumber = idNumberEdit.getText().toString();
        if (!TextUtils.isEmpty(idNumber)) {
            idNumber = RsaUtils.encryptToBase64(idNumber, RsaUtils.publicKey);
        }
        if (!checkValidateDate()){
            return;
        }
        String validateDate = validateDateText.getText().toString();
        // "MM/YY" becomes four digits before encryption; for example, "09/05" is sent as the
        // encrypted form of "0905".
        validateDate = validateDate.replace("/", "");
        if (!TextUtils.isEmpty(validateDate)) {
            validateDate = RsaUtils.encryptToBase64(validateDate, RsaUtils.publicKey);
        }
        if (!checkSecurityCode()){
            return;
        }
        String securityCode = securityCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(securityCode)) {
            securityCode = RsaUtils.encryptToBase64(securityCode, RsaUtils.publicKey);
        }
        if (!checkPhoneNumber()){
            return;
        }
        final String phoneNumber = phoneEdit.getText().toString();
        final BindCardInfo bindCardInfo = new BindCardInfo();
        // The card number comes only from the card-bin prefill; the form has no card-number field.
        if (cardBinInfo != null) {
            bindCardInfo.cardNo = cardBinInfo.cardNumber;
        }
        bindCardInfo.bankName = bankInfo.bankName;
        bindCardInfo.bankCode = bankInfo.bankCode;
        bindCardInfo.credentialNum = idNumber;
        // The ID type label's text is sent as the credential type.
        bindCardInfo.credentialType = idTypeText.getText().toString();
        bindCardInfo.cvvNum = securityCode;
        bindCardInfo.dbcr = cardType.code;
        bindCardInfo.phoneNum = phoneNumber;
        // A userName from the arguments wins over the typed owner name. In 1002 the owner field is
        // hidden, so the argument value is the only one available.
        if (TextUtils.isEmpty(userName)){
            bindCardInfo.userName = cardOwner;
        }else{
            bindCardInfo.userName = userName;
        }
        bindCardInfo.validityDate = validateDate;
        showLoadingDialog();
        bindCardRequest = PaymentRequests.checkCardAuthenticity(uid, buyerId, uss, bindCardInfo,
                new Callback<BankCardInfo>() {

                    @Override
                    public void onFailure(RequestError failure) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getActivity(), getString(R.string.pay_request_error));
                    }

                    @Override
                    public void onSuccess(BankCardInfo bindCardModel) {
                        dismissLoadingDialog();
                        // A null success result is treated like a failed request.
                        if (bindCardModel == null){
                            ToastUtils.showToast(getActivity(), getString(R.string.pay_request_error));
                        } else {
                            // On success the SMS step gets the BindCardInfo, the phone number and
                            // the notifyToken from the server. Request code 1001 routes its result
                            // to onActivityResult.
                            Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_SMS_VERIFY", SmsCodeVerifyActivity.class);
                            intent.putExtra("buyerId", buyerId);
                            intent.putExtra("uid", uid);
                            intent.putExtra("uss", uss);
                            intent.putExtra("actionType", SmsCodeVerifyActivity.TYPE_BIND_CARD);
                            intent.putExtra("bindCardInfo", bindCardInfo);
                            intent.putExtra("mobile", phoneNumber);
                            intent.putExtra("notifyToken", bindCardModel.notifyToken);
                            if (!TextUtils.isEmpty(promotionCode)){
                                intent.putExtra("promotionCode", promotionCode);
                            }
                            startActivityForResult(intent, 1001);
                        }
                    }
                });
    }

    /**
     * Used for 1004. The checks and encryption follow submitBindCard, but the card-type check goes
     * through checkCardType and the card number is copied only if it is non-empty. The request
     * binds the card and pays together, using token, clientType and promotionCode.
     */
    private void submitBindCardByToken(String notifyToken) {

        if (!checkCardType()) {
            return;
        }
        if (!checkCardOwner()) {
            return;
        }
        String cardOwner = cardOwnerEdit.getText().toString();
        if (!checkIdNumber()) {
            return;
        }
        String idNumber = idNumberEdit.getText().toString();
        if (!TextUtils.isEmpty(idNumber)) {
            idNumber = RsaUtils.encryptToBase64(idNumber, RsaUtils.publicKey);
        }
        if (!checkValidateDate()) {
            return;
        }
        String validateDate = validateDateText.getText().toString();
        validateDate = validateDate.replace("/", "");
        if (!TextUtils.isEmpty(validateDate)) {
            validateDate = RsaUtils.encryptToBase64(validateDate, RsaUtils.publicKey);
        }
        if (!checkSecurityCode()) {
            return;
        }
        String securityCode = securityCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(securityCode)) {
            securityCode = RsaUtils.encryptToBase64(securityCode, RsaUtils.publicKey);
        }
        if (!checkPhoneNumber()) {
            return;
        }
        final String phoneNumber = phoneEdit.getText().toString();
        showLoadingDialog();
        final BindCardInfo bindCardInfo = new BindCardInfo();
        if (cardBinInfo != null && !TextUtils.isEmpty(cardBinInfo.cardNumber)) {
            bindCardInfo.cardNo = cardBinInfo.cardNumber;
        }
        bindCardInfo.bankName = bankInfo.bankName;
        bindCardInfo.bankCode = bankInfo.bankCode;
        bindCardInfo.credentialNum = idNumber;
        bindCardInfo.credentialType = idTypeText.getText().toString();
        bindCardInfo.cvvNum = securityCode;
        bindCardInfo.dbcr = cardType.code;
        bindCardInfo.phoneNum = phoneNumber;
        if (TextUtils.isEmpty(userName)){
            bindCardInfo.userName = cardOwner;
        }else{
            bindCardInfo.userName = userName;
        }
        bindCardInfo.validityDate = validateDate;
        // showLoadingDialog was already called before BindCardInfo was built, so at this point it
        // is called for a second time.
        showLoadingDialog();
        bindByTokenRequest = PaymentRequests.bindCardAndPay(this.uid, this.buyerId, this.uss, this.token,this.clientType, promotionCode, bindCardInfo,
                new Callback<PrePayInfo>() {
                    @Override
                    public void onFailure(RequestError failure) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getActivity(), getString(R.string.pay_request_error));
                    }

                    @Override
                    public void onSuccess(PrePayInfo prePayInfo) {
                        if (prePayInfo == null){
                            dismissLoadingDialog();
                            ToastUtils.showToast(getActivity(), getString(R.string.pay_request_error));
                            return;
                        }
                        // The loading dialog is dismissed only on the error path;
                        // handlePrePayResult decides what happens on success.
                        handlePrePayResult(prePayInfo, bindCardInfo, phoneNumber, promotionCode);
                    }
                });
    }

    /**
     * Shared by the 1004 and 1005/1006 flows. A payResult whose status is not 10001 opens SMS
     * verification with actionType 2. A null payResult, or status 10001, shows the server message
     * (or an empty toast when there is no payResult) and records an analytics event.
     */
    private void handlePrePayResult(PrePayInfo prePayInfo, BindCardInfo bindCardInfo, String phoneNumber, String promotionCode) {
        if (prePayInfo.payResult != null && prePayInfo.payResult.status != 10001){
            FragmentActivity activity = getActivity();
            if (activity != null){
                Intent intent = IntentUtils.createIntent(activity, "com.fenvolin.payment.ACTION_SMS_VERIFY",
                        SmsCodeVerifyActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("buyerId", buyerId);
                intent.putExtra("uss", uss);
                intent.putExtra("token", token);
                intent.putExtra("ct", clientType);
                intent.putExtra("payByBindCard", true);
                // Only 1004 adds the firstPayByBindCard flag, which lets the verification screen
                // tell the two flows apart.
                if(actionType == 1004){
                    intent.putExtra("firstPayByBindCard", true);
                }
                intent.putExtra("bindCardInfo", bindCardInfo);
                intent.putExtra("mobile", phoneNumber);
                intent.putExtra("notifyToken", prePayInfo.payResult.notifyToken);
                intent.putExtra("actionType", 2);
                if (!TextUtils.isEmpty(promotionCode)){
                    intent.putExtra("promotionCode", promotionCode);
                }
                startActivityForResult(intent, 1001);
            }
        }else{
            ToastUtils.showToast(getActivity(), prePayInfo.payResult != null ? prePayInfo.payResult.message : "");
            // Picks the handle of the flow that ran, so that the event records that request's tag,
            // or null if there is none.
            RequestHandle prePayRequest = actionType == 1004 ? bindByTokenRequest : bindByPayTypeRequest;
            AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.buildEventParams(10008, 2, 8, prePayRequest != null ? prePayRequest.tag : null));
            dismissLoadingDialog();
        }
    }

    /**
     * Sets result code 100001 on the hosting activity and finishes it. It calls getActivity()
     * without a null check, so the fragment must be attached when this runs.
     */
    final void finishWithSuccess(){
        getActivity().setResult(100001);
        getActivity().finish();
    }

    /**
     * Used for 1005 and 1006. Validation and encryption match submitBindCard, but cardNo is never
     * set and payTypeInfo from the arguments is sent. showLoadingDialog is also called twice here.
     */
    private void submitBindCardByPayType(String notifyToken) {
        if (cardType == null || bankInfo == null) {
            showErrorResource(0, R.string.pay_pick_bank_type);
            return;
        }
        if (!checkCardOwner()){
            return;
        }
        String cardOwner = cardOwnerEdit.getText().toString();
        if (!checkIdNumber()){
            return;
        }
        String idNumber = idNumberEdit.getText().toString();
        if (!TextUtils.isEmpty(idNumber)) {
            idNumber = RsaUtils.encryptToBase64(idNumber, RsaUtils.publicKey);
        }
        if (!checkValidateDate()){
            return;
        }
        String validateDate = validateDateText.getText().toString();
        validateDate = validateDate.replace("/", "");
        if (!TextUtils.isEmpty(validateDate)) {
            validateDate = RsaUtils.encryptToBase64(validateDate, RsaUtils.publicKey);
        }
        if (!checkSecurityCode()){
            return;
        }
        String securityCode = securityCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(securityCode)) {
            securityCode = RsaUtils.encryptToBase64(securityCode, RsaUtils.publicKey);
        }
        if (!checkPhoneNumber()){
            return;
        }
        final String phoneNumber = phoneEdit.getText().toString();
        showLoadingDialog();
        final BindCardInfo bindCardInfo = new BindCardInfo();
        bindCardInfo.bankName = bankInfo.bankName;
        bindCardInfo.bankCode = bankInfo.bankCode;
        bindCardInfo.credentialNum = idNumber;
        bindCardInfo.credentialType = idTypeText.getText().toString();
        bindCardInfo.cvvNum = securityCode;
        bindCardInfo.dbcr = cardType.code;
        bindCardInfo.phoneNum = phoneNumber;
        if (TextUtils.isEmpty(userName)){
            bindCardInfo.userName = cardOwner;
        }else{
            bindCardInfo.userName = userName;
        }
        bindCardInfo.validityDate = validateDate;
        showLoadingDialog();
        bindByPayTypeRequest = PaymentRequests.bindCardAndPayByPayType(this.uid, this.buyerId, this.uss, this.token, this.clientType, promotionCode, this.payTypeInfo, bindCardInfo,
                new Callback<PrePayInfo>() {
                    @Override
                    public void onFailure(RequestError failure) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getActivity(), getString(R.string.pay_request_error));
                    }

                    @Override
                    public void onSuccess(PrePayInfo prePayInfo) {
                        if (prePayInfo == null){
                            dismissLoadingDialog();
                            ToastUtils.showToast(getActivity(), getString(R.string.pay_request_error));
                            return;
                        }
                        handlePrePayResult(prePayInfo, bindCardInfo, phoneNumber, promotionCode);
                    }
                });
    }

    /**
     * Used for 1003, which checks an existing card by cardId. No card type or CVV is checked or
     * sent. The encrypted ID and date start as "" and stay "" when their inputs are empty, and
     * those same values are passed to the SMS step.
     */
    final void queryBindCardByCardId(){
        if (!checkCardOwner()){
            return;
        }
        String cardOwner = cardOwnerEdit.getText().toString();
        if (!checkIdNumber()){
            return;
        }
        String idNumber = idNumberEdit.getText().toString();
        String encryptedIdNumber = "";
        if (!TextUtils.isEmpty(idNumber)) {
            encryptedIdNumber = RsaUtils.encryptToBase64(idNumber, RsaUtils.publicKey);
        }
        if (!checkValidateDate()){
            return;
        }
        String validateDate = validateDateText.getText().toString();
        validateDate = validateDate.replace("/", "");
        String encryptedValidateDate = "";
        if (!TextUtils.isEmpty(validateDate)) {
            encryptedValidateDate = RsaUtils.encryptToBase64(validateDate, RsaUtils.publicKey);
        }
        if (!checkPhoneNumber()){
            return;
        }
        final String phoneNumber = phoneEdit.getText().toString();
        // Final copies so that the anonymous callback can read them when it builds the
        // verification intent.
        final String owner = cardOwner;
        final String idCard = encryptedIdNumber;
        final String cardDate = encryptedValidateDate;
        showLoadingDialog();
        bindByCardIdRequest = PaymentRequests.checkBankCard(uid, buyerId, uss, cardId, cardOwner,
                encryptedIdNumber, encryptedValidateDate, phoneNumber,
                new Callback<Boolean>() {
                    @Override
                    public void onFailure(RequestError failure) {
                        dismissLoadingDialog();
                        // handleErrorCode, from the base class, gets the first chance to handle
                        // the error code. Only errors it does not claim show a toast and are
                        // logged with the request tag.
                        if (!handleErrorCode(failure.error.getErrorCode())) {
                            ToastUtils.showErrorToast(getActivity(), failure.error);
                            AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.buildErrorEventParams(10026, 10, 13, bindByCardIdRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Boolean checked) {
                        dismissLoadingDialog();
                        // A true result opens SMS verification with actionType 4 and the card
                        // details. A false result means the server rejected the details, so a
                        // toast is shown and the event is recorded without an error code.
                        if (checked.booleanValue()) {
                            Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_SMS_VERIFY", SmsCodeVerifyActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("buyerId", buyerId);
                            intent.putExtra("uss", uss);
                            intent.putExtra("bankCardId", cardId);
                            intent.putExtra("idName", owner);
                            intent.putExtra("idCard", idCard);
                            intent.putExtra("cardDate", cardDate);
                            intent.putExtra("mobile", phoneNumber);
                            intent.putExtra("actionType", 4);
                            startActivityForResult(intent, 1001);
                            return;
                        }
                        ToastUtils.showToastResId(getActivity(), R.string.pay_check_bankcard_info_error);
                        AnalysisTracker.recordBasic(getActivity(), 0, EventParamUtils.buildEventParams(10026, 10, 13, bindByCardIdRequest.tag));
                    }
                });
    }

    @Override
    public void onDateSelected(int month, int year) {
        // Date picks are logged only for 1004 and 1005; 1006 starts a session but logs no event
        // here.
        if (actionType == 1004) {
            AnalysisTracker.recordEvent(getActivity(), "2101", 1, "a68b3f.9y026cna.info.validdate");
        } else if (actionType == 1005){
            AnalysisTracker.recordEvent(getActivity(), "2101", 1, "a68b3f.vfm3j9np.info.validdate");
        }
        this.expiryMonth = month;
        this.expiryYear = year;
        // year % 100 keeps the last two digits, zero-padded: month 9 with a year ending in 05
        // gives "09/05".
        validation = String.format(Locale.getDefault(), "%02d/%02d", month, year % 100);
        validateDateText.setText(validation);
        // Clears the date error at once, since picking a date is the only way this field changes.
        clearErrorForView(validateDateText);
        updateNextButtonState();
    }

    final void loadBankList(){
        // The request is created before the loading dialog, because the dialog receives the
        // handle. Each success path dismisses the dialog before its result is used.
        bankListRequest = PaymentRequests.getSupportBankList(uid, buyerId, uss, new Callback<SupportBankResult>() {
            @Override
            public void onFailure(RequestError failure) {
                dismissLoadingDialog();
                if (!handleErrorCode(failure.error.getErrorCode())) {
                    ToastUtils.showErrorToast(getActivity(), failure.error);
                }
            }

            @Override
            public void onSuccess(SupportBankResult result) {
                dismissLoadingDialog();
                // A result without a bank map leaves bankCardMap null, so the next tap requests
                // the list again.
                if (result.banksByCardType != null) {
                    bankCardMap = result.banksByCardType;
                    showBankCardPicker();
                }
            }
        });
        showLoadingDialog(bankListRequest);
    }

    /**
     * Cancels every request handle still held, including ones that have already finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bankListRequest != null) {
            bankListRequest.cancel();
        }
        if (bindCardRequest != null) {
            bindCardRequest.cancel();
        }
        if (bindByCardIdRequest != null) {
            bindByCardIdRequest.cancel();
        }
        if (bindByTokenRequest != null) {
            bindByTokenRequest.cancel();
        }
        if (bindByPayTypeRequest != null) {
            bindByPayTypeRequest.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleExitResult, from the base class, is given any OK result with data first; if it
        // returns true, nothing else runs, not even super.
        if (resultCode == Activity.RESULT_OK && data != null && handleExitResult(data)){
            return;
        }
        Activity activity = getActivity();
        // Every SMS verification launch uses request code 1001. An OK result is passed to the
        // activity with its data, result code 10001 is turned into 100002, and any other result
        // code leaves the activity open.
        if (activity != null && requestCode == 1001){
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else if (resultCode == 10001) {
                activity.setResult(100002);
                activity.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
