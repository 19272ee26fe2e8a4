package com.fenvolin.payment.fragment;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.SmsCodeVerifyActivity;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Callback for the card check. It carries the entered name, ID, card date and mobile so the
 * success path can pass them on to the SMS verification screen.
 */
class InputBankCardInfoFragment$8
  implements Callback<Boolean>
{
  final InputBankCardInfoFragment fragment;
  final String idName;
  final String idCard;
  final String cardDate;
  final String mobile;
  
  static
  {
    // never true; only keeps a reference to the Predicate class
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  InputBankCardInfoFragment$8(InputBankCardInfoFragment paramInputBankCardInfoFragment, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.fragment = paramInputBankCardInfoFragment;
    this.idName = paramString1;
    this.idCard = paramString2;
    this.cardDate = paramString3;
    this.mobile = paramString4;
  }
  
  @Override
  public void onFailure(RequestFailure paramRequestFailure)
  {
    // The loading dialog is closed first on every outcome, before any toast or navigation.
    this.fragment.dismissLoadingDialog();
    // The toast and the error event happen only when handleErrorCode returns false for this code.
    if (!this.fragment.handleErrorCode(paramRequestFailure.error.getCode()))
    {
      ToastUtils.showErrorToast(this.fragment.getActivity(), paramRequestFailure.error);
      AnalysisTracker.recordBasic(this.fragment.getActivity(), 0, EventParamUtils.buildErrorEventParams(10026, 10, 13, this.fragment.bindByCardIdRequest.requestId, paramRequestFailure.error.getCode(), paramRequestFailure.error.getMessage()));
    }
  }
  
  @Override
  public void onSuccess(Boolean paramBoolean)
  {
    this.fragment.dismissLoadingDialog();
    // Only a true result moves on. False shows the check-error toast and records the same event
    // ids as the failure path, without an error code or message.
    if (paramBoolean.booleanValue())
    {
      Intent intent = IntentUtils.createIntent(this.fragment.getActivity(), "com.fenvolin.payment.ACTION_SMS_VERIFY", SmsCodeVerifyActivity.class);
      intent.putExtra("uid", this.fragment.uid);
      intent.putExtra("buyerId", this.fragment.buyerId);
      intent.putExtra("uss", this.fragment.uss);
      intent.putExtra("bankCardId", this.fragment.cardId);
      intent.putExtra("idName", this.idName);
      intent.putExtra("idCard", this.idCard);
      intent.putExtra("cardDate", this.cardDate);
      intent.putExtra("mobile", this.mobile);
      intent.putExtra("actionType", 4);
      // The result comes back to this fragment under request code 1001.
      this.fragment.startActivityForResult(intent, 1001);
      return;
    }
    ToastUtils.showToastResId(this.fragment.getActivity(), R.string.pay_check_bankcard_info_error);
    AnalysisTracker.recordBasic(this.fragment.getActivity(), 0, EventParamUtils.buildEventParams(10026, 10, 13, this.fragment.bindByCardIdRequest.requestId));
  }
}
