/*
 * Callbacks for cache writes: receive the target file, or stream content into an output.
 */
package com.fenvolin.lib.file.loader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface CacheWriter {

    void onFileReady(File file);

    void writeTo(OutputStream os) throws IOException;

}
