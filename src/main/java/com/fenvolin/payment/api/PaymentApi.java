package com.fenvolin.payment.api;

import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.BindCardInfo;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.model.StatusInfo;
import com.fenvolin.payment.net.RequestTask;
import com.fenvolin.payment.request.BankListResult;
import com.fenvolin.payment.request.BindCardResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.CardBinResult;
import com.fenvolin.payment.request.ConfirmResult;
import com.fenvolin.payment.request.GetOldPwdDetectResult;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.SupportBankResult;
import com.fenvolin.payment.request.UserBankListResult;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 该类是支付的api接口类.
 */
public interface PaymentApi {

    /**
     * 查询快捷支付银行卡
     */
    public RequestTask queryPayOptions(String appId, String appKey, String orderId,
                                                        String orderToken, String description, Callback<CardBinResult> callback);

    /**
     * 确认订单
     */
    public RequestTask payOrder(String appId, String appKey, String orderId, String orderToken,
                                                 String description, String payToken, Callback<BindCardResult> callback);

    /**
     * 支付，无验证码确认
     */
    public RequestTask submitPayment(String appId, String appKey, String orderId, String orderToken,
                                                      String description, String payToken, String vfCode, Callback<ConfirmResult> callback);

    /**
     * 查询银行卡信息
     */
    public RequestTask queryBankCardInfo(String appId, String appKey, String orderId,
                                                          String orderToken, String description, String payToken, String cardPrefix,
                                                          BankCardTypeInfo bankCardTypeInfo, Callback<PayByPwdResult> callback);

    /**
     * 查询支付状态
     */
    public RequestTask getPaymentState(final String appId, final String appKey, final String payToken,
                        final String orderId, final String orderToken, final String vfCode, final String sign,
                        final Callback<GetPaymentStateRequest.GetPaymentStateBean> callback);

    /**
     * 校验支付结果
     */
    public RequestTask checkPaymentResult(String appId, String appKey, String orderId,
                                                           String orderToken, String description, String payToken, String vfCode,
                                                           String defaultRet, Callback<Boolean> callback);



    /**
     * 获取绑卡列表
     */
    public RequestTask getAccountInfo(String orderId, String appKey,
                                                        String orderToken, String customerNo,
                                                        Callback<UserBankListResult> callback);

    /**
     * 获取短信验证码
     */
    public RequestTask requestSmsCode(String customerNo, boolean isUseFaceAuthNumber, Callback<String> callback);

    /**
     * 下单分支
     */
    public RequestTask prePayWithBindCard(String appId, String appKey,
                                                           String orderId, String orderToken, String description, String description2,
                                                           BindCardInfo bindCardInfo, Callback<PrePayInfo> callback);

    /**
     * 查询订单信息
     */
    public RequestTask queryOrderStatus(String appId, String appKey, String orderId, String orderToken,
                                                         String payToken, String weidaiToken, String weidaiAccountNo,
                                                         String sign, Callback<BankListResult> callback);

    /**
     * 绑卡分支
     */
    public RequestTask bindCard(final String appId, final String orderId,
                                                 final String orderToken,
                                                 final BindCardInfo bindCardInfo, final Callback<BankCardInfo> callback);

    /**
     * 绑卡分支 --- 确认支付返回
     */
    public RequestTask payWithBindCard(String appId, String appKey,
                                                        String orderId, String orderToken, String payToken,
                                                        BindCardInfo bindCardInfo, String vfcode, Callback<ConfirmResult> callback);

    /**
     * 查询卡状态
     */
    public RequestTask queryCardInfo(String appId, String orderId, String orderToken, String payToken, String sign,
                                                      Callback<StatusInfo> callback);

    /**
     * 解绑卡
     */
    public RequestTask unbindCard(String appId, String orderToken, String payToken, Callback<SupportBankResult> callback);

    /**
     * 下单
     */
    public RequestTask initPay(String appId, String appKey, String orderId, String orderToken,
                                                String description, Callback<InitPayInfo> callback);

    /**
     * 查询绑定状态
     */
    public RequestTask checkBindStatus(String card_id, String orderId, String orderToken, String sign,
                                                        Callback<Boolean> callback);

    /**
     * 微贷账户查询
     */
    public RequestTask getOldPwdInfo(String weidaiId, String userToken, String weidaiToken,
                                                      Callback<GetOldPwdDetectResult> callback);

    /**
     * 直接下单：绑卡
     */
    public RequestTask prePayWithPayTypeAndCard(String appId, String orderId, String orderToken,
                                                                String prepayCardToken, String weidaiToken,
                                                                String weidaiAccountNo, PayTypeInfo payTypeInfo, BindCardInfo bindCardInfo,
                                                                Callback<PrePayInfo> callback);

    /**
     * 直接下单：支付方式
     */
    public RequestTask prePayWithPayType(String appId, String orderId, String orderToken,
                                                         String paymentToken, String weidaiToken, String weidaiAccountNo,
                                                         PayTypeInfo payTypeInfo, Callback<PrePayInfo> callback);

    /**
     * 微贷账户支付
     */
    public RequestTask verifyPaySecret(String appId, String orderId, String orderToken,
                                                        String weidaiToken, String secretStr,
                                                        Callback<Boolean> callback);

    /**
     * 获取Api
     */
    public IWXAPI getWxApi();

    /**
     * 设置orderToken
     */
    public void setOrderToken(String orderToken);

    /**
     * 设置用户id
     */
    public void setUserId(String userId);

}
