/*
 * Value pair of a url and the local file holding its downloaded content, read through two getters.
 */
package com.fenvolin.lib.file.loader;

import java.io.File;

public class LoadResult {

    private String url;
    private File file;

    public LoadResult(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
