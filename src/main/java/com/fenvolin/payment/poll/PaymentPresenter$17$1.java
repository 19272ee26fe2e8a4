package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$17$1 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$17$1( PaymentPresenter$17 paymentpresenter$17 )
    {
        owner = paymentpresenter$17;
    }

    @Override
    public void onClick( View view )
    {
        // Retry button of the verify-error dialog: calls invokePay again with the current
        // presenter state.
        owner.presenter.invokePay();
    }

    final PaymentPresenter$17 owner;
}
