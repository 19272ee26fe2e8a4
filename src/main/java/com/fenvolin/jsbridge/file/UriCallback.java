package com.fenvolin.jsbridge.file;

import android.net.Uri;

public interface UriCallback {
    
    void onFileSelected(String callback, Uri uri, int fileSize);

}
