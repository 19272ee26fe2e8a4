/*
 * Supplies a file's bytes; UploadDataTask saves them to a temp file and uploads that file.
 */
package com.fenvolin.net.upload;

import java.io.File;

public interface FileContentReader {
    public byte[] readBytes(File file);
}
