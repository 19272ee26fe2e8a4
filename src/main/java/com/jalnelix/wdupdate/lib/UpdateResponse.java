/*
 * Plain serializable data holder with public fields describing an update: type, text, version
 * name, and APK link and size.
 */
package com.jalnelix.wdupdate.lib;

import java.io.Serializable;

public class UpdateResponse implements Serializable{
    public int updateType;
    public String description;

    public String versionName;
    public String title;

    public String apkUrl;
    public long apkSize;
}
