/*
 * Upload endpoints. The fields are public and non-final, so they can be reassigned at runtime.
 */
package com.fenvolin.net.upload;

public class UploadUrls {
    public static String IMAGE_UPLOAD_URL = "http://upload.example/img/upload_split";
    public static String VOICE_UPLOAD_URL = "http://upload.example/img/upload_split";
}
