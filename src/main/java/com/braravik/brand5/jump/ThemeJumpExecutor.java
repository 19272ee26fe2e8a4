/*
 * Opens ThemeActivity for a category id from jumpInfo.id, with its title and an optional
 * listPosition parsed from subId. Unlike the sub-theme jump, an empty id blocks the launch and
 * only logs a warning.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ThemeActivity;

public class ThemeJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ThemeJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String title = jumpInfo.title;
        String categoryId = jumpInfo.id;
        if (TextUtils.isEmpty(categoryId)) {
            logger.warn("should jump to ThemeActivity, but categoryId is empty");
        } else {
            intent.setClass(context, ThemeActivity.class);
            intent.putExtra("subjectName", title);
            intent.putExtra("subjectId", categoryId);
            String sPos = jumpInfo.subId;
            if (!TextUtils.isEmpty(sPos)) {
                try {
                    // A subId that is not a decimal int, e.g. "abc", throws NumberFormatException;
                    // it is printed and skipped, and the launch goes ahead without listPosition.
                    int pos = Integer.valueOf(sPos);
                    intent.putExtra("listPosition", pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            context.startActivity(intent);
        }
    }
}
