/*
 * A concrete file cache that applies BaseFileCache's path rules unchanged and adds only a
 * constructor.
 */
package com.fenvolin.lib.file.loader.cache.base;

import com.fenvolin.lib.file.loader.FileNameGenerator;

import java.io.File;

public class DefaultFileCache extends BaseFileCache {

    public DefaultFileCache(File cacheDir, File reserveCacheDir, FileNameGenerator nameGenerator) {
        super(cacheDir, reserveCacheDir, nameGenerator);
    }
}
