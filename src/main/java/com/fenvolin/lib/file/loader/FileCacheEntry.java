/*
 * Holds one downloaded file while it is still being written, so readers can stream it and the
 * cache can save it once. Data goes to a temp file, or to an in-memory buffer of the expected size
 * when the file can't be opened. A reference count guards the data: the writer and the pending
 * save each hold one, and each opened input stream adds one. Once the download is complete and the
 * count reaches zero, the data is dropped. finish or fail marks the end of the download, and
 * onFileReady or writeTo performs the single save.
 */
package com.fenvolin.lib.file.loader;

import com.fenvolin.lib.file.loader.util.ByteArrayBuffer2;
import com.fenvolin.lib.file.loader.util.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileCacheEntry implements CacheWriter {

    private File file;
    /**
     * Byte count announced by the source. It sizes the memory buffer and tells CacheInputStream
     * where the real end of the data lies.
     */
    int expectedSize;

    private int openCount = 0;
    private OutputStream writer;

    /**
     * 写缓存成功或失败了，表明可以关流
     */
    private boolean complete = false;

    /**
     * 下载是否结束
     */
    boolean finished = false;
    /**
     * 下载的中间结果是否无效
     */
    boolean failed = false;
    /**
     * 是否已经持久化过了
     */
    private boolean saved = false;
    /**
     * 是否已经删除过了
     */
    private boolean deleted = false;

    /**
     * Set by fail and rethrown by the reading streams once the download has failed.
     */
    IOException error;

    private ByteArrayBuffer2 buffer;

    private FileCacheEntry(File file, int expectedSize) {
        this.file = file;
        this.expectedSize = expectedSize;
        // Starts at one and acquire below raises it to two. Closing the writer stream releases one
        // of these, and finishing the save in onFileReady or writeTo releases the other.
        this.openCount = 1;
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            this.buffer = new ByteArrayBuffer2(expectedSize);
            out = buffer;
        }
        this.writer = new CacheOutputStream(this, out);
        acquire();
    }

    public static FileCacheEntry create(File file, int expectedSize) {
        return new FileCacheEntry(file, expectedSize);
    }

    public File getFile() {
        return file;
    }

    private synchronized  void acquire() {
        openCount++;
    }

    final synchronized  void release() {
        openCount--;
        deleteIfUnused();
    }

    @Override
    public synchronized void onFileReady(File dest) {
        try {
            // A second save is refused. The flag is set in finally, so even a failed attempt
            // counts as the one save.
            if (saved) throw new IOException("has saved");
            try {
                if (buffer != null) {
                    FileOutputStream fout = new FileOutputStream(dest);
                    try {
                        IoUtils.copy(buffer.toInputStream(), fout, null);
                    } finally {
                        IoUtils.closeQuietly(fout);
                    }
                } else if (openCount <= 1 && file.renameTo(dest)) {
                    // renamed in place; if the rename fails the data is copied below instead
                } else {
                    // Copy path, taken when readers still hold the temp file (count above one) or
                    // the rename failed. The copy goes through openInputStream, so it briefly adds
                    // a reference of its own.
                    FileOutputStream fout = null;
                    InputStream in = null;
                    try {
                        fout = new FileOutputStream(dest);
                        in = openInputStream();
                        IoUtils.copy(in, fout, null);
                    } finally {
                        if (fout != null) {
                            IoUtils.closeQuietly(fout);
                        }
                        if (in != null) {
                            IoUtils.closeQuietly((Closeable) in);
                        }
                    }
                }
                // Drops the reference held for the save; with the writer closed and no readers
                // open, this can delete the temp data.
                release();
            } finally {
                saved = true;
            }
        } catch (Throwable t) {
            // Lets checked exceptions leave onFileReady, whose signature has no throws clause.
            throw FileCacheEntry.<RuntimeException>sneakyThrow(t);
        }
    }

    @Override
    public synchronized void writeTo(OutputStream out) throws IOException {
        if (saved) throw new IOException("has saved");
        try {
            if (buffer != null) {
                IoUtils.copy(buffer.toInputStream(), out, null);
            } else {
                InputStream in = openInputStream();
                try {
                    IoUtils.copy(in, out, null);
                } finally {
                    IoUtils.closeQuietly((Closeable) in);
                }
            }
            release();
        } finally {
            saved = true;
        }
    }

    public synchronized InputStream openInputStream() throws IOException {
        // Once the data is gone no reader can be opened. Otherwise each reader takes a reference
        // that its close gives back.
        if (deleted) throw new IOException("deleted");
        InputStream in = null;
        if (buffer != null) {
            in = buffer.toInputStream();
        } else {
            in = new FileInputStream(file);
        }
        acquire();
        return new CacheInputStream(this, in);
    }

    public OutputStream getOutputStream() {
        return writer;
    }

    private synchronized void deleteIfUnused() {
        // Deletion needs all three conditions: not already deleted, complete, and no holders left.
        // In memory mode only the flag changes, since there is no file to remove.
        if (!deleted && complete && openCount == 0) {
            if (buffer == null) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
            deleted = true;
        }
    }

    /**
     * The first call wins. With finish set to true, cleanup may run at once if nothing holds the
     * entry. With false, complete stays false, so the data is kept even when the count reaches
     * zero.
     */
    public synchronized void finish(boolean finish) {
        if (finished) return;
        finished = true;
        complete = finish;
        if (complete) deleteIfUnused();
    }

    /**
     * Marks a failed download. Readers then throw the stored error, and the data is freed as soon
     * as nobody holds it.
     */
    public synchronized void fail(IOException e) {
        if (finished) return;
        finished = true;
        failed = true;
        error = e;
        complete = true;
        deleteIfUnused();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
