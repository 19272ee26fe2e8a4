/*
 * Reads two remote configuration entries, picks one UpdateResponse, reports it to an
 * UpdateCheckListener on the main thread, and may open UpdateActivity to prompt for the update.
 * init must run before checkUpdate, because checkUpdate uses the configCenter and context that
 * init stores. When it picks a response, checkUpdate sets its updateType to 0 if it names the
 * installed version, then calls dispatchUpdateResult and then launchUpdateActivity. If a
 * DownloadListener2 is set, the activity's Intent also carries a Messenger that wraps
 * UpdateManagerHandler.
 */
package com.jalnelix.wdupdate.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.qualator.configcenter.ConfigManager;

public class UpdateManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UpdateManager instance;
    private ConfigManager configCenter;
    private Context context;
    UpdateCheckListener callback;
    DownloadListener2 listener;

    private int layoutId;
    private boolean uiEnabled = true;
    private boolean silentMode;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so that thread must have a Looper.
     */
    private Handler handler = new UpdateManagerHandler(this);

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化UpdateManager
     */
    public void init(Context context) {
        // Keeps the application context, so the singleton never holds an Activity; a null argument
        // throws NullPointerException here.
        this.context = UpdateUtil.requireNonNull(context).getApplicationContext();
        this.configCenter = ConfigManager.getInstance();
    }

    /**
     * 检测版本更新
     */
    public void checkUpdate() {
        // Both keys are always fetched; status 500 is reported when neither response is usable.
        UpdateResponse appResponse = this.configCenter.fetch("apk_update", UpdateResponse.class);
        UpdateResponse abResponse = this.configCenter.fetch("apk_ab_update", UpdateResponse.class);
        if (appResponse != null || abResponse != null) {
            if (appResponse != null && abResponse != null) {
                if (TextUtils.isEmpty(appResponse.versionName) && TextUtils.isEmpty(abResponse.versionName)) {
                    this.dispatchUpdateResult(500, (UpdateResponse) null);
                    return;
                }

                // Starts as abResponse and is replaced by pickNewerResponse when both carry a
                // version, or by appResponse when only it does; app "1.4" and ab "1.5" yields
                // abResponse.
                UpdateResponse response = abResponse;
                if (!TextUtils.isEmpty(appResponse.versionName) && !TextUtils.isEmpty(abResponse.versionName)) {
                    response = UpdateUtil.pickNewerResponse(appResponse, abResponse);
                } else if (!TextUtils.isEmpty(appResponse.versionName)) {
                    response = appResponse;
                }

                if (response == null) {
                    Log.e("WdUpdate", "check app version from appConf success，version compare is failed");
                    this.dispatchUpdateResult(500, (UpdateResponse) null);
                } else {
                    // A response naming the installed version gets updateType 0, which
                    // launchUpdateActivity treats as no update.
                    if (!TextUtils.isEmpty(response.versionName) && response.versionName.equals(UpdateUtil.getAppVersionName(this.context))) {
                        response.updateType = 0;
                    }
                    this.dispatchUpdateResult(response.updateType, response);
                    this.launchUpdateActivity(response);
                }
            } else {
                UpdateResponse response = null;
                if (appResponse != null) {
                    response = appResponse;
                } else {
                    response = abResponse;
                }

                // With only one response, an empty versionName leaves updateType as configured.
                if (!TextUtils.isEmpty(response.versionName) && response.versionName.equals(UpdateUtil.getAppVersionName(this.context))) {
                    response.updateType = 0;
                }
                this.dispatchUpdateResult(response.updateType, response);
                this.launchUpdateActivity(response);
            }
        } else {
            //检测更新异常
            Log.e("WdUpdate", "check app version from appConf success，but response is both null");
            this.dispatchUpdateResult(500, (UpdateResponse) null);
        }
    }

    /**
     * 在主线程中分发检测结果回调
     */
    public void dispatchUpdateResult(int status, UpdateResponse data) {
        // With no callback set, the result is dropped rather than queued.
        if (callback != null) {
            UpdateUtil.runOnMainThread(new UpdateResultRunnable(this, status, data));
        }
    }

    /**
     * 调起更新提示Dialog
     */
    private void launchUpdateActivity(UpdateResponse data) {
        if (data != null) {
            // 新版本可用，如果data为空，则不要启动更新弹窗
            if (data.updateType != 0
                    && !TextUtils.isEmpty(data.apkUrl)
                    && data.apkSize != 0
                    && !TextUtils.equals(data.versionName, UpdateUtil.getAppVersionName(context))) {
                //uiEnabled表示是否使用系统默认的更新Dialog
                if (uiEnabled) {
                    Intent intent = new Intent(context, UpdateActivity.class);
                    if (layoutId != 0) {
                        intent.putExtra("layout", this.layoutId);
                    }
                    intent.putExtra("data", data);
                    if (listener != null) {
                        // Messages sent to this Messenger reach UpdateManagerHandler, which
                        // forwards them to listener.
                        Messenger messenger = new Messenger(handler);
                        intent.putExtra("handler", messenger);
                    }
                    // Needed because context is the application context, not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                Log.d("WdUpdate", "The version is the latest version");
            }
        }
    }

    /**
     * 开始下载更新
     */
    public void startUpdate(Context context, UpdateResponse data) {
        // The null messenger makes downloadOrInstall report progress through a
        // NotificationUpdateListener.
        UpdateUtil.downloadOrInstall(context, data, null);
    }

    //根据SDK使用者设置是否运行SDK自己的Activity页
    public void setUiEnabled(boolean enable) {
        this.uiEnabled = enable;
    }

    /**
     * 设置回调
     */
    public void setCallback(UpdateCheckListener callback) {
        this.callback = callback;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

}
