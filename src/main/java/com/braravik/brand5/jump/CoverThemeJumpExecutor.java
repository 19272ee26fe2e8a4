/*
 * Opens CoverThemeActivity for a subject. execute copies the jump's title and id into the
 * inherited intent as subjectName and subjectId, then starts the activity with the executor's
 * context; neither value is checked, so a null title or id is passed along.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.CoverThemeActivity;

/**
 *
 * jump to CoverThemeActivity.
 *
 */
public class CoverThemeJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CoverThemeJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String title = jumpInfo.title;
        String id = jumpInfo.id;
        intent.setClass(context, CoverThemeActivity.class);
        intent.putExtra("subjectName", title);
        intent.putExtra("subjectId", id);
        context.startActivity(intent);
    }

}
