/*
 * Abstracts how the loader opens a url's content; a failed fetch is reported by throwing
 * IOException.
 */
package com.fenvolin.lib.file.loader.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the content of a url. The stream's available() gives the expected total size (0 when
 * unknown), which LoadTask takes as the cache entry's size.
 */
public interface Downloader {

    InputStream download(String url) throws IOException;
}
