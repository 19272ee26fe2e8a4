package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$5 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$5( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // The click is only forwarded to notifyCancelled; no page handling happens here.
        presenter.notifyCancelled();
    }

    final PaymentPresenter presenter;
}
