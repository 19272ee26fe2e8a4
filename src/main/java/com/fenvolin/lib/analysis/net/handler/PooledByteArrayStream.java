/*
 * A ByteArrayOutputStream whose backing array is borrowed from a ByteArrayPool. Each write first
 * grows the buffer through ensureCapacity, which takes a larger pooled array, copies the bytes and
 * returns the old array. close hands the current buffer back and sets it to null, so no write may
 * follow close.
 */
package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PooledByteArrayStream extends ByteArrayOutputStream {

    private final ByteArrayPool pool;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PooledByteArrayStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Asks for at least 256 bytes, so a size hint of 0 or 10 still requests 256.
        this.buf = pool.getBuffer(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        pool.returnBuffer(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuffer(buf);
    }

    private void ensureCapacity(int size) {
        // Growth requests double the needed size. For example, with 200 bytes in a 256-byte
        // buffer, writing 100 more needs 300 and requests 600.
        if (count + size > buf.length) {
            byte[] newBuf = pool.getBuffer((count + size) * 2);
            System.arraycopy(buf, 0, newBuf, 0, count);
            pool.returnBuffer(buf);
            buf = newBuf;
        }
    }

    @Override
    public synchronized void write(byte[] str, int offset, int len) {
        // Room is ensured first, so the superclass write finds space in the pooled array and does
        // not allocate its own.
        ensureCapacity(len);
        super.write(str, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
