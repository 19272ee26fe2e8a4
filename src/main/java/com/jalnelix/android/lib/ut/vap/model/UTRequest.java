/*
 * Request bean for the collector call; as a BaseRequest, its context, when set, is merged by
 * VapClient into the call context.
 */
package com.jalnelix.android.lib.ut.vap.model;

import com.jalnelix.vap.android.BaseRequest;

import java.io.Serializable;

/**
 * Request of vdash.utCollector: s holds the events in protocol form, one per line, ak the app key.
 */
public class UTRequest extends BaseRequest implements Serializable {
    private String s;
    private String ak;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }
}
