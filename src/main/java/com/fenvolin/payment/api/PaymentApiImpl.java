/*
 * Implements the payment API by turning each call's arguments into a string map of request
 * parameters and handing that map, the stored Context and the caller's callback to a request
 * class, whose execute() handle is returned to the caller. Account arguments map to the same keys
 * throughout (uid, buyerId, uss, token, ct), and card details map to a shared set of keys. Almost
 * all values pass through putIfNotEmpty, so null or empty arguments are left out of the map
 * instead of being sent. The WeChat app id and user id are static, so every instance sees the last
 * values set. setUserId also passes the id on to BaseRequest2.
 */
package com.fenvolin.payment.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.BindCardInfo;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.model.PayChanelTypeInfo;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.model.StatusInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.BankListRequest;
import com.fenvolin.payment.request.BankListResult;
import com.fenvolin.payment.request.BaseRequest2;
import com.fenvolin.payment.request.BindCardRequest;
import com.fenvolin.payment.request.BindCardResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.CardBinRequest;
import com.fenvolin.payment.request.CardBinResult;
import com.fenvolin.payment.request.CheckBankCardRequest;
import com.fenvolin.payment.request.CheckMsgRequest;
import com.fenvolin.payment.request.CheckOldPwdRequest;
import com.fenvolin.payment.request.ConfirmPaymentRequest;
import com.fenvolin.payment.request.ConfirmResult;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.GetUserBankListRequest;
import com.fenvolin.payment.request.InitPayRequest;
import com.fenvolin.payment.request.KdidRequest;
import com.fenvolin.payment.request.OldPwdResult;
import com.fenvolin.payment.request.PayByPwdRequest;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.PayCardRequest;
import com.fenvolin.payment.request.PrePayRequest;
import com.fenvolin.payment.request.ResetPasswordRequest;
import com.fenvolin.payment.request.SupportBankListRequest;
import com.fenvolin.payment.request.SupportBankResult;
import com.fenvolin.payment.request.UnbindRequest;
import com.fenvolin.payment.request.UserBankListResult;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment API implementation.
 */
class PaymentApiImpl implements PaymentApi {
    /**
     * Passed to every request object and used to create each IWXAPI; it is stored as given, with
     * no null check.
     */
    private Context context;
    /**
     * Static, so every instance shares the last non-empty value passed to setWxAppId.
     */
    private static String appId = "";
    /**
     * Static like appId, so the last setUserId call on any instance wins; requestKdid's userId
     * parameter shadows this field.
     */
    private static String userId = "";

    /** The host app's package (the WeChat pay callback's <package>.wxapi.WXPayEntryActivity). */
    private static String packageName;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Only stores the context; nothing is registered or requested until a method is called.
     */
    public PaymentApiImpl(Context ctx) {
        context = ctx;
    }

    @Override
    public void setWxAppId(String wxAppId) {
        // An empty or null app id is ignored, which leaves the earlier appId and registration in
        // place.
        if (!TextUtils.isEmpty(wxAppId)) {
            appId = wxAppId;
            // Builds a fresh IWXAPI with a null app id and registers the new id on it; the boolean
            // result of registerApp is ignored.
            WXAPIFactory.createWXAPI(context, null).registerApp(wxAppId);
        }
    }

    /**
     * Unlike setWxAppId there is no empty check, so a null or empty id overwrites both the static
     * field and the value given to BaseRequest2.
     */
    @Override
    public void setUserId(String uId) {
        userId = uId;
        BaseRequest2.setUserId(uId);
    }

    @Override
    public void setPackageName(String name) {
        packageName = name;
    }

