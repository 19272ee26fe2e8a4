/*
 * Plain public-field record for one image entry; path starts as an empty string and index as -1.
 */
package com.fenvolin.lib.im.ui;

public class ImageItem2 {

    public String path = "";

    public String title;
    public int index = -1;
    public int type = 0;
    public long dateAdded;

    protected ImageItem2() {

    }

}
