package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$4 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$4( PaymentPresenter pp, String s )
    {
        presenter = pp;
        orderNo = s;
    }

    @Override
    public void onClick( View view )
    {
        // Dispatches by pay type for the order number captured when this listener was created.
        presenter.dispatchPayType( orderNo );
    }

    final PaymentPresenter presenter;
    final String orderNo;
}
