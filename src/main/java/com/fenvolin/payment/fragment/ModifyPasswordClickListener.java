/*
 * Click handler that opens the password change screen for a result. It passes
 * PasswordManageFragment's publicKey, uid, buyerId and uss as extras.
 */
package com.fenvolin.payment.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvolin.payment.activity.PasswordModifyActivity;
import com.fenvolin.payment.util.IntentUtils;

class ModifyPasswordClickListener implements View.OnClickListener {

    private final PasswordManageFragment fragment;

    ModifyPasswordClickListener(final PasswordManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = IntentUtils.createIntent(fragment.getActivity(), "com.fenvolin.payment.ACTION_MODIFY_PWD",
                PasswordModifyActivity.class);
        intent.putExtra("publicKey", fragment.publicKey);
        intent.putExtra("uid", fragment.uid);
        intent.putExtra("buyerId", fragment.buyerId);
        intent.putExtra("uss", fragment.uss);
        // Result code 1001 returns to PasswordManageFragment's onActivityResult, apart from the
        // 1002 used for picking a bank card.
        fragment.startActivityForResult(intent, 1001);
    }
}
