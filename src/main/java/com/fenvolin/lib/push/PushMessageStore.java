/*
 * Records received push messages in the push table so that repeats can be found. A single lazily
 * created instance holds the database helper; isDuplicate looks a message up by its PushId, or by
 * the MD5 of its JSON text when it has none. saveMessage inserts that key on the background
 * executor and deletes rows dated more than three days before the message, whose time is taken
 * from the second "_"-separated part of its PushId.
 */
package com.fenvolin.lib.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.monitor.MonitorFacade;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PushMessageStore {
    static final Logger2 logger = LoggerFactory.getLogger("kdpush");
    private static Context appContext;
    private static PushMessageStore instance;
    /**
     * The helper and app context are static and set by the constructor, which runs once, so a
     * context passed to later getInstance calls is ignored.
     */
    static SQLiteOpenHelper dbHelper;

    private PushMessageStore(Context context) {
        dbHelper = new PushDbHelper(context);
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PushMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageStore(context);
        }
        return instance;
    }

    boolean isDuplicate(Context context, JSONObject msg) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] columns = {"_id"};
            String pushId = msg.optString("PushId");
            String selection = "md5=?";
            String[] selectionArgs = {Md5Util.md5(msg.toString())};
            // A PushId takes precedence over the digest: a message with PushId "a_1" is matched on
            // push_id alone, even if its body differs.
            if (!TextUtils.isEmpty(pushId)) {
                selection = "push_id=?";
                selectionArgs = new String[]{pushId};
            }
            cursor = db.query("push", columns,
                selection, selectionArgs, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            logger.error("check has received error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Any failure is logged and treated as not a duplicate.
        return false;
    }

    void saveMessage(final Context context, final JSONObject msg) {
        // The task is queued on the single-thread TaskExecutor, so the insert runs after the task
        // that called it has returned.
        TaskExecutor.execute(new Runnable() {
            public void run() {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String pushId = msg.optString("PushId");
                    long timestamp = parseTimestamp(pushId);

                    String text = msg.toString();
                    ContentValues values = new ContentValues();
                    values.put("date", timestamp);
                    values.put("md5", Md5Util.md5(text));
                    // Without a PushId the current time in milliseconds is stored as push_id, so
                    // such rows can only be matched later by md5.
                    values.put("push_id", TextUtils.isEmpty(pushId) ? (System.currentTimeMillis() + "") : pushId);
                    // 插入数据库
                    db.insert("push", null, values);

                    // 只缓存三天的数据
                    db.delete("push", "date<" + (timestamp - 3 * 24 * 60 * 60 * 1000), null);

                    if (TextUtils.isEmpty(pushId)) {
                        // 监控消息ID错误
                        Map<String, String> attrs = new HashMap<String, String>();
                        attrs.put("type", "pushID is empty");
                        MonitorFacade.recordEvent("push_error", attrs);
                    }

                    String msgInfo = "has insert one push message：[" + text + "]-[" + pushId + "]";
                    logger.debug(msgInfo);
                } catch (Exception e) {
                    // 监控消息ID错误
                    Map<String, String> attrs = new HashMap<String, String>();
                    attrs.put("type", "pushID save error:[" + e.getMessage() + "]");
                    MonitorFacade.recordEvent("push_error", attrs);
                    MonitorFacade.recordEvent("[push]-" + e.getMessage() + "-" + (msg == null ? "unknown" : msg
                        .toString()));
                    logger.error("insert push message error", e);
                }
            }
        });
    }

    private long parseTimestamp(String pushId) {
        try {
            // pushId 以"_"分隔，第二段为时间戳
            if (!TextUtils.isEmpty(pushId)) {
                String[] args = pushId.split("_");
                // "abc_12345" gives 12345; a missing second part or a non-number throws and is
                // reported as malformed, while an empty PushId falls back to the current time
                // without any report.
                return Long.parseLong(args[1]);
            }
        } catch (Exception e) {
            // 监控消息ID错误
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("type", "pushID Malformed:[" + pushId + "]");
            MonitorFacade.recordEvent("push_error", attrs, true);
            logger.error("obtain push timestamp error", e);
        }
        return System.currentTimeMillis();
    }
}
