package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$17$2 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$17$2( PaymentPresenter$17 paymentpresenter$17 )
    {
        owner = paymentpresenter$17;
    }

    @Override
    public void onClick( View view )
    {
        // Other button of the verify-error dialog: pays by bank card with the code kept by
        // PaymentPresenter$17 and a null second argument.
        owner.presenter.payByBankcard( owner.code, null );
    }

    final PaymentPresenter$17 owner;
}
