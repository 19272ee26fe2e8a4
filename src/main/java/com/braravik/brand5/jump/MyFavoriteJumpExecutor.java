/*
 * Opens MyFavoriteActivity by pointing the inherited intent at it and starting it with the
 * executor's context; no jump fields are read, so whatever the inherited intent already holds is
 * carried along.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.MyFavoriteActivity;

/**
 *
 * jump to MyFavoriteActivity.
 *
 */
public class MyFavoriteJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public MyFavoriteJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        intent.setClass(context, MyFavoriteActivity.class);
        context.startActivity(intent);
    }

}
