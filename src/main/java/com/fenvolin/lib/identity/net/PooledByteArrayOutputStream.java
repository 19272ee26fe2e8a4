/*
 * Extends ByteArrayOutputStream so its backing array comes from a ByteArrayPool and goes back to
 * it. The constructor takes a buffer from the pool, growth swaps buffers through the pool, and
 * close returns the current one. Both write methods grow the buffer first, so the parent class
 * always finds room and does not reallocate on its own.
 */
package com.fenvolin.lib.identity.net;

import com.android.internal.util.Predicate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PooledByteArrayOutputStream extends ByteArrayOutputStream {

	private final ByteArrayPool pool;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Requests at least 256 bytes even when a smaller size is given.
        this.buf = this.pool.getBuffer(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(buf);
        // Dropping the reference means this stream no longer holds the array now handed back to
        // the pool.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuffer(buf);
    }

    private void ensureCapacity(int extra) {
        // Check for overflow.
        if (count + extra > buf.length) {
            // Requests twice the needed size. With count 200 and 100 more bytes on a 256-byte
            // buffer, it asks for 600, copies the 200 written bytes and returns the old buffer.
            byte[] newbuf = pool.getBuffer((count + extra) * 2);
            System.arraycopy(buf, 0, newbuf, 0, count);
            pool.returnBuffer(buf);
            buf = newbuf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
