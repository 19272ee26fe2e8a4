/*
 * Serializable patch metadata that PatchLoader.needDownloadPatch compares with the running app;
 * md5, version and status travel with it but are not checked there.
 */
package com.qualator.tinker;

import java.io.Serializable;

public class TinkerPatch implements Serializable {
    public String appId;
    public String appVersion;
    public String md5;
    public String osVersion;
    public String platform;
    public String status;
    public String url;
    public int version;

    public boolean isOnLine() {
        // Only a status equal to "online", ignoring case, counts; null is offline.
        return (this.status != null) && (this.status.equalsIgnoreCase("online"));
    }

    @Override
    public String toString() {
        return "TinkerPatch{appVersion='" + this.appVersion + '\'' + ", osVersion='" + this.osVersion + '\'' + ", appId='" + this.appId + '\'' + ", platform='" + this.platform + '\'' + ", url='" + this.url + '\'' + ", status='" + this.status + '\'' + ", md5='" + this.md5 + '\'' + ", version='" + this.version + '\'' + '}';
    }
}
