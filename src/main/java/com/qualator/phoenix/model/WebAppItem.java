/*
 * Serializable record of a web app's version, name, md5 and url.
 */
package com.qualator.phoenix.model;

import java.io.Serializable;

public class WebAppItem implements Serializable {

    public String version;
    public String appName;
    public String md5;
    public String url;

}
