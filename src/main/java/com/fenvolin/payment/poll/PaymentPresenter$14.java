package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$14 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$14( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // Closes the page directly; unlike PaymentPresenter$11, loading is not dismissed first and
        // no result is sent.
        presenter.paymentActivity.closePage();
    }

    final PaymentPresenter presenter;
}
