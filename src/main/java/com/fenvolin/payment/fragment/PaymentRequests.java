/*
 * Wraps the payment API for the fragments: every method fetches PaymentApi from PaymentApiProvider
 * with NetContext's application context and forwards its arguments unchanged. Each returns the
 * RequestHandle the caller keeps to cancel the call, and results come back through the given
 * Callback. Several names differ from the API method they call, so search by the API name. No
 * state is kept here.
 */
package com.fenvolin.payment.fragment;

import com.fenvolin.payment.api.PaymentApi;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.net.NetContext;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.model.BindCardInfo;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.request.CardBinResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.OldPwdResult;
import com.fenvolin.payment.request.SupportBankResult;
import com.fenvolin.payment.request.UserBankListResult;

/**
 * The cashier calls of the payment pages, through PaymentApi with the application context that the
 * requests keep (NetContext).
 */
public class PaymentRequests {

    /** The state of a payment (processing page refresh). */
    public static RequestHandle queryPayResult(String uid, String buyerId, String uss, String token, String ct,
                                               String notifyToken, String nextFlow,
                                               Callback<GetPaymentStateRequest.GetPaymentStateBean> callback) {
        // Same request as getPaymentState; both names reach PaymentApi.getPaymentState.
        return getPaymentState(uid, buyerId, uss, token, ct, notifyToken, nextFlow, callback);
    }

    /** The state of a payment (the H5 cashier's payNotify page). */
    public static RequestHandle getPaymentState(String uid, String buyerId, String uss, String token, String ct,
                                                String notifyToken, String nextFlow,
                                                Callback<GetPaymentStateRequest.GetPaymentStateBean> callback) {
        // Inlines the same lookup that api() does.
        return PaymentApiProvider.getApi(NetContext.getAppContext())
                .getPaymentState(uid, buyerId, uss, token, ct, notifyToken, nextFlow, callback);
    }

    private static PaymentApi api() {
        // Looked up again on every call; nothing is cached in this class.
        return PaymentApiProvider.getApi(NetContext.getAppContext());
    }

    /** The payment uid (kdid) of an app user. */
    public static RequestHandle fetchSuid(String userId, boolean isSeller, Callback<String> callback) {
        // Calls requestKdid; the isSeller flag is passed through as is.
        return api().requestKdid(userId, isSeller, callback);
    }

    /** The user's bound cards. */
    public static RequestHandle fetchUserBankList(String uid, String buyerId, String uss, Callback<UserBankListResult> callback) {
        return api().getUserBankList(uid, buyerId, uss, callback);
    }

    /** The banks the cashier supports, by card type. */
    public static RequestHandle getSupportBankList(String uid, String buyerId, String uss, Callback<SupportBankResult> callback) {
        return api().getSupportBankList(uid, buyerId, uss, callback);
    }

    /** The bank and card type of a card number (card BIN). */
    public static RequestHandle queryCardBin(String uid, String token, String buyerId, String uss, String cardNumber,
                                             String promotionCode, Callback<CardBinResult> callback) {
        // Calls getCardBinInfo; promotionCode goes along with the card number.
        return api().getCardBinInfo(uid, token, buyerId, uss, cardNumber, promotionCode, callback);
    }

    /** Sends the card data for binding; the answer carries the notifyToken of the SMS check. */
    public static RequestHandle checkCardAuthenticity(String uid, String buyerId, String uss, BindCardInfo cardInfo,
                                                      Callback<BankCardInfo> callback) {
        // Calls bindCard; SmsCodeVerifyFragment also uses it to resend the SMS code when binding a
        // card, taking the new notifyToken from the answer.
        return api().bindCard(uid, buyerId, uss, cardInfo, callback);
    }

    /** Checks a bound card's owner data again (forgotten password). */
    public static RequestHandle checkBankCard(String uid, String buyerId, String uss, String bankCardId, String userName,
                                               String credentialNum, String cardDate, String phoneNum,
                                               Callback<Boolean> callback) {
        // SmsCodeVerifyFragment calls this again to resend the code in its actionType 4 flow,
        // passing idName, idCard and its mobile as userName, credentialNum and phoneNum.
        return api().checkBankCard(uid, buyerId, uss, bankCardId, userName, credentialNum, cardDate, phoneNum, callback);
    }

    /** Pays an order with a new card. */
    public static RequestHandle bindCardAndPay(String uid, String buyerId, String uss, String token, String ct,
                                               String promotionCode, BindCardInfo cardInfo, Callback<PrePayInfo> callback) {
        // Calls prePayWithBindCard; the SMS page resends its code with this call and reads
        // payResult.status and payResult.notifyToken from the answer.
        return api().prePayWithBindCard(uid, buyerId, uss, token, ct, promotionCode, cardInfo, callback);
    }

    /** Pays an order with a new card of the chosen pay type. */
    public static RequestHandle bindCardAndPayByPayType(String uid, String buyerId, String uss, String token, String ct,
                                                        String promotionCode, PayTypeInfo payType, BindCardInfo cardInfo,
                                                        Callback<PrePayInfo> callback) {
        // Calls prePayWithPayTypeAndCard, with the chosen PayTypeInfo added to the arguments of
        // bindCardAndPay.
        return api().prePayWithPayTypeAndCard(uid, buyerId, uss, token, ct, promotionCode, payType, cardInfo, callback);
    }

    /** Checks the old password; a pass gives the ticket of the new one. */
    public static RequestHandle checkOldPassword(String uid, String buyerId, String uss, String oldPwd, Callback<OldPwdResult> callback) {
        return api().checkOldPwd(uid, buyerId, uss, oldPwd, callback);
    }

    /** Sets the new password with a ticket. */
    public static RequestHandle resetPassword(String uid, String buyerId, String uss, String ticket, String newPwd,
                                              Callback<Boolean> callback) {
        return api().resetPassword(uid, buyerId, uss, ticket, newPwd, callback);
    }
}
