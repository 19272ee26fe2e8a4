package com.fenvolin.jsbridge.file;

public interface ResultCallback {
    
    void onProgress(String callback, int progress);

}
