/*
 * Callable behind ConfigStore.readAsync that runs on the store's worker thread. It reads one
 * string from the named SharedPreferences file and decrypts it when getEnv is OnLine. With a
 * callback, it parses the value as JSON into valueType when one is given and posts any non-null
 * result to the main thread. Its return value becomes the Future's result.
 */
package com.qualator.configcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.env.EnvController.Env;
import com.qualator.configcenter.json.JsonHelper;

class ConfigReadTask extends MainThreadTask<Object> {

    private final Context context;
    private final String prefName;
    private final String key;
    private final Class<?> valueType;
    final ResultCallback callback;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ConfigReadTask(Context context, String prefName, String key, Class<?> valueType,ResultCallback callback) {
        this.context = context;
        this.prefName = prefName;
        this.callback = callback;
        this.key = key;
        this.valueType = valueType;
    }

    @Override
    public Object call() {
        // Thrown inside the FutureTask, so it surfaces from Future.get as an ExecutionException.
        if (null != context) {
            SharedPreferences pref = context.getSharedPreferences(
                    prefName, Context.MODE_PRIVATE);
            Object result = null;
            if (pref != null) {
                // A missing key reads as the empty string, which skips decryption.
                String stringInPref = pref.getString(key, "");
                result = stringInPref;
                try {
                    if(ConfigManager.getInstance().getEnv() == Env.OnLine){
                        if(!TextUtils.isEmpty(stringInPref)){
                            // decrypt returns null instead of throwing, so a value that cannot be
                            // decrypted continues as null.
                            stringInPref = ConfigStore.decrypt("placeholder_key!",stringInPref);
                            result = stringInPref;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without a callback, the returned value is the decrypted string, not parsed into
                // valueType.
                if(callback!=null){
                    if(valueType !=null){
                        result = JsonHelper.parseJson(stringInPref, valueType);
                        deliverResult(result);
                    }else{
                        result = stringInPref;
                        deliverResult(result);
                    }
                }
            }
            return result;
        }else{
            throw new NullPointerException("should init first");
        }
    }

    /**
     * Null results are dropped here, so the callback is never called with null.
     */
    private void deliverResult(final Object result){
        postToMain(new Runnable() {
            @Override
            public void run() {
                if(result!=null){
                    callback.onResult(result);
                }
            }
        });
    }
}