    /**
     * Returns a new IWXAPI on each call, created with a null app id rather than the stored appId.
     */
    @Override
    public IWXAPI getWxApi() {
        return WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * The payment-type keys depend on payType's subclass: a BankCardTypeInfo adds bankCardId, and
     * a PayChanelTypeInfo adds instId only when channelType > 0 and instCode only when channelCode
     * is non-empty. For example, channelType 3 with channelCode "" gives instId "3" and no
     * instCode. A null payType skips all of these keys and sends only the coupon and account
     * fields.
     */
    @Override
    public RequestHandle prePayWithPayType(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String couponCode, PayTypeInfo payType, Callback<PrePayInfo> callback) {
        Map<String, String> m = new HashMap<String, String>();
        if(payType != null){
            if(payType instanceof BankCardTypeInfo){
                String bankcardid = ((BankCardTypeInfo)payType).bankCardId;
                // Put directly, so a null bankCardId is stored as a null value rather than being
                // skipped.
                m.put("bankCardId",bankcardid);
            }else if(payType instanceof PayChanelTypeInfo){
                int channelType = ((PayChanelTypeInfo)payType).channelType;
                String channelCode = ((PayChanelTypeInfo)payType).channelCode;
                if(channelType > 0)
                    m.put("instId",channelType+"");
                if(!TextUtils.isEmpty(channelCode))
                    m.put("instCode",channelCode);
            }
            // dbcr and platForm bypass putIfNotEmpty, so null or empty values from payType still
            // go into the map for every non-null payType.
            m.put("dbcr",payType.dbcr);
            m.put("platForm",payType.platForm);
        }
        // 优惠券帐号
        if (!TextUtils.isEmpty(couponCode)) {
            m.put("promotionCode", couponCode);
        }
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "ct", passportType);
        return new PrePayRequest(context, m, callback).execute();
    }

