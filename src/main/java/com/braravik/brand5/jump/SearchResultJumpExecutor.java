/*
 * Opens SearchProductResultActivity with a search keyword carried in jumpInfo.id rather than in a
 * field of its own; an empty id only logs a warning.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.SearchProductResultActivity;

/**
 *
 * jump to search result.
 *
 */
public class SearchResultJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SearchResultJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String keyword = jumpInfo.id;
        if (TextUtils.isEmpty(keyword)) {
            logger.warn("id is required for jumpping to SearchResult");
        } else {
            intent.setClass(context, SearchProductResultActivity.class);
            // Only the keyword is passed; title and the other jump fields are ignored.
            intent.putExtra("keyword", keyword);
            context.startActivity(intent);
        }
    }
}
