/*
 * A ByteArrayOutputStream whose backing array is taken from a ByteArrayPool and returned to it. To
 * grow, it takes a larger pooled buffer, copies the bytes already written and recycles the old
 * array, and close hands the final array back. Capacity checks use buf.length because the pool may
 * return an array larger than requested.
 */
package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PooledByteArrayStream extends ByteArrayOutputStream {
	private final ByteArrayPool	pool;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public PooledByteArrayStream(ByteArrayPool pool, int size) {
		super();
		this.pool = pool;
		this.buf = pool.takeBuffer(Math.max(size, 256));
	}
	
	@Override
	public void close() throws IOException {
		pool.recycle(buf);
		// Nulling buf after recycling means a later finalize passes null, which recycle ignores,
		// so the same array is not pooled twice.
		buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		pool.recycle(buf);
	}

	private void ensureCapacity(int capacity) {
		if (count + capacity > buf.length) {
			// Asks for twice the needed size to reduce further growth: 1000 bytes written plus a
			// 500-byte write requests at least 3000.
			byte[] newbuf = pool.takeBuffer((count + capacity) * 2);
			System.arraycopy(buf, 0, newbuf, 0, count);
			pool.recycle(buf);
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
