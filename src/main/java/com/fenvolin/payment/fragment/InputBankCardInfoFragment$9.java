package com.fenvolin.payment.fragment;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.request.SupportBankResult;
import com.fenvolin.payment.util.ToastUtils;

class InputBankCardInfoFragment$9
  implements Callback<SupportBankResult>
{
  final InputBankCardInfoFragment fragment;
  
  static
  {
    // never true; only keeps a reference to the Predicate class
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  InputBankCardInfoFragment$9(InputBankCardInfoFragment paramInputBankCardInfoFragment)
  {
    this.fragment = paramInputBankCardInfoFragment;
  }
  
  @Override
  public void onFailure(RequestFailure paramRequestFailure)
  {
    this.fragment.dismissLoadingDialog();
    // The error toast appears only when handleErrorCode returns false.
    if (!this.fragment.handleErrorCode(paramRequestFailure.error.getCode())) {
      ToastUtils.showErrorToast(this.fragment.getActivity(), paramRequestFailure.error);
    }
  }
  
  @Override
  public void onSuccess(SupportBankResult paramSupportBankResult)
  {
    this.fragment.dismissLoadingDialog();
    // A null banksByCardType keeps the previous bankCardMap, opens no picker and shows no message.
    if (paramSupportBankResult.banksByCardType != null)
    {
      this.fragment.bankCardMap = paramSupportBankResult.banksByCardType;
      this.fragment.showBankCardPicker();
    }
  }
}
