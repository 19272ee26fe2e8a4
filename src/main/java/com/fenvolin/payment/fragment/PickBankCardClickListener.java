/*
 * Click handler that opens the bank card picker for a result. It passes PasswordManageFragment's
 * uid, buyerId and uss.
 */
package com.fenvolin.payment.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvolin.payment.activity.PickBankCardActivity;
import com.fenvolin.payment.util.IntentUtils;

class PickBankCardClickListener implements View.OnClickListener {

    private final PasswordManageFragment fragment;

    PickBankCardClickListener(final PasswordManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = IntentUtils.createIntent(fragment.getActivity(),
                "com.fenvolin.payment.ACTION_PICK_BANKCARD", PickBankCardActivity.class);
        intent.putExtra("uid", fragment.uid);
        intent.putExtra("buyerId", fragment.buyerId);
        intent.putExtra("uss", fragment.uss);
        // Request code 1002 keeps the picker's result apart from the 1001 password-change result
        // in the same fragment.
        fragment.startActivityForResult(intent, 1002);
    }
}
