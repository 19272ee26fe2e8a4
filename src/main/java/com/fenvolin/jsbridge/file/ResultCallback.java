/*
 * Opens the gallery for a named callback with an activity request code.
 */
package com.fenvolin.jsbridge.file;

public interface ResultCallback {
    
    void openGallery(String callback, int requestCode);

}
