/*
 * Declares the cashier's network operations together with its WeChat hooks. Most methods take the
 * account user id, the user name and the login token, and the payment-flow calls also take
 * passport and passportType. Each request method returns a RequestHandle for the request it
 * starts, and a Callback typed to the result delivers the parsed outcome. The WeChat getter and
 * the three setters configure the implementation rather than sending requests.
 */
package com.fenvolin.payment.api;

import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.BindCardInfo;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.model.StatusInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.BankListResult;
import com.fenvolin.payment.request.BindCardResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.CardBinResult;
import com.fenvolin.payment.request.ConfirmResult;
import com.fenvolin.payment.request.OldPwdResult;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.SupportBankResult;
import com.fenvolin.payment.request.UserBankListResult;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 收银台接口：每个方法发一个请求，结果在主线程交给 callback（实现见 PaymentApiImpl）
 */
public interface PaymentApi {

    RequestHandle prePayWithPayType(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String couponCode, PayTypeInfo payType, Callback<PrePayInfo> callback);

    /**
     * Takes the same inputs as prePayWithPayType, plus a BindCardInfo for the card to use.
     */
    RequestHandle prePayWithPayTypeAndCard(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String couponCode, PayTypeInfo payType, BindCardInfo cardInfo, Callback<PrePayInfo> callback);

    /**
     * Takes a BindCardInfo in place of a PayTypeInfo.
     */
    RequestHandle prePayWithBindCard(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String couponCode, BindCardInfo cardInfo, Callback<PrePayInfo> callback);

    RequestHandle getBankList(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, Callback<BankListResult> callback);

    /**
     * Pays with the entered pay secret and a coupon number against the given BankCardTypeInfo.
     */
    RequestHandle payByPwd(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String paySecret, String couponNumber, BankCardTypeInfo currentBankCardInfo, Callback<PayByPwdResult> callback);

    /**
     * Confirms the payment identified by paymentToken with the given code and coupon number.
     */
    RequestHandle submitPayment(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String paymentToken, String code, String couponNumber, Callback<ConfirmResult> callback);

    /**
     * payOrder names the card by its id string, while payWithBindCard takes a full BindCardInfo.
     * Both deliver a BindCardResult.
     */
    RequestHandle payOrder(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String bankCardId, String couponCode, Callback<BindCardResult> callback);

    RequestHandle payWithBindCard(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, BindCardInfo payCard, String couponCode, Callback<BindCardResult> callback);

    /**
     * The callback receives the bean nested in GetPaymentStateRequest, not a separate model type.
     */
    RequestHandle getPaymentState(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String paymentToken, String next, Callback<GetPaymentStateRequest.GetPaymentStateBean> callback);

    RequestHandle initPay(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, Callback<InitPayInfo> callback);

    /**
     * From here on, the card and password calls take no passport or passportType.
     */
    RequestHandle getUserBankList(String accountUserId, String accountUserName, String loginToken, Callback<UserBankListResult> callback);

    RequestHandle unbindBankCard(String accountUserId, String accountUserName, String loginToken, String bankCardId, Callback<Boolean> callback);

    RequestHandle checkOldPwd(String accountUserId, String accountUserName, String loginToken, String oldPwd, Callback<OldPwdResult> callback);

    RequestHandle resetPassword(String accountUserId, String accountUserName, String loginToken, String ticket, String newPwd, Callback<Boolean> callback);

    RequestHandle getSupportBankList(String accountUserId, String accountUserName, String loginToken, Callback<SupportBankResult> callback);

    /**
     * The argument order differs here: passport comes second, before accountUserName, unlike the
     * other methods, so positional callers must match it.
     */
    RequestHandle getCardBinInfo(String accountUserId, String passport, String accountUserName, String loginToken, String cardNumber, String couponCode, Callback<CardBinResult> callback);

    RequestHandle bindCard(String accountUserId, String accountUserName, String loginToken, BindCardInfo cardInfo, Callback<BankCardInfo> callback);

    RequestHandle checkBankCard(String accountUserId, String accountUserName, String loginToken, String bankCardId, String userName, String credentialNum, String validityDate, String phoneNum, Callback<Boolean> callback);

    /**
     * Takes a plain userId and a seller flag instead of the account fields, and the callback
     * receives a String.
     */
    RequestHandle requestKdid(String userId, boolean isSeller, Callback<String> callback);

    RequestHandle checkSmsCode(String accountUserId, String accountUserName, String loginToken, String phoneNum, String code, Callback<StatusInfo> callback);

    /**
     * WxPayEntryActivity uses this instance to dispatch the Intents that WeChat delivers.
     */
    IWXAPI getWxApi();

    /** Registers the host app's WeChat app id. */
    void setWxAppId(String appId);

    void setPackageName(String packageName);

    void setUserId(String userId);
}
