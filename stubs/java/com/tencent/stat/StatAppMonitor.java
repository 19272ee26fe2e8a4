package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's StatAppMonitor: one interface call's measures.
 */
public class StatAppMonitor {

    private final String interfaceName;
    private long millisecondsConsume;
    private long reqSize;
    private long respSize;
    private int returnCode;
    private int resultType;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setMillisecondsConsume(long millis) {
        this.millisecondsConsume = millis;
    }

    public void setReqSize(long size) {
        this.reqSize = size;
    }

    public void setRespSize(long size) {
        this.respSize = size;
    }

    public void setReturnCode(int code) {
        this.returnCode = code;
    }

    public void setResultType(int type) {
        this.resultType = type;
    }

    @Override
    public String toString() {
        return interfaceName + " " + millisecondsConsume + "ms req=" + reqSize + " resp=" + respSize
                + " code=" + returnCode + " result=" + resultType;
    }
}
