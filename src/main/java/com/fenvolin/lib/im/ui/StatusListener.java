package com.fenvolin.lib.im.ui;

import com.android.internal.util.Predicate;

/**
 * 用来监控其他联系人的在线状态
 */
public interface StatusListener {

    boolean INITIALIZED = initialize();

    static boolean initialize() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * @param id 上线或下线的人的id
     * @param isOnline true 代表上线, false代表下线
     */
    public void onStatusChanged(String id, boolean isOnline);
}