    /**
     * Builds the same payment-type, coupon and account keys as prePayWithPayType, then adds the
     * new card's details. cardInfo is dereferenced without a check and must not be null.
     */
    @Override
    public RequestHandle prePayWithPayTypeAndCard(String accountUserId,
                                                  String accountUserName, String loginToken, String passport,
                                                  String passportType, String couponCode, PayTypeInfo payType, BindCardInfo cardInfo,
                                                  Callback<PrePayInfo> callback) {
        Map<String, String> m = new HashMap<String, String>();
        if(payType != null){
            if(payType instanceof BankCardTypeInfo){
                String bankcardid = ((BankCardTypeInfo)payType).bankCardId;
                m.put("bankCardId",bankcardid);
            }else if(payType instanceof PayChanelTypeInfo){
                int channelType = ((PayChanelTypeInfo)payType).channelType;
                String channelCode = ((PayChanelTypeInfo)payType).channelCode;
                if(channelType > 0)
                    m.put("instId",channelType+"");
                if(!TextUtils.isEmpty(channelCode))
                    m.put("instCode",channelCode);
            }
            m.put("dbcr",payType.dbcr);
            m.put("platForm",payType.platForm);
        }
        if (!TextUtils.isEmpty(couponCode)) {
            m.put("promotionCode", couponCode);
        }
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "ct", passportType);
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "cardNo", cardInfo.cardNo);
        putIfNotEmpty(m, "bankName", cardInfo.bankName);
        putIfNotEmpty(m, "bankCode", cardInfo.bankCode);
        // Runs after payType's dbcr was stored, so a non-empty cardInfo.dbcr replaces it. For
        // example, payType.dbcr "D" and cardInfo.dbcr "C" send "C", while an empty cardInfo.dbcr
        // leaves "D" in place.
        putIfNotEmpty(m, "dbcr", cardInfo.dbcr);

        putIfNotEmpty(m, "userName", cardInfo.userName);
        putIfNotEmpty(m, "credentialType", cardInfo.credentialType);
        putIfNotEmpty(m, "credentialNum", cardInfo.credentialNum);

        putIfNotEmpty(m, "validityDate", cardInfo.validityDate);
        putIfNotEmpty(m, "cvvNum", cardInfo.cvvNum);
        putIfNotEmpty(m, "phoneNum", cardInfo.phoneNum);
        return new PrePayRequest(context, m, callback).execute();
    }

    /**
     * Sends no payment-type keys, only the coupon, the account fields and the full card details;
     * cardInfo must be non-null.
     */
    @Override
    public RequestHandle prePayWithBindCard(String accountUserId,
                                            String accountUserName, String loginToken, String passport,
                                            String passportType, String couponCode, BindCardInfo cardInfo,
                                            Callback<PrePayInfo> callback) {
        Map<String, String> m = new HashMap<String, String>();

        if (!TextUtils.isEmpty(couponCode)) {
            // couponCode is already a non-empty String here, so String.valueOf yields the same
            // text.
            m.put("promotionCode", String.valueOf(couponCode));
        }

        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "ct", passportType);
        putIfNotEmpty(m, "uid", accountUserId);

        putIfNotEmpty(m, "cardNo", cardInfo.cardNo);
        putIfNotEmpty(m, "bankName", cardInfo.bankName);
        putIfNotEmpty(m, "bankCode", cardInfo.bankCode);
        putIfNotEmpty(m, "dbcr", cardInfo.dbcr);

        putIfNotEmpty(m, "userName", cardInfo.userName);
        putIfNotEmpty(m, "credentialType", cardInfo.credentialType);
        putIfNotEmpty(m, "credentialNum", cardInfo.credentialNum);

        putIfNotEmpty(m, "validityDate", cardInfo.validityDate);
        putIfNotEmpty(m, "cvvNum", cardInfo.cvvNum);
        putIfNotEmpty(m, "phoneNum", cardInfo.phoneNum);
        return new PrePayRequest(context, m, callback).execute();
    }

    @Override
    public RequestHandle getBankList(String accountUserId,
                                          String accountUserName, String loginToken, String passport, String passportType, Callback<BankListResult> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "ct", passportType);
        putIfNotEmpty(m, "uid", accountUserId);
        // The constant "2" is never empty, so apiVersion is sent on every call.
        putIfNotEmpty(m, "apiVersion", "2");
        return new BankListRequest(context, m, callback).execute();
    }

    /**
     * Pays with a saved card identified only by currentBankCardInfo.bankCardId, which is read
     * without a null check. The password is sent under "pwd" exactly as passed.
     */
    @Override
    public RequestHandle payByPwd(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String paySecret, String couponNumber, BankCardTypeInfo currentBankCardInfo, Callback<PayByPwdResult> callback) {
        Map<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "ct", passportType);
        if (!TextUtils.isEmpty(couponNumber)) {
            m.put("promotionCode", couponNumber);
        }
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "bankCardId", currentBankCardInfo.bankCardId);
        putIfNotEmpty(m, "pwd", paySecret);
        return new PayByPwdRequest(context, m, callback).execute();
    }

    /**
     * Confirms a payment: the verification code goes out as "message" and paymentToken as
     * "notifyToken", the same keys checkSmsCode and getPaymentState use for those values.
     */
    @Override
    public RequestHandle submitPayment(String accountUserId,
                                       String accountUserName, String loginToken, String passport,
                                       String passportType, String paymentToken, String code, String couponNumber, Callback<ConfirmResult> callback) {
        Map<String, String> m = new HashMap<String, String>();
        // 账户信息
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "ct", passportType);
        // 订单信息
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "message", code);
        putIfNotEmpty(m, "notifyToken", paymentToken);
        // 优惠券信息
        if (!TextUtils.isEmpty(couponNumber)) {
            m.put("promotionCode", couponNumber);
        }
        return new ConfirmPaymentRequest(context, m, callback).execute();
    }

    /**
     * Sends a saved bankCardId through BindCardRequest; payWithBindCard uses the same request type
     * but sends full card details instead.
     */
    @Override
    public RequestHandle payOrder(String accountUserId, String accountUserName, String loginToken, String passport, String passportType, String bankCardId, String couponCode, Callback<BindCardResult> callback) {
        Map<String, String> m = new HashMap<String, String>();
        // 账户信息
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "ct", passportType);
        // 订单信息
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "bankCardId", bankCardId);
        // 优惠券信息
        if (!TextUtils.isEmpty(couponCode)) {
            m.put("promotionCode", String.valueOf(couponCode));
        }
        return new BindCardRequest(context, m, callback).execute();
    }

    /**
     * Unlike prePayWithBindCard and bindCard, bankName is not sent. payCard is dereferenced
     * without a check and must be non-null.
     */
    @Override
    public RequestHandle payWithBindCard(String accountUserId,
                                         String accountUserName, String loginToken, String passport,
                                         String passportType, BindCardInfo payCard, String couponCode, Callback<BindCardResult> callback) {
        Map<String, String> m = new HashMap<String, String>();
        // 账户信息
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "ct", passportType);
        // 订单信息
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "cardNo", payCard.cardNo);
        putIfNotEmpty(m, "bankCode", payCard.bankCode);
        putIfNotEmpty(m, "dbcr", payCard.dbcr);
        putIfNotEmpty(m, "userName", payCard.userName);
        putIfNotEmpty(m, "credentialNum", payCard.credentialNum);
        putIfNotEmpty(m, "credentialType", payCard.credentialType);

        putIfNotEmpty(m, "validityDate", payCard.validityDate);
        putIfNotEmpty(m, "cvvNum", payCard.cvvNum);
        putIfNotEmpty(m, "phoneNum", payCard.phoneNum);
        // 优惠券信息
        if (!TextUtils.isEmpty(couponCode)) {
            m.put("promotionCode", couponCode);
        }

        return new BindCardRequest(context, m, callback).execute();
    }

    /**
     * Polls the payment result: paymentToken goes out as "notifyToken", matching submitPayment,
     * and next as "nextFlow", which is omitted when empty.
     */
    @Override
    public RequestHandle getPaymentState(String accountUserId,
                                         String accountUserName, String loginToken, String passport,
                                         String passportType, String paymentToken, String next, Callback<GetPaymentStateRequest.GetPaymentStateBean> callback) {
        // 发送支付结果请求
        HashMap<String, String> m = new HashMap<String, String>();

        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "ct", passportType);

        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "notifyToken", paymentToken);
        putIfNotEmpty(m, "nextFlow", next);

        return new GetPaymentStateRequest(context, m, callback).execute();
    }

    /**
     * Sends only the five account fields, with no payment-type, coupon or card keys.
     */
    @Override
    public RequestHandle initPay(String accountUserId,
                                  String accountUserName, String loginToken,
                                  String passport, String passportType, Callback<InitPayInfo> callback) {
        // 发送初始化支付请求
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "token", passport);
        putIfNotEmpty(m, "ct", passportType);
        return new InitPayRequest(context, m, callback).execute();
    }

    /**
     * Sends only uid, buyerId and uss; no token or ct is sent.
     */
    @Override
    public RequestHandle getUserBankList(String accountUserId,
                                        String accountUserName, String loginToken,
                                        Callback<UserBankListResult> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        return new GetUserBankListRequest(context, m, callback).execute();
    }

    /**
     * The card to remove is identified by bankCardId; an empty id is simply left out of the map
     * rather than rejected here.
     */
    @Override
    public RequestHandle unbindBankCard(String accountUserId,
                                         String accountUserName, String loginToken,
                                         String bankCardId, Callback<Boolean> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        putIfNotEmpty(m, "bankCardId", bankCardId);
        return new UnbindRequest(context, m, callback).execute();
    }

    /**
     * The old password goes out under "oldPwd" as passed, alongside the three account keys.
     */
    @Override
    public RequestHandle checkOldPwd(String accountUserId,
                                       String accountUserName, String loginToken, String oldPwd,
                                       Callback<OldPwdResult> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        putIfNotEmpty(m, "oldPwd", oldPwd);
        return new CheckOldPwdRequest(context, m, callback).execute();
    }

    /**
     * ticket and newPwd are each dropped when empty, so the request can go out with neither.
     */
    @Override
    public RequestHandle resetPassword(String accountUserId,
                                         String accountUserName, String loginToken,
                                         String ticket, String newPwd, Callback<Boolean> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        putIfNotEmpty(m, "ticket", ticket);
        putIfNotEmpty(m, "newPwd", newPwd);
        return new ResetPasswordRequest(context, m, callback).execute();
    }

    /**
     * Sends only the three account keys; the result type is SupportBankResult.
     */
    @Override
    public RequestHandle getSupportBankList(String accountUserId,
                                    String accountUserName, String loginToken,
                                    Callback<SupportBankResult> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        return new SupportBankListRequest(context, m, callback).execute();
    }

    @Override
    public RequestHandle getCardBinInfo(String accountUserId, String passport, String accountUserName, String loginToken, String cardNumber, String couponCode, Callback<CardBinResult> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        // Created before any parameters are put, so the later entries reach the request only if it
        // keeps the same map reference rather than copying it at construction.
        CardBinRequest request = new CardBinRequest(context, m, callback);
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        putIfNotEmpty(m, "cardNo", cardNumber);

        if (!TextUtils.isEmpty(couponCode)) {
            putIfNotEmpty(m, "promotionCode", couponCode);
        }
        if (!TextUtils.isEmpty(passport)) {
            putIfNotEmpty(m, "token", passport);
        }

        return request.execute();
    }

    /**
     * Binds a new card through PayCardRequest with account and card keys only; no token or ct is
     * sent, and cardInfo must be non-null.
     */
    @Override
    public RequestHandle bindCard(String accountUserId,
                                  String accountUserName, String loginToken, BindCardInfo cardInfo,
                                  Callback<BankCardInfo> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        // 账户信息
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);
        // 银行卡信息
        putIfNotEmpty(m, "cardNo", cardInfo.cardNo);
        putIfNotEmpty(m, "bankName", cardInfo.bankName);
        putIfNotEmpty(m, "bankCode", cardInfo.bankCode);
        putIfNotEmpty(m, "dbcr", cardInfo.dbcr);

        putIfNotEmpty(m, "userName", cardInfo.userName);
        putIfNotEmpty(m, "credentialType", cardInfo.credentialType);
        putIfNotEmpty(m, "credentialNum", cardInfo.credentialNum);

        putIfNotEmpty(m, "validityDate", cardInfo.validityDate);
        putIfNotEmpty(m, "cvvNum", cardInfo.cvvNum);
        putIfNotEmpty(m, "phoneNum", cardInfo.phoneNum);

        return new PayCardRequest(context, m, callback).execute();
    }

    /**
     * The expiry date is sent under "cardDate", not the "validityDate" key used by the card-detail
     * methods, and the card is referred to by bankCardId.
     */
    @Override
    public RequestHandle checkBankCard(String accountUserId,
                                            String accountUserName, String loginToken, String bankCardId, String userName,
                                            String credentialNum, String validityDate, String phoneNum,
                                            Callback<Boolean> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        putIfNotEmpty(m, "userName", userName);
        putIfNotEmpty(m, "credentialNum", credentialNum);
        putIfNotEmpty(m, "bankCardId", bankCardId);
        putIfNotEmpty(m, "cardDate", validityDate);
        putIfNotEmpty(m, "phoneNum", phoneNum);
        return new CheckBankCardRequest(context, m, callback).execute();
    }

    @Override
    public RequestHandle requestKdid(String userId, boolean isSeller,
                                           Callback<String> callback) {

        HashMap<String, String> m = new HashMap<String, String>();
        // userId is sent as the uid parameter.
        putIfNotEmpty(m, "uid", userId);
        // isSeller becomes "1" or "0", never empty, so flag is always sent.
        putIfNotEmpty(m, "flag", isSeller ? "1" : "0");
        return new KdidRequest(context,m, callback).execute();
    }

    @Override
    public RequestHandle checkSmsCode(String accountUserId, String accountUserName, String loginToken, String phoneNum, String code, Callback<StatusInfo> callback) {
        HashMap<String, String> m = new HashMap<String, String>();
        putIfNotEmpty(m, "uid", accountUserId);
        putIfNotEmpty(m, "buyerId", accountUserName);
        putIfNotEmpty(m, "uss", loginToken);

        putIfNotEmpty(m, "mobile", phoneNum);
        putIfNotEmpty(m, "message", code);

        return new CheckMsgRequest(context, m, callback).execute();
    }

    /**
     * Skips the put when the map is null, the key is empty, or the value is null or ""
     * (TextUtils.isEmpty treats both as empty). An existing key is therefore never cleared by an
     * empty value, while a later non-empty value replaces it, as with dbcr in
     * prePayWithPayTypeAndCard.
     */
    private void putIfNotEmpty(Map<String, String> m, String key, String value) {
        if (m != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            m.put(key, value);
        }
    }
}
