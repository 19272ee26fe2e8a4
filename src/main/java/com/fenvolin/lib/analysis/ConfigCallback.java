/*
 * Notified by ConfigManager once a config with the SDK switch on is in place.
 */
package com.fenvolin.lib.analysis;

public interface ConfigCallback {
    /**
     * 最终配置过来了
     */
    void onReady();
}
