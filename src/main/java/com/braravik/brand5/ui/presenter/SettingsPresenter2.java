/*
 * Backs the settings screen with three single-call actions on the application context: an app
 * update check, opening the feedback conversation, and logging the settings tracking string.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.view.EmptyListView;
import com.braravik.brand5.utils.AppUpdater;
import com.braravik.brand5.utils.EventLogger;
import com.fenvolin.feedback.FeedbackManager;

public class SettingsPresenter2 extends BasePresenter<EmptyListView> {
    private Context appContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SettingsPresenter2(Context context) {
        // Only the application context is stored, so the presenter keeps no reference to the
        // calling Activity.
        this.appContext = context.getApplicationContext();
    }

    public void checkUpdate() {
        AppUpdater.checkUpdate(this.appContext);
    }

    public void openFeedback() {
        new FeedbackManager(this.appContext).loadConversationAndNotify();
    }

    public void showStringRes() {
        EventLogger.logEvent(this.appContext.getString(R.string.track_setting));
    }
}
