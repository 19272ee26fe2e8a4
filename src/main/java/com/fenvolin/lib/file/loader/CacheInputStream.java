/*
 * Wraps the reader side of a FileCacheEntry so its data can be read while the download is still
 * writing it. Each buffered read first checks the entry. After a finished, failed download it
 * throws the stored error. While the download is unfinished, an end-of-data from the source below
 * the expected size becomes a zero-length read, so the caller tries again instead of stopping.
 * Closing gives back the entry reference once.
 */
package com.fenvolin.lib.file.loader;

import java.io.IOException;
import java.io.InputStream;

class CacheInputStream extends InputStream {

    final FileCacheEntry entry;

    private InputStream source;

    private boolean closed = false;

    /**
     * Running count of bytes handed out, compared with entry.expectedSize to tell a real end from
     * a pause. Reset puts it back to zero and skip adds to it.
     */
    private long bytesRead;

    public CacheInputStream(FileCacheEntry entry, InputStream src) {
        this.entry = entry;
        this.source = src;
    }

    @Override
    public int read() throws IOException {
        throw new IOException("not support");
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (entry.finished && entry.failed) throw new IOException(entry.error);
        int len = source.read(buffer);
        // the download is still running, so the end of the written data is not the end of the stream
        if (!entry.finished && len == -1 && bytesRead < entry.expectedSize) {
            len = 0;
        }
        bytesRead += len;
        return len;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (entry.finished && entry.failed) throw new IOException(entry.error);
        int len = source.read(buffer, offset, length);
        if (!entry.finished && len == -1 && bytesRead < entry.expectedSize) {
            len = 0;
        }
        bytesRead += len;
        return len;
    }

    @Override
    public synchronized void reset() throws IOException {
        source.reset();
        bytesRead = 0;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        long len = source.skip(n);
        bytesRead += len;
        return len;
    }

    @Override
    public int available() {
        // Reports the entry's expected total size rather than the bytes ready at this moment.
        return entry.expectedSize;
    }

    @Override
    public void close() throws IOException {
        // The guard keeps a second close from releasing the entry twice, which would push its open
        // count down too far.
        if (closed) return;
        closed = true;
        source.close();
        entry.release();
    }

    @Override
    public synchronized void mark(int readlimit) {
        source.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }
}
