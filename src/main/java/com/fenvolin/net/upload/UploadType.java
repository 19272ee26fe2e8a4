/*
 * Contract for a kind of upload. IMAGE_TYPE and VOICE_TYPE are the shared instances that
 * UploadDataHelper passes to each task.
 */
package com.fenvolin.net.upload;

import org.json.JSONObject;

interface UploadType {

    ImageUploadType IMAGE_TYPE = new ImageUploadType();
    VoiceUploadType VOICE_TYPE = new VoiceUploadType();

    String getUploadUrl();

    String getKey();

    String getFormat();

    String getFileExtension();

    UploadResult parseResult(JSONObject json);

}
