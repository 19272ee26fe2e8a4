/*
 * A plain holder that subclasses such as Report fill through the protected fields. params starts
 * as an empty map, and getParams returns that live map, so changes made through it change the
 * record. toString leaves out instant.
 */
package com.jalnelix.vap.android.monitor;

import java.util.HashMap;

/**
 * One monitor event of the VAP client, as DeviceInfo.report passes it on to the statistics.
 */
public class MonitorRecord {
    protected int eventId;
    protected String pageName;
    protected String eventName;
    protected String arg1;
    protected String arg2;
    protected HashMap<String, String> params = new HashMap<String, String>();
    protected boolean instant;

    public int getEventId() {
        return eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public boolean isInstant() {
        return instant;
    }

    @Override
    public String toString() {
        return "MonitorRecord{eventId=" + eventId + ", pageName=" + pageName + ", eventName=" + eventName
                + ", arg1=" + arg1 + ", arg2=" + arg2 + ", params=" + params + "}";
    }
}
