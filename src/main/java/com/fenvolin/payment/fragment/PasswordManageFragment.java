/*
 * Shows a password management menu with two rows: one opens the modify-password flow and the other
 * goes through PickBankCardClickListener. Both listeners get this fragment, and onCreate fills
 * uid, buyerId, uss and publicKey from the arguments. When a flow reports OK for request 1001 or
 * 1002, the host activity is finished, unless handleExitResult has already taken the result.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.BundleUtils;

public class PasswordManageFragment extends BaseFragment{
    String uid;
    String publicKey;
    String uss;
    String buyerId;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Only the presence of the "uid" key is checked, so an empty value still passes. A null bundle
     * throws.
     */
    public static PasswordManageFragment newInstance(Bundle args) {
        if (args == null || !args.containsKey("uid")) {
            throw new IllegalArgumentException("uid must be a param");
        }
        PasswordManageFragment fragment = new PasswordManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        uid = BundleUtils.getStringOrEmpty(bundle, "uid");
        buyerId = BundleUtils.getStringOrEmpty(bundle, "buyerId");
        uss = BundleUtils.getStringOrEmpty(bundle,"uss");
        publicKey = BundleUtils.getStringOrEmpty(bundle,"publicKey");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_pwd_manage_fragment, container, false);
        RelativeLayout modifyPwdLayout = (RelativeLayout)view.findViewById(R.id.modify_pwd_container);
        RelativeLayout forgetPwdLayout = (RelativeLayout)view.findViewById(R.id.forget_pwd_container);
        modifyPwdLayout.setOnClickListener(new ModifyPasswordClickListener(this));
        forgetPwdLayout.setOnClickListener(new PickBankCardClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK &&
                data != null &&
                handleExitResult(data)){
            return;
        }

        // Both request codes are handled the same way: an OK result closes the host. Other results
        // leave the menu open.
        if(requestCode == 1002 && resultCode == Activity.RESULT_OK){
            finishActivity();
        }
        else if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            finishActivity();
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Does nothing when the fragment is no longer attached.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if(activity != null){
            activity.finish();
        }
    }
}
