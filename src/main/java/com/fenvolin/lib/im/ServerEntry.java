/*
 * Holds one IM server's ip, port and weight; isValid requires a non-empty ip and a positive port,
 * and toString leaves out the weight.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

/**
 * IM 服务器地址及权重
 */
public final class ServerEntry {
    public String ip;
    public int port;
    public int weight;

    public boolean isValid() {
        return !TextUtils.isEmpty(ip) && port > 0;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "serverIP:" + ip + ", serverPort:" + port;
    }
}
