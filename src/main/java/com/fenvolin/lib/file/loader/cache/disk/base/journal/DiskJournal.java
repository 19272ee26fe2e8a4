/*
 * Tracks the sizes and access order of the cache files in one folder and keeps that record in an
 * append-only journal. open replays the journal into an access-ordered LinkedHashMap, drops names
 * whose files are gone, and opens the writer. recordRead and recordWrite append a line and update
 * the size and order. When a write pushes the total past maxSize or the count past maxFileCount,
 * or superseded lines pile up, JournalCallable is queued on the single background thread. State
 * changes go through synchronized methods, and after close the record methods throw
 * IllegalStateException.
 */
package com.fenvolin.lib.file.loader.cache.disk.base.journal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The files of one cache folder in least-recently-used order, kept in the folder's "journal" file as
 * lines "CLEAN name length", "READ name" and "REMOVE name". When the files pass the size or count
 * limit, the least recently used are deleted (on a background thread, JournalCallable); when the
 * journal holds too many superseded lines, it is written anew.
 */
public final class DiskJournal implements Closeable {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * The number of superseded lines that must build up before a rebuild is considered.
     */
    private static final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final long maxSize;
    private final int maxFileCount;
    /**
     * Sum of the lengths in entries, adjusted on every put and remove so trimToSize can compare it
     * with maxSize.
     */
    private long size = 0;
    /**
     * With access order set to true, get and put move an entry to the end, so the first entry is
     * the least recently used and is the one trimToSize deletes first.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(0, 0.75f, true);

    /**
     * Null before open finishes and after close; checkNotClosed treats null as closed.
     */
    Writer writer;
    /**
     * Journal lines that a later line has made obsolete: reads, rewrites of a name, and removals.
     */
    int redundantOpCount;

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final JournalCallable cleanupCallable = new JournalCallable(this);

