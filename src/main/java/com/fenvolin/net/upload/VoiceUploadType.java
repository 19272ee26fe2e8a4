/*
 * Describes audio uploads to UploadDataTask and UploadHelper: the target URL, the key "voi", the
 * amr format and extension, and how a JSON reply becomes an AudioUploadResult.
 */
package com.fenvolin.net.upload;

import org.json.JSONObject;

class VoiceUploadType implements UploadType {

    @Override
    public String getUploadUrl() {
        return UploadUrls.VOICE_UPLOAD_URL;
    }

    @Override
    public String getKey() {
        return "voi";
    }

    @Override
    public String getFormat() {
        return "amr";
    }

    @Override
    public String getFileExtension() {
        return ".amr";
    }

    @Override
    public UploadResult parseResult(JSONObject json) {
        // A null reply yields null. A missing voi field gives an empty audioUrl, because optString
        // returns "" for an absent key.
        if (json == null) {
            return null;
        }
        AudioUploadResult result = new AudioUploadResult();
        result.audioUrl = json.optString("voi");
        return result;
    }

}
