/*
 * Opens HistoryThemeActivity for a category whose id comes from jumpInfo.id, and also passes the
 * title and themeType. An empty id only logs a warning, and nothing is started.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.HistoryThemeActivity;

/**
 * 
 * jump to HistoryThemeActivity.
 * 
 */
public class HistoryThemeJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public HistoryThemeJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String categoryId = jumpInfo.id;
        // Only the id gates the launch; title and themeType are passed unchecked and may be null.
        if (TextUtils.isEmpty(categoryId)) {
            logger.warn("should jump to HistoryThemeJumpExecutor, but categoryId is empty");
        } else {
            intent.setClass(context, HistoryThemeActivity.class);
            intent.putExtra("subjectName", jumpInfo.title);
            intent.putExtra("subjectId", categoryId);
            intent.putExtra("themeType", jumpInfo.themeType);
            context.startActivity(intent);
        }
    }
}