    private DiskJournal(File directory, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.journalFileTmp = new File(directory, "journal.tmp");
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    /**
     * Reads the folder's journal (a damaged one is started afresh) and opens it for appending.
     */
    public static DiskJournal open(File directory, long maxSize, int maxFileCount) throws IOException {
        if (maxSize <= 0 || maxFileCount <= 0) {
            throw new IllegalArgumentException("maxSize and maxFileCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        DiskJournal journal = new DiskJournal(directory, maxSize, maxFileCount);
        if (journal.journalFile.exists()) {
            try {
                journal.readJournal();
                journal.writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(journal.journalFile, true), UTF_8));
                return journal;
            } catch (IOException e) {
                // A damaged journal resets the record, so the rebuild below writes an empty
                // journal. Files already in the folder are left on disk but are no longer tracked.
                journal.entries.clear();
                journal.size = 0;
            }
        }
        journal.rebuildJournal();
        return journal;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), UTF_8));
        try {
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length == 3 && "CLEAN".equals(parts[0])) {
                    // A name written again changes size by the difference; for example, an old 100
                    // and a new 150 add 50.
                    Long old = entries.put(parts[1], Long.parseLong(parts[2]));
                    size += Long.parseLong(parts[2]) - (old == null ? 0 : old);
                } else if (parts.length == 2 && "REMOVE".equals(parts[0])) {
                    Long old = entries.remove(parts[1]);
                    size -= old == null ? 0 : old;
                } else if (parts.length == 2 && "READ".equals(parts[0])) {
                    // The value is not needed; the get only moves the entry to most recently used.
                    entries.get(parts[1]);
                } else {
                    // Any other line shape, a blank line included, makes open start the journal
                    // afresh.
                    throw new IOException("unexpected journal line: " + line);
                }
                lineCount++;
            }
            // Every line beyond one per live file is superseded; for example, 10 lines describing
            // 4 files give 6.
            redundantOpCount = lineCount - entries.size();
        } catch (NumberFormatException e) {
            throw new IOException("unexpected journal line", e);
        } finally {
            reader.close();
        }
        // files the journal names but the folder lost
        for (Iterator<Map.Entry<String, Long>> i = entries.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, Long> entry = i.next();
            // A file the journal lists but the folder no longer has is dropped and its length
            // subtracted.
            if (!new File(directory, entry.getKey()).exists()) {
                size -= entry.getValue();
                i.remove();
            }
        }
    }

    /** A cache file was used. */
    public synchronized void recordRead(String name) throws IOException {
        checkNotClosed();
        // Reads of untracked names write nothing, so the journal only names tracked files; the get
        // also marks the entry recently used.
        if (entries.get(name) == null) {
            return;
        }
        redundantOpCount++;
        // Flushed at once, so the line is in the file before the method returns.
        writer.append("READ " + name + '\n');
        writer.flush();
        if (needsRebuild()) {
            executor.submit(cleanupCallable);
        }
    }

    /** A cache file was written (or written again) with the given length. */
    public synchronized void recordWrite(String name, long length) throws IOException {
        checkNotClosed();
        // put also moves the name to most recently used, and a rewrite counts the old CLEAN line
        // as superseded.
        Long old = entries.put(name, length);
        if (old != null) {
            size -= old;
            redundantOpCount++;
        }
        size += length;
        writer.append("CLEAN " + name + ' ' + length + '\n');
        writer.flush();
        // The caller doesn't wait for the cleanup, so size can stay above the limit until the
        // background thread runs it.
        if (size > maxSize || entries.size() > maxFileCount || needsRebuild()) {
            executor.submit(cleanupCallable);
        }
    }

    /** Writes out what the journal writer holds, so the journal file is complete. */
    synchronized void closeWriter() throws IOException {
        writer.flush();
    }

    /** Deletes the least recently used files until both limits are met. */
    synchronized void trimToSize() throws IOException {
        while (size > maxSize || entries.size() > maxFileCount) {
            // The first entry in access order is the least recently used.
            Map.Entry<String, Long> eldest = entries.entrySet().iterator().next();
            File file = new File(directory, eldest.getKey());
            // A file that is already gone is only dropped from the record. A file that exists but
            // won't delete stops trimming with an IOException and leaves its entry in place.
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= eldest.getValue();
            entries.remove(eldest.getKey());
            // A REMOVE line makes the name's earlier lines obsolete, and is counted here.
            redundantOpCount++;
            writer.append("REMOVE " + eldest.getKey() + '\n');
        }
        writer.flush();
    }

    /** True when the superseded lines are many and outnumber the files. */
    synchronized boolean needsRebuild() {
        // Both conditions must hold: 2500 superseded lines with 3000 files does not rebuild, but
        // 2500 with 2000 files does.
        return redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD && redundantOpCount >= entries.size();
    }

    /** Writes a journal of one CLEAN line per file, least recently used first, in place of the old one. */
    synchronized void rebuildJournal() throws IOException {
        if (writer != null) {
            writer.close();
        }
        // Written to journal.tmp first, so the old journal stays whole until the rename.
        Writer tmp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), UTF_8));
        try {
            for (Map.Entry<String, Long> entry : new ArrayList<Map.Entry<String, Long>>(entries.entrySet())) {
                // Entries are written in map order, least recently used first, so replaying the
                // new journal restores the same access order.
                tmp.write("CLEAN " + entry.getKey() + ' ' + entry.getValue() + '\n');
            }
        } finally {
            tmp.close();
        }
        // If the old journal can't be deleted or the temporary file can't be renamed, an
        // IOException is thrown.
        if (journalFile.exists() && !journalFile.delete()) {
            throw new IOException("failed to delete " + journalFile);
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("failed to rename " + journalFileTmp);
        }
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), UTF_8));
    }

    private void checkNotClosed() {
        if (writer == null) {
            throw new IllegalStateException("journal is closed");
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (writer == null) {
            return;
        }
        // Must run before the writer closes, because trimToSize appends REMOVE lines through it.
        trimToSize();
        writer.close();
        writer = null;
        // Stops new cleanups from being accepted.
        executor.shutdown();
    }
}
