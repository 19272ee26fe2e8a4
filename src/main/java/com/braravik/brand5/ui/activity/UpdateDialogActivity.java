/*
 * Shows stored update info as a dialog-style screen. onCreate loads the UpdateResponse and
 * finishes at once if there is none; otherwise it shows the response's description. onUpdate
 * starts the update and closes the screen, while onClose only closes it.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.utils.AppUpdater;
import com.jalnelix.wdupdate.lib.UpdateResponse;

public class UpdateDialogActivity extends Activity {
    private UpdateResponse updateResponse;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateResponse = AppUpdater.loadUpdateInfo(this);
        if (updateResponse == null) {
            finish();
        } else {
            setContentView(R.layout.brand5_activity_update_dialog);
            TextView msgTV = (TextView) findViewById(R.id.brand5_update_msg_tv);
            msgTV.setText(updateResponse.description);
            // When updateType is 2, the close button is removed, leaving the update button as the
            // only way out.
            if (updateResponse.updateType == 2) {
                Button closeBtn = (Button) findViewById(R.id.brand5_dialog_close_btn);
                closeBtn.setVisibility(View.GONE);
            }
        }
    }

    public void onUpdate(View view) {
        // The info is loaded again here rather than read from the updateResponse field.
        AppUpdater.startUpdate(this, AppUpdater.loadUpdateInfo(this));
        finish();
    }

    public void onClose(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, Back included, so the screen can only be left through its
        // buttons.
        return true;
    }
}
