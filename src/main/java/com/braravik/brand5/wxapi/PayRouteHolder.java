package com.braravik.brand5.wxapi;

/**
 * 支付入口
 */
public class PayRouteHolder {

    private static final PayRouteHolder INSTANCE = new PayRouteHolder();
    /**
     * This is 0 until setSource is called. WXPayEntryActivity reads it to choose the result
     * broadcast.
     */
    private int source;

    public static PayRouteHolder getInstance() {
        return INSTANCE;
    }

    private PayRouteHolder() {
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

}
