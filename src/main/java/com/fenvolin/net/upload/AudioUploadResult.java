/*
 * Parsed audio reply holding the uploaded file's URL, read from the voi field.
 */
package com.fenvolin.net.upload;

public final class AudioUploadResult implements UploadResult {
    public String audioUrl;

    @Override
    public String toString() {
        return "audioUrl:" + audioUrl;
    }

}
