/*
 * Handles step one of register and of password reset: it checks the phone number entered and then
 * hands it on. newInstance stores the reset flag in the arguments. onClick reads that flag to
 * choose between starting the reset page and finishing this activity, or calling the activity's
 * PhoneListener. The click does nothing when the fragment is detached, and nothing when the
 * activity is neither in reset mode nor a PhoneListener.
 */
package com.braravik.brand5.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.activity.RegistOrResetActivity;

/**
 * Step one of register and of "forgot password": the phone number. Registering goes on to step
 * two in the same screen (PhoneListener); resetting opens the reset page for that number, which
 * hands its result back to whoever asked for this one.
 */
public class RegistFragmentS1 extends BaseFragment implements View.OnClickListener {
    /**
     * This is a key in this fragment's own arguments bundle.
     */
    private static final String KEY_RESET = "reset";

    private EditText mPhoneEdit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * A factory is used so that the reset flag survives in the arguments when the fragment is
     * re-created.
     */
    public static RegistFragmentS1 newInstance(boolean reset) {
        RegistFragmentS1 fragment = new RegistFragmentS1();
        Bundle args = new Bundle();
        args.putBoolean(KEY_RESET, reset);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regist_s1, container, false);
        mPhoneEdit = (EditText) view.findViewById(R.id.et_phone);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String phone = mPhoneEdit.getText().toString().trim();
        // The number is trimmed first and must then be exactly 11 characters: " 13800138000 "
        // passes, while a 10-character entry shows the error on the field.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            mPhoneEdit.setError(getString(R.string.login_phone_error));
            return;
        }
        Activity activity = getActivity();
        // If the fragment is detached there is no activity to start from or to notify, so the
        // click is dropped.
        if (activity == null) {
            return;
        }
        // Missing arguments count as register mode.
        if (getArguments() != null && getArguments().getBoolean(KEY_RESET)) {
            Intent intent = new Intent(activity, RegistOrResetActivity.class);
            intent.putExtra("id", RegistOrResetActivity.PAGER_OF_RESET);
            intent.putExtra("data", phone);
            // FORWARD_RESULT passes the reset page's result to the activity that started this one,
            // since this activity finishes right away.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
            // This activity finishes right after starting the reset page, so that a result can be
            // forwarded from it.
            activity.finish();
        } else if (activity instanceof PhoneListener) {
            ((PhoneListener) activity).onGetPhone(phone);
        }
    }
}
