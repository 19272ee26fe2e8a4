package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$18$1 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$18$1( PaymentPresenter$18 paymentpresenter$18 )
    {
        owner = paymentpresenter$18;
    }

    @Override
    public void onClick( View view )
    {
        // The single dialog button resumes the payment flow; the SMS dialog is not reopened here.
        owner.presenter.resumePaymentFlow();
    }

    final PaymentPresenter$18 owner;
}
