package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$21$1 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$21$1( PaymentPresenter$21 paymentpresenter$21 )
    {
        owner = paymentpresenter$21;
    }

    @Override
    public void onClick( View view )
    {
        // Dismiss button of the retry dialog: returns to the payment flow without a new prepay
        // request.
        owner.presenter.resumePaymentFlow();
    }

    final PaymentPresenter$21 owner;
}
