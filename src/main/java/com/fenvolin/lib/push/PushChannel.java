/*
 * Contract each push provider implements so PushManager2 can initialize it, register or unregister
 * it with tags, and read or replace its tags, always through a passed context.
 */
package com.fenvolin.lib.push;

import android.content.Context;

import com.fenvolin.lib.push.PushConstants.PushType;

import java.util.List;

public interface PushChannel {
    PushType getType();
    void init(Context context);
    void register(Context context, List<String> tags);
    List<String> getTags(Context context);
    void setTags(Context context, List<String> tags);
    void unregister(Context context);
}
