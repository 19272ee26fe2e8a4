/*
 * Click handler that opens the bank card number input screen for a result. It copies the uid,
 * buyerId and uss from MyBankCardFragment into the intent. It adds the holder name only when the
 * fragment's loaded bank result carries a non-empty userName, so the next screen can show the
 * owner.
 */
package com.fenvolin.payment.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvolin.payment.activity.InputBankcardNumberActivity;
import com.fenvolin.payment.util.IntentUtils;

/**
 * Holds the fragment so each click reads its current field values rather than values captured at
 * construction.
 */
class AddBankCardClickListener implements View.OnClickListener {

    private final MyBankCardFragment fragment;

    AddBankCardClickListener(final MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = IntentUtils.createIntent(fragment.getActivity(),
                "com.fenvolin.payment.ACTION_INPUT_BANKCARD_INFO", InputBankcardNumberActivity.class);
        intent.putExtra("uid", fragment.suid);
        intent.putExtra("buyerId", fragment.userId);
        intent.putExtra("uss", fragment.uss);
        if (fragment.userBankResult != null && fragment.userBankResult.userInfo != null) {
            if (!TextUtils.isEmpty(fragment.userBankResult.userInfo.userName)) {
                intent.putExtra("bankcardOwner", fragment.userBankResult.userInfo.userName);
            }
        }
        // Started through the fragment, so result code 1001 comes back to MyBankCardFragment's own
        // onActivityResult.
        fragment.startActivityForResult(intent, 1001);
    }
}
