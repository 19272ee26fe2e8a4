/*
 * Places PickBankCardFragment in the shared wrap layout, with a back button and the pick-bank-card
 * title, and passes the fragment the launch extras.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.PickBankCardFragment;

/**
 * 选择银行卡界面
 */
public class PickBankCardActivity extends BaseActivity{

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_activity_wrap_layout);

        bindBackButton(R.id.btn_top_bar_back);

        setTitleRes(R.id.text_top_bar_title, R.string.pay_pick_bankcard_title);

        // Adding only when no fragment carries the tag keeps the one restored after recreation
        // instead of stacking a second. If newInstance returns null, the container stays empty.
        if (getSupportFragmentManager().findFragmentByTag("TAG_PICK_BANKCARD") == null) {
            PickBankCardFragment fragment = PickBankCardFragment.newInstance(getIntent().getExtras());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container, fragment,
                        "TAG_PICK_BANKCARD").commit();
            }
        }
    }
}
