package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.api.WDPayResult;

class PaymentPresenter$8 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$8( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // Ends the flow with result code 20001, like PaymentPresenter$10 and the finish callback.
        presenter.finishWithResult( new WDPayResult( presenter.paymentActivity, 20001 ) );
    }

    final PaymentPresenter presenter;
}
