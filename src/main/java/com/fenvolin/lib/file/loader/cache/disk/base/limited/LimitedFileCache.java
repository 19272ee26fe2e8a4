/*
 * Wraps the base file cache with a DiskJournal that hears of every read of an existing file and
 * every write, so the journal can order entries by use and keep the folder within its limits. The
 * constructor opens the journal, getFile reports reads, and getFileWithWriter reports writes along
 * with the file's length. Journal errors are swallowed, so a lookup still returns the file.
 */
package com.fenvolin.lib.file.loader.cache.disk.base.limited;

import com.fenvolin.lib.file.loader.CacheWriter;
import com.fenvolin.lib.file.loader.FileNameGenerator;
import com.fenvolin.lib.file.loader.cache.base.BaseFileCache;
import com.fenvolin.lib.file.loader.cache.disk.base.journal.DiskJournal;

import java.io.File;
import java.io.IOException;

/**
 * A cache folder held to a total size and a file count (0 = no limit): the least recently used files
 * go first, as the folder's DiskJournal records them.
 */
public class LimitedFileCache extends BaseFileCache {

    private final DiskJournal journal;

    public LimitedFileCache(File cacheDir, FileNameGenerator nameGenerator, long sizeLimit, int fileCountLimit)
            throws IOException {
        super(cacheDir, null, nameGenerator);
        // A limit of 0 becomes the type's maximum, so that limit never triggers: sizeLimit 0 turns
        // into Long.MAX_VALUE.
        journal = DiskJournal.open(cacheDir, sizeLimit == 0 ? Long.MAX_VALUE : sizeLimit,
                fileCountLimit == 0 ? Integer.MAX_VALUE : fileCountLimit);
    }

    @Override
    public File getFile(String url) {
        File file = super.getFile(url);
        if (file.exists()) {
            try {
                journal.recordRead(file.getName());
            } catch (IOException e) {
                // the journal only orders the files; the file itself is fine
            }
        }
        return file;
    }

    @Override
    public File getFileWithWriter(String url, CacheWriter writer) {
        File file = super.getFileWithWriter(url, writer);
        try {
            journal.recordWrite(file.getName(), file.length());
        } catch (IOException e) {
            // the file is written; it is counted once the journal is read again
        }
        return file;
    }
}
