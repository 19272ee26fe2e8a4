package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.api.WDPayResult;

class PaymentPresenter$3 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$3( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // Ends the flow with result code 30003, the same as PaymentPresenter$6.
        presenter.finishWithResult( new WDPayResult( presenter.paymentActivity, 30003 ) );
    }

    final PaymentPresenter presenter;
}
