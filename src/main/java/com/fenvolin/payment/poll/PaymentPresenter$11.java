package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$11 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$11( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // Hides the loading indicator, then closes the page; no result is delivered through
        // finishWithResult.
        presenter.paymentActivity.dismissLoading();
        presenter.paymentActivity.closePage();
    }

    final PaymentPresenter presenter;
}
