package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay pay SDK's result codes (closed SDK), with the codes the SDK documents.
 */
public enum ResultStatus {
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常");

    private final int status;
    private final String memo;

    ResultStatus(int status, String memo) {
        this.status = status;
        this.memo = memo;
    }

    public int getStatus() {
        return status;
    }

    public String getMemo() {
        return memo;
    }

    public static ResultStatus fromStatus(int status) {
        for (ResultStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return FAILED;
    }
}
