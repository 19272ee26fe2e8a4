/*
 * Saves config values in per-name SharedPreferences files. Async reads and writes share one
 * single-thread executor, so they run in the order they are submitted and an async read sees
 * earlier async writes. The synchronous read bypasses that queue and may run before pending
 * writes. While the env is OnLine, values are stored AES-encrypted and Base64-encoded with one
 * fixed key shared by ConfigReadTask and ConfigWriteTask.
 */
package com.qualator.configcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.android.internal.util.Predicate;
import com.fenvolin.env.EnvController.Env;
import com.qualator.configcenter.json.JsonHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ConfigStore {

    /**
     * One worker thread for the store's lifetime; ConfigManager holds a single ConfigStore.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ConfigStore() {

    }

    /**
     * The returned FutureTask yields what ConfigReadTask.call returns; the callback is the
     * main-thread route to the same value.
     */
    public <T> Future<T> readAsync(Context context, final String prefName, String key, Class<T> clazz, ResultCallback callback) {
        ConfigReadTask task = new ConfigReadTask(context, prefName, key, clazz, callback);
        FutureTask<T> future = new FutureTask(task);
        executor.execute(future);
        return future;
    }

    /**
     * Runs on the caller's thread. A null or String cls returns the decrypted text, any other
     * class is parsed from JSON, and any exception gives null.
     */
    public <T> T read(Context context,String prefName, String key, Class<T> cls) {
        if (null == context) {
            throw new NullPointerException("should init first");
        }
        SharedPreferences pref = context.getSharedPreferences(
                prefName, Context.MODE_PRIVATE);
        if (pref != null) {
            String stringInPref = pref.getString(key, "");
            Object result = stringInPref;
            try {
                if(ConfigManager.getInstance().getEnv() == Env.OnLine){
                    if(!TextUtils.isEmpty(stringInPref)){
                        stringInPref = decrypt("placeholder_key!",stringInPref);
                        result = stringInPref;
                    }
                }
                if (cls != null && cls != String.class) {
                    result = JsonHelper.parseJson(stringInPref, cls);
                }
                return (T) result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Queued behind earlier reads and writes; the Future completes once the value is handed to
     * SharedPreferences.apply.
     */
    public Future<Void> writeAsync(Context context, final String prefName, String key, String value) {
        ConfigWriteTask task = new ConfigWriteTask(context, prefName, key,value);
        FutureTask<Void> future = new FutureTask(task);
        executor.execute(future);
        return future;
    }


    /**
     * description: 加解密键
     */

    protected static  String encrypt(String key, String sSrc) {
        // Key bytes come from the platform default charset and must be a valid AES key length of
        // 16, 24 or 32 bytes. The plaintext is UTF-8, and the result is Base64 with DEFAULT flags,
        // or null after any exception is printed.
        try {
            byte[] raw = null;
            raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
            return  Base64.encodeToString(encrypted,Base64.DEFAULT);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected static String decrypt(String key, String sSrc)  {
        // Reverses encrypt: Base64-decode, decrypt with the same key and transformation, then
        // decode as UTF-8. A wrong key, bad padding or malformed Base64 gives null rather than an
        // exception.
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted = Base64.decode(sSrc, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
