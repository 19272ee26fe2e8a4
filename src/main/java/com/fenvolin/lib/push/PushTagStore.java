/*
 * Stores tags in preferences: for each channel, the tags that failed to apply, kept as a JSON
 * array under "key_fail_tag_" plus the channel name, and one semicolon-joined list of the last
 * known tags. saveFailTag adds a tag only if it is absent, and removeFailTag rewrites the array
 * without it. getFailTags and getLastTags return new lists, and mergeTags starts from the last
 * tags and appends the channel's own tags that are missing.
 */
package com.fenvolin.lib.push;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.push.PushConstants.PushType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class PushTagStore {
    private static final Logger2 logger = LoggerFactory.getLogger("kdpush");

    // 保存推送渠道设置失败的TAG
    static void saveFailTag(Context context, PushType type, String tag) {
        // A null or empty tag is ignored before anything is read or logged.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        try {
            String key = "key_fail_tag_" + type.getPushName();
            String tags = PushPrefs.getString(context, key);
            JSONArray jsonArray;
            if (TextUtils.isEmpty(tags)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(tags);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                Object lastTag = jsonArray.get(i);
                // An existing tag returns at once, so the array holds no duplicates and nothing is
                // logged for it.
                if (lastTag.equals(tag)) {
                    return;
                }
            }
            jsonArray.put(tag);
            PushPrefs.putString(context, key, jsonArray.toString());
        } catch (Exception e) {
            logger.error("save tag error", e);
        }
        // This runs after a new tag is stored and also after a caught error, but not when the tag
        // was already present.
        logger.error("set tag fail，pushtype[" + type.getPushName() + "]-[" + tag + "]");
    }

    // 获取注册没有成功的标签
    static List<String> getFailTags(Context context, PushType type) {
        List<String> tagList = new ArrayList<String>();
        try {
            String key = "key_fail_tag_" + type.getPushName();
            String tags = PushPrefs.getString(context, key);
            JSONArray jsonArray;
            if (TextUtils.isEmpty(tags)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(tags);
            }

            // If an element fails to read, the tags collected so far are returned; a parse failure
            // of the whole string returns an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                tagList.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            logger.error("get tag error", e);
        }
        return tagList;
    }

    static void removeFailTag(Context context, PushType type, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        try {
            String key = "key_fail_tag_" + type.getPushName();
            String tags = PushPrefs.getString(context, key);
            JSONArray jsonArray;
            if (TextUtils.isEmpty(tags)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(tags);
            }

            // A new array is built rather than changed in place, and every entry equal to tag is
            // left out, so ["a","b","a"] without "a" stores ["b"].
            JSONArray rtnJsonArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                String lastTag = jsonArray.getString(i);
                if (tag.equals(lastTag)) {
                    continue;
                }
                rtnJsonArray.put(lastTag);
            }
            PushPrefs.putString(context, key, rtnJsonArray.toString());
        } catch (Exception e) {
            logger.error("get tag error", e);
        }
    }

    static void saveLastTags(Context context, List<String> tags) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tags.size(); i++) {
            sb.append(tags.get(i) + ";");
        }
        // An empty list writes nothing, so the tags stored before remain.
        if (sb.length() > 0) {
            // The trailing separator is cut off, so ["x","y"] is stored as "x;y".
            PushPrefs.putString(context, "key_last_tags", sb.toString().substring(0, sb.toString().length() - 1));
        }
    }

    // 合并新的Tag信息
    static List<String> mergeTags(Context context, PushChannel channel) {
        // getLastTags returns a new list, so appending here does not change what is stored.
        List<String> merged = getLastTags(context);
        // 合并推送渠道的Tag
        if (channel != null) {
            List<String> channelTags = channel.getTags(context);
            if (channelTags != null && channelTags.size() > 0) {
                for (int i = 0; i < channelTags.size(); i++) {
                    String tag = channelTags.get(i);
                    // 只合并尚未存在的Tag
                    if (!merged.contains(tag)) {
                        merged.add(channelTags.get(i));
                    }
                }
            }
        }
        return merged;
    }

    static List<String> getLastTags(Context context) {
        List<String> tagList = new ArrayList<String>();
        String tagsText = PushPrefs.getString(context, "key_last_tags");
        if (!TextUtils.isEmpty(tagsText)) {
            // The text is split on the same ";" that saveLastTags used to join it, so "x;y" reads
            // back as [x, y].
            String[] tag = tagsText.split(";");
            for (int i = 0; i < tag.length; i++) {
                tagList.add(tag[i]);
            }
        }
        return tagList;
    }
}
