package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$21$2 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$21$2( PaymentPresenter$21 paymentpresenter$21 )
    {
        owner = paymentpresenter$21;
    }

    @Override
    public void onClick( View view )
    {
        // Retry button: requests prepay again, passing null rather than the order number kept by
        // PaymentPresenter$21.
        owner.presenter.requestPrepay( null );
    }

    final PaymentPresenter$21 owner;
}
