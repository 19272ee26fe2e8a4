/*
 * Opens SearchInputActivity by pointing the inherited intent at it and starting it; no jump fields
 * are read, so nothing is checked and no extras are added here.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.SearchInputActivity;

/**
 *
 * jump to SearchInputActivity.
 *
 */
public class SearchInputJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SearchInputJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        intent.setClass(context, SearchInputActivity.class);
        context.startActivity(intent);
    }

}
