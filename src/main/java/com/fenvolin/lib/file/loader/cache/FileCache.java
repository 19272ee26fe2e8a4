package com.fenvolin.lib.file.loader.cache;

import com.fenvolin.lib.file.loader.CacheWriter;

import java.io.File;
import java.io.IOException;

public interface FileCache {

    /**
     * The returned file may not exist yet. Callers check exists() before treating it as cached.
     */
    File getFile(String url);

    File getFileWithWriter(String url, CacheWriter writer) throws IOException;

    /**
     * maybe returned file is exist, pls check it.
     */
    File getTempFile(String url);

}
