/*
 * One file path paired with its signature string, consumed by Manifest.addList.
 */
package com.qualator.phoenix.model;

import java.io.Serializable;

public class Sign implements Serializable {

    public String path;
    public String sign;

}
