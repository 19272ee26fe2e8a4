/*
 * Implements PushChannel on the Getui SDK's PushManager singleton. init starts the SDK, register
 * turns the tag names into Getui Tag objects and submits them, and unregister stops the SDK
 * service. setTags does nothing, and getTags returns a new empty list on each call, so tags cannot
 * be read back through this channel.
 */
package com.fenvolin.lib.gtpush;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.fenvolin.lib.push.PushChannel;
import com.fenvolin.lib.push.PushConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 个推服务类
 */
public class GetuiPushService implements PushChannel {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void init(Context context) {
        // Passing the application context keeps SDK initialization from depending on a
        // shorter-lived caller context.
        PushManager.getInstance().initialize(context.getApplicationContext());
    }

    @Override
    public void register(Context context, List<String> tags) {
        // A null or empty list returns before any SDK call, so an empty tag set is never
        // submitted.
        if (tags == null || tags.size() == 0) {
            return;
        }
        Tag[] param = new Tag[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            Tag ti = new Tag();
            ti.setName(tags.get(i));
            param[i] = ti;
        }
        // The current time in milliseconds, turned into a string, serves as the serial number of
        // this tag request.
        String currentSn = System.currentTimeMillis() + "";
        PushManager.getInstance().setTag(context, param, currentSn);
    }

    @Override
    public void setTags(Context context, List<String> tags) {
    }

    @Override
    public List<String> getTags(Context context) {
        return new ArrayList<>();
    }

    @Override
    public void unregister(Context context) {
    	PushManager.getInstance().stopService(context);
    }

    @Override
    public PushConstants.PushType getType() {
        return PushConstants.PushType.GETUI;
    }

}
