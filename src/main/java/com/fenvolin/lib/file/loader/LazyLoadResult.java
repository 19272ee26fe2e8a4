/*
 * A load result whose file comes from a cache entry until that entry's file is reported; after
 * that, the result holds the file itself.
 */
package com.fenvolin.lib.file.loader;

import java.io.File;
import java.io.IOException;

class LazyLoadResult extends LoadResult {

    private FileCacheEntry source;
    private File file;

    public LazyLoadResult(String url, FileCacheEntry source) {
        super(url, null);

        this.source = source;
    }

    @Override
    public synchronized File getFile() {
        return source != null ? source.getFile() : file;
    }

    public synchronized void onSourceFile(File file) {
        // Tells the entry whether a file arrived; a null file keeps the entry as the source.
        source.finish(file != null);

        if (file != null) {
            this.file = file;
            this.source = null;
        }
    }

    public synchronized void onSourceError(IOException e) {
        source.fail(e);
    }
}
