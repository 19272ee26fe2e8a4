package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.widget.PasswordInputEditText;

class PaymentPresenter$20 implements Callback<InitPayInfo>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$20( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onSuccess( InitPayInfo initpayinfo )
    {
        // Sets bit 2 of stage and keeps any bits already set, before the init info is stored and
        // the flow continues.
        presenter.stage = presenter.stage | 2;
        presenter.initPayInfo = initpayinfo;
        presenter.continueAfterPayment();
        // The static key is shared by every password field, and it is set only after
        // continueAfterPayment has run.
        PasswordInputEditText.secretKey = initpayinfo.secretKey;
    }

    @Override
    public void onFailure( RequestFailure requestfailure )
    {
        presenter.paymentActivity.dismissPageLoading();
        if( presenter.handleOption( requestfailure.error.getCode() ) )
        {
            return;
        } else
        {
            presenter.handleRequestFailure( requestfailure );
            return;
        }
    }

    final PaymentPresenter presenter;
}
