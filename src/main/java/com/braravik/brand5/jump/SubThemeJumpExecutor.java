/*
 * Opens SubThemeActivity with the subject title, id and themeType, none of them checked, plus an
 * optional list position parsed from subId.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.SubThemeActivity;

public class SubThemeJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SubThemeJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String title = jumpInfo.title;
        String id = jumpInfo.id;
        String themeType = jumpInfo.themeType;
        intent.setClass(context, SubThemeActivity.class);
        intent.putExtra("subjectName", title);
        intent.putExtra("themeType", themeType);
        intent.putExtra("subjectId", id);
        String sPos = jumpInfo.subId;// 商品的位置索引
        if (!TextUtils.isEmpty(sPos)) {
            try {
                // Integer.valueOf accepts only a plain decimal int such as "12" or "-3". A value
                // like "12a", or one outside int range, throws; the exception is caught and
                // printed, and the activity still starts without listPosition.
                int pos = Integer.valueOf(sPos);
                intent.putExtra("listPosition", pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
    }

}
