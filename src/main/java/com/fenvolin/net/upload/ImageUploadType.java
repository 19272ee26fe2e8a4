/*
 * Describes image uploads to UploadDataTask and UploadHelper: the target URL, the key "img", the
 * accepted formats, the file extension, and how a JSON reply becomes an ImageUploadResult.
 */
package com.fenvolin.net.upload;

import org.json.JSONObject;

class ImageUploadType implements UploadType {

    @Override
    public String getUploadUrl() {
        return UploadUrls.IMAGE_UPLOAD_URL;
    }

    @Override
    public String getKey() {
        return "img";
    }

    @Override
    public String getFormat() {
        return "image/png, image/jpeg";
    }

    @Override
    public String getFileExtension() {
        return ".jpg";
    }

    @Override
    public UploadResult parseResult(JSONObject json) {
        // A null reply yields null. A missing big or small field becomes an empty string, because
        // optString returns "" for an absent key.
        if (json == null) {
            return null;
        }
        ImageUploadResult result = new ImageUploadResult();
        result.bigUrl = json.optString("big");
        result.smallUrl = json.optString("small");
        return result;
    }

}
