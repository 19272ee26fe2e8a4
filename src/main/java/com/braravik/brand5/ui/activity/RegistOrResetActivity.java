/*
 * Hosts the register and reset-password steps as fragments in R.id.content. The intent's "id"
 * chooses the first fragment. PAGER_OF_RESET opens step two in reset mode with the "data" string.
 * PAGER_OF_GET_PASSWORD opens step one in reset mode. Any other value opens step one for
 * registration. onGetPhone replaces the current fragment with step two in register mode. The
 * SHOW_* ids build tip dialogs for register and reset errors.
 */
package com.braravik.brand5.ui.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.dialog.TipDialog;
import com.braravik.brand5.ui.fragment.BaseFragment;
import com.braravik.brand5.ui.fragment.PhoneListener;
import com.braravik.brand5.ui.fragment.RegistFragmentS1;
import com.braravik.brand5.ui.fragment.RegistFragmentS2;

public class RegistOrResetActivity extends ToolbarActivity implements PhoneListener {
    public static final int PAGER_OF_REGISTER = 1;
    public static final int PAGER_OF_RESET = 2;
    public static final int PAGER_OF_GET_PASSWORD = 3;

    public static final int SHOW_RESET_DIALOG = 101;
    public static final int SHOW_REGISTER_DIALOG = 102;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
    }

    private void initView() {
        // A missing extra defaults to the register flow.
        final int id = getIntent().getIntExtra("id", PAGER_OF_REGISTER);
        BaseFragment f = null;
        if (id == PAGER_OF_RESET) {
            setTitle(R.string.password_reset_step_two);
            f = RegistFragmentS2.newInstance(getIntent().getStringExtra("data"), true);
        } else if (id == PAGER_OF_GET_PASSWORD) {
            setTitle(R.string.password_reset_step_one);
            f = RegistFragmentS1.newInstance(true);
        } else {
            setTitle(R.string.password_reset_step_one_register);
            f = RegistFragmentS1.newInstance(false);
        }
        // commitAllowingStateLoss keeps the commit from throwing if the Activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.content, f).commitAllowingStateLoss();
    }

    @Override
    public void onGetPhone(String data) {
        // Replace, not add, removes step one instead of stacking step two over it. No back-stack
        // entry is added, and the flag is false, unlike the reset entry which passes true.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, RegistFragmentS2.newInstance(data, false))
                .commitAllowingStateLoss();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Only the two SHOW_* ids are handled; any other id goes to the superclass.
        if (SHOW_REGISTER_DIALOG == id) {
            dialog = new TipDialog(this);
            ((TipDialog) dialog).setMessage(getString(R.string.password_reset_register_error));
        } else if (SHOW_RESET_DIALOG == id) {
            dialog = new TipDialog(this);
            ((TipDialog) dialog).setMessage(getString(R.string.password_reset_unregister_error));
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
}
