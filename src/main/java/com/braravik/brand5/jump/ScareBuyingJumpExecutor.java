/*
 * Opens ScareBuyingActivity for a channel id. The title falls back to a fixed default when empty,
 * and an optional show position is parsed from subId.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ScareBuyingActivity;
import com.braravik.brand5.utils.ValueParser;

/**
 *
 * jump to ScareBuyingActivity.
 *
 */
public class ScareBuyingJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ScareBuyingJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String channelId = jumpInfo.id;
        // The channel id is the only required field; without it nothing starts.
        if (TextUtils.isEmpty(channelId)) {
            logger.warn("the channel id is required for jump to scarebuying!");
            return;
        }

        String title = jumpInfo.title;
        if (TextUtils.isEmpty(title)) {
            title = "限时抢";
        }
        intent.setClass(context, ScareBuyingActivity.class);
        intent.putExtra("scarebuy_title", title);
        intent.putExtra("scarebuy_channel", channelId);
        if (!TextUtils.isEmpty(jumpInfo.subId)) {
        	// The extra is sent whenever subId is non-empty, carrying whatever int
        	// ValueParser.parseInt returns for it.
        	int showPosition = ValueParser.parseInt(jumpInfo.subId);
        	intent.putExtra("scarebuy_show_position", showPosition);
        }
        context.startActivity(intent);
    }
}
