package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.activity.PaymentFinishCallback;
import com.fenvolin.payment.api.WDPayResult;

class PaymentPresenter$15
    implements PaymentFinishCallback
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$15( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onComplete()
    {
        // When the finish callback completes, the flow ends with result code 20001, matching
        // PaymentPresenter$8 and PaymentPresenter$10.
        presenter.finishWithResult( new WDPayResult( presenter.paymentActivity, 20001 ) );
    }

    final PaymentPresenter presenter;
}
