/*
 * Click handler that opens the password management screen with MyBankCardFragment's uid, buyerId
 * and uss. When the fragment holds a bank result, it also passes that result's card list and
 * publicKey.
 */
package com.fenvolin.payment.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvolin.payment.activity.PasswordManageActivity;
import com.fenvolin.payment.util.IntentUtils;

class ManagePasswordClickListener implements View.OnClickListener {

    private final MyBankCardFragment fragment;

    ManagePasswordClickListener(final MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = IntentUtils.createIntent(fragment.getActivity(), "com.fenvolin.payment.ACTION_MANAGE_PWD",
                PasswordManageActivity.class);
        intent.putExtra("uid", fragment.suid);
        intent.putExtra("buyerId", fragment.userId);
        intent.putExtra("uss", fragment.uss);
        // Without a loaded bank result the screen is opened with the three ids only, and no card
        // list or key.
        if (fragment.userBankResult != null) {
            intent.putParcelableArrayListExtra("bankCardList", fragment.userBankResult.bankCards);
            intent.putExtra("publicKey", fragment.userBankResult.userInfo.publicKey);
        }

        // Plain startActivity, so nothing comes back to this fragment when the screen closes.
        fragment.startActivity(intent);
    }
}
