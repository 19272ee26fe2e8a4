package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$9 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$9( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onClick( View view )
    {
        // Same as PaymentPresenter$11: loading is hidden, then the page closes without delivering
        // a result.
        presenter.paymentActivity.dismissLoading();
        presenter.paymentActivity.closePage();
    }

    final PaymentPresenter presenter;
}
