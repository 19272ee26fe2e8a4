/*
 * Passes each write and flush straight to the entry's temp file or memory buffer, and ties closing
 * to the entry's reference count.
 */
package com.fenvolin.lib.file.loader;

import java.io.IOException;
import java.io.OutputStream;

class CacheOutputStream extends OutputStream {

    final FileCacheEntry entry;

    private OutputStream target;

    private boolean       closed = false;

    public CacheOutputStream(FileCacheEntry entry, OutputStream target) {
        this.entry = entry;
        this.target = target;
    }

    @Override
    public void write(int oneByte) throws IOException {
        target.write(oneByte);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        target.write(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        target.write(buffer, offset, length);
    }

    @Override
    public void flush() throws IOException {
        target.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        // Close runs once; a repeat call returns early, so the entry loses only the single
        // reference the writer holds.
        if (closed) return;
        closed = true;
        target.close();
        entry.release();
    }

}
