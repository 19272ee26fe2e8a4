package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$13 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$13( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // Returns to the payment flow through resumePaymentFlow instead of closing or finishing
        // it.
        presenter.resumePaymentFlow();
    }

    final PaymentPresenter presenter;
}
