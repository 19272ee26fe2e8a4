/*
 * Shows the password-setup screen: a back button, a skip button and a container filled by
 * PaymentPasswordSetFragment, which receives all of the launch extras. Skip finishes the activity,
 * recording one analytics event first only when payByBindCard is true. A call to accept(true),
 * through the BooleanCallback interface, hides the skip button.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.BooleanCallback;
import com.fenvolin.payment.fragment.PaymentPasswordSetFragment;

public class PaymentPasswordSetActivity extends BaseActivity implements BooleanCallback{

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_payment_password_set);

        bindBackButton(R.id.pay_btn_back);
        findViewById(R.id.password_set_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event tag distinguishes a first bind-card payment from a later one. Without
                // payByBindCard nothing is recorded.
                if (getIntent().getBooleanExtra("payByBindCard", false)) {
                    if (getIntent().getBooleanExtra("firstPayByBindCard", false)) {
                        AnalysisTracker.recordEvent(PaymentPasswordSetActivity.this,
                                "2101", 1, "a68b3f.6u70k4gr.noset.0");
                    } else {
                        AnalysisTracker.recordEvent(PaymentPasswordSetActivity.this,
                                "2101", 1, "a68b3f.hbqelvyo.noset.0");
                    }
                }
                finish();
            }
        });
        addPasswordSetFragment();
    }

    private void addPasswordSetFragment() {
        // After recreation the fragment manager already holds the tagged fragment, which is reused
        // instead of building a second one. Either way it is placed into the container under the
        // same tag.
        PaymentPasswordSetFragment passwordSetFragment =
                (PaymentPasswordSetFragment) getSupportFragmentManager().findFragmentByTag("password_set");
        if (passwordSetFragment == null) {
            passwordSetFragment = PaymentPasswordSetFragment.newInstance(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.password_set_fragment_container,
                passwordSetFragment, "password_set").commit();
    }

    /**
     * Only true hides skip. False leaves the button as it is, and nothing here shows it again.
     */
    @Override
    public void accept(boolean bool) {
        if (bool)
            findViewById(R.id.password_set_skip).setVisibility(View.GONE);
    }
}
