/*
 * Starts MainActivity with jumpInfo.id as the "categoryId" extra. It reuses the intent that the
 * base constructor already flagged and tagged with source extras. An empty id is only logged, and
 * nothing starts.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.braravik.brand5.ui.activity.MainActivity;

/**
 *
 * 跳转到分类列表
 */
public class CategoryJumpExecutor extends JumpExecutor {

    public CategoryJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String id = jumpInfo.id;
        if (TextUtils.isEmpty(id)) {
            logger.error("should jump to category list, but categoryId is empty!");
        } else {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("categoryId", id);

            context.startActivity(intent);
        }
    }
}
