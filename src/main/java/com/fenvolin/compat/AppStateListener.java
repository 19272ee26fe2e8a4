package com.fenvolin.compat;

import android.app.Activity;

/**
 * APP生命周期回调事件
 * onAppForeground  app切换到前台
 * onAppBackground  app切换到后台
 * onAppVisible  app可见
 * onAppInvisible app不可见
 *
 */
public interface AppStateListener {
    /**
     * Foreground and background follow created activities. Visible and invisible follow started
     * ones.
     */
    void onAppForeground(Activity activity);

    void onAppBackground(Activity activity);

    void onAppVisible(Activity activity);

    void onAppInvisible(Activity activity);
}
