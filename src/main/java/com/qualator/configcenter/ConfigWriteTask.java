/*
 * Callable queued by ConfigStore.writeAsync that stores one key's value in the named
 * SharedPreferences file. It encrypts the value first when getEnv is OnLine, matching the
 * decryption in ConfigReadTask. Empty or null values are skipped, leaving any earlier value in
 * place.
 */
package com.qualator.configcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.env.EnvController.Env;

import java.util.concurrent.Callable;

class ConfigWriteTask implements Callable {

    private final Context context;
    private final String value;
    private final String prefName;
    private final String key;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Object call() {
        return writeValue();
    }

    public ConfigWriteTask(Context context, String prefName, String key, String value) {
        this.context = context;
        this.prefName = prefName;
        this.value = value;
        this.key = key;
    }

    public Void writeValue() {
        // With no context it throws NullPointerException, which FutureTask captures for
        // Future.get.
        if (null != context) {
            SharedPreferences pref = context.getSharedPreferences(
                    prefName, Context.MODE_PRIVATE);
            if (!TextUtils.isEmpty(value)) {
                try {
                    String saveValue = value;
                    if(ConfigManager.getInstance().getEnv() == Env.OnLine){
                        saveValue = ConfigStore.encrypt("placeholder_key!",value);
                    }

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads on the worker thread see the value.
                    pref.edit().putString(key, saveValue).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }else{
            throw new NullPointerException("should init first");
        }
    }
}
