/*
 * Serializable description of one package: version, name, a string map, a zip path and per-file
 * signatures. Signatures arrive as Sign lists through addList and are looked up by relative path
 * with getSignByPath.
 */
package com.qualator.phoenix.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Manifest implements Serializable {
    private String version;

    private String name;

    private Map<String, String> mapping;

    private String mZipFilePath;

    private HashMap<String, String> mSignMap = new HashMap();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getMapping() {
        return mapping;
    }

    public void setMapping(Map<String, String> mapping) {
        this.mapping = mapping;
    }

    public String getZipFilePath() {
        return mZipFilePath;
    }

    public void setZipFilePath(String path) {
        mZipFilePath = path;
    }

    public void addList(List<Sign> list) {
        if (list != null && list.size() > 0) {
            for (Sign s : list) {
                // A repeated path keeps the last sign given.
                mSignMap.put(s.path, s.sign);
            }
        }
    }

    public String getSignByPath(String path) {
        if (path.startsWith("/")) {
            // Only the leading slash is removed, so "/js/a.js" finds the entry stored as
            // "js/a.js".
            path = path.replaceFirst("/", "");
        }
        return mSignMap.get(path);
    }
}
