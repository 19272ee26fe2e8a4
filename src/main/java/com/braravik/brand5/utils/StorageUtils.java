/*
 * Wraps one private SharedPreferences file obtained from SecureSharedPreferencesProvider with
 * typed get and put helpers. The async getters run reads one at a time on a single background
 * thread and post each result to the main thread through ResultCallback. Every write uses commit,
 * so the value is stored before the method returns. The file helpers write a byte array to disk
 * and read whole streams or files into memory.
 */
package com.braravik.brand5.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.storage.SecureSharedPreferencesProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class StorageUtils {

    private static final Logger2 logger = LogHolder.getLogger();

    // 共享配置文件
    private static SharedPreferences getPrefs(Context context) {
        // Every helper opens this same file name, so values written under one key by any method
        // are visible to all others.
        return SecureSharedPreferencesProvider.getInstance().getPreferences(context, "今日半价",
                Context.MODE_PRIVATE);
    }

    // 存储String，使用getString3获取
    public static void putString(Context context, String key, String val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, val);
        // commit writes synchronously and blocks the calling thread; its boolean result is
        // ignored.
        editor.commit();
    }

    // 获取字符串
    public static String getString3(Context context, String key) {
        SharedPreferences preferences = getPrefs(context);
        // A missing key yields "" rather than null.
        return preferences.getString(key, "");
    }

    /**
     * Returns a Future for the value and also posts the value to callback on the main thread;
     * callback may be null. For a null context it returns null instead of a Future. The
     * application context is captured so the queued task holds no Activity.
     */
    public static Future<String> getStringAsync(@NonNull final Context context,
                                                @NonNull final String key,
                                                final ResultCallback<String> callback) {
        if (context == null) {
            return null;
        }
        final Context applicationContext = context.getApplicationContext();

        return submit(new Callable<String>() {
            @Override
            public String call() {
                // Reading and posting the callback both happen inside this one task on the
                // executor thread.
                return this.getAndNotify();
            }

            public String getAndNotify() {
                String value = getString3(applicationContext, key);

                notifyCallback(value, callback);

                return value;
            }

        });
    }

    /**
     * The callback is posted before call() returns, so on the main thread it may run either before
     * or after the Future completes.
     */
    private static <T> void notifyCallback(final T value, final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // Bound to the main Looper explicitly, because the executor thread that calls this has no
        // Looper of its own.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(value);
            }
        });
    }

    private static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    /**
     * One worker thread, so asynchronous reads run one at a time in submission order. Static
     * initialisation finishes before any static method here runs, so submit sees this field set
     * despite its later position.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void putInt(Context context, String key, int val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static int getInt3(Context context, String key) {
        // A missing key yields 0; use getInt to choose another default.
        return getPrefs(context).getInt(key, 0);
    }

    // 获取整型
    public static int getInt(Context context, String key, int defVal) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getInt(key, defVal);
    }

    // 获取长整数
    public static long getLong2(Context context, String key) {
        SharedPreferences pref = getPrefs(context);
        // A missing key yields 0.
        return pref.getLong(key, 0);
    }

    public static void putLong(Context context, String key, long val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same flow as getStringAsync: the value, or defaultVal when the key is absent, is returned
     * through the Future and posted to the callback on the main thread.
     */
    public static Future<Boolean> getBooleanAsync(@NonNull final Context context,
                                                  @NonNull final String key, final boolean defaultVal,
                                                  final ResultCallback<Boolean> callback) {
        if (context == null) {
            return null;
        }
        final Context applicationContext = context.getApplicationContext();

        return submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return this.getAndNotify();
            }

            public Boolean getAndNotify() {
                boolean value = getBoolean(applicationContext, key, defaultVal);

                notifyCallback(value, callback);

                return value;
            }

        });
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        SharedPreferences reader = getPrefs(context);
        return reader.getBoolean(key, defVal);
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.commit();
    }


    public static void ensureDir(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is ignored; if the directory cannot be created, the failure
            // shows up when saveToFile opens the file.
            folder.mkdirs();
        }
    }

    /**
     * Returns true only after the write and flush both succeed. append false truncates any
     * existing file. Null data makes write throw, which is logged and returns false.
     */
    public static boolean saveToFile(String dir, String fileName, byte[] data, boolean append) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            logger.error("can't save data to file，filename or dir is null，please check， dir["
                                 + dir + "]-filename[" + fileName + "]");
            return false;
        }
        ensureDir(dir);
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file, append);
            fos.write(data);
            fos.flush();
            result = true;
        } catch (Exception e) {
            logger.error("save data to file error", e);
        } finally {
            // Errors while closing are ignored, since result already reflects whether the write
            // succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Copies the stream into memory in 2048-byte chunks until read returns -1. It returns null for
     * a null stream or on a read error, discarding any bytes already read. The caller's stream is
     * not closed here.
     */
    public static byte[] readBytes(InputStream stream) {
        byte[] result = null;
        if (stream != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[2048];
                int len;
                while ((len = stream.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                result = baos.toByteArray();
            } catch (Exception e) {
                logger.error("convert stream to string error", e);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return result;
    }

    public static String readString(InputStream in) {
        byte[] bytes = readBytes(in);
        if (bytes != null) {
            // Decodes with the platform default charset.
            return new String(bytes);
        }
        return null;
    }

    /**
     * Returns "" when the file does not exist or cannot be opened, and null when reading fails
     * partway, because readString passes on the null from readBytes. The stream it opens is always
     * closed in finally.
     */
    public static String readFileString(String dir, String filename) {
        String result = "";
        InputStream in = null;
        try {
            File file = new File(dir, filename);
            if (file.exists()) {
                in = new FileInputStream(file);
                result = readString(in);
            }
        } catch (Exception e) {
            logger.error("failed to get string from file, ", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

}
