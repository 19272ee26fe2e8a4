package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;

import java.util.HashMap;

/**
 * Implemented by the hosting context. position selects which fragment's list the params and
 * results belong to.
 */
public interface RequestListener {

    boolean begin$ = begin$();

    /**
     * @return 返回请求的参数
     */
    HashMap<String, String> getRequestParams(int position);
    /**
     * 请求成功
     *  @param msg  来自哪个请求源
     * @param response   返回的response
     */
    void onRequestSuccess(int msg, Object response, int position);

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
}
