/*
 * Maps a url to a file path in a cache directory, using the name generator for the file name.
 * getFile, getFileWithWriter and getTempFile all go through buildFile, which falls back to a
 * reserve directory when the main one cannot be created.
 */
package com.fenvolin.lib.file.loader.cache.base;

import android.graphics.Bitmap;

import com.fenvolin.lib.file.loader.CacheWriter;
import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.FileNameGenerator;

import java.io.File;

public abstract class BaseFileCache implements FileCache {

    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator nameGenerator;

    protected int bufferSize = 32 * 1024; // 32 Kb
    protected Bitmap.CompressFormat compressFormat = DEFAULT_FORMAT;
    protected int compressQuality = 100;

    /**
     * cacheDir and nameGenerator are required; reserveCacheDir may be null, which turns off the
     * fallback.
     */
    public BaseFileCache(File cacheDir, File reserveCacheDir, FileNameGenerator nameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (nameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }

        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.nameGenerator = nameGenerator;
    }

    @Override
    public File getFile(String url) {

        return buildFile(url);
    }

    @Override
    public File getFileWithWriter(String url, CacheWriter writer) {
        File file = buildFile(url);
        // The writer is only told the path; nothing here writes data or calls writeTo.
        writer.onFileReady(file);
        return file;
    }

    public File buildFile(String url) {
        String fileName = nameGenerator.generate(url);
        File dir = cacheDir;
        // If the reserve directory also cannot be used, the path still points into cacheDir.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null
                    && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public File getTempFile(String url) {
        File targetFile = buildFile(url);
        // Example: a target of /cache/abc gives /cache/abc.tmp.
        return new File(targetFile.getAbsolutePath() + ".tmp");
    }
}
