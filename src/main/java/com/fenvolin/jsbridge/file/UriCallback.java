/*
 * Opens the camera for a named callback, given a target Uri and request code.
 */
package com.fenvolin.jsbridge.file;

import android.net.Uri;

public interface UriCallback {
    
    void openCamera(String callback, Uri uri, int requestCode);

}
