/*
 * Holds one picture's path; it is Serializable so lists of items can go in Intent extras.
 */
package com.fenvolin.jsbridge.imageChooser.bean;

import java.io.Serializable;

/**
 * One picture of the album: its file path.
 */
public class ImageItem implements Serializable {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
