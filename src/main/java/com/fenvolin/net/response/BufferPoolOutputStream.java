package com.fenvolin.net.response;

import com.android.internal.util.Predicate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An output stream from a buffer pool
 *
 */
class BufferPoolOutputStream extends ByteArrayOutputStream {
	/**
	 * The buffer pool
	 */
	private final ByteArrayPool bufferPool;

	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Create a buffer pool output stream
	 * 
	 * @param bufferPool
	 *            The buffer pool
	 * @param size
	 *            The initial size for the stream, in bytes
	 */
	public BufferPoolOutputStream(ByteArrayPool bufferPool, int size) {
		this.bufferPool = bufferPool;
		// The buffer is borrowed from the pool and is at least 256 bytes.
		this.buf = this.bufferPool.getBuf(Math.max(size, 256));
	}

	/**
	 * Close the stream and return its buffer
	 * 
	 */
	@Override
	public void close() throws IOException {
		// The buffer goes back to the pool and is cleared, so no writes are allowed after close.
		this.bufferPool.returnBuf(this.buf);
		this.buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		this.bufferPool.returnBuf(this.buf);
	}

	/**
	 * Grow the buffer to ensure it can accommodate a given number of additional bytes
	 * 
	 * @param length
	 *            The number of additional bytes in the buffer
	 */
	private void ensureCapacity(int length) {
		if (this.count + length > this.buf.length) {
			// Expand to double the required size
			byte[] newBuf = this.bufferPool.getBuf((this.count + length) * 2);
			System.arraycopy(this.buf, 0, newBuf, 0, this.count);
			bufferPool.returnBuf(this.buf);
			this.buf = newBuf;
		}
	}

	/**
	 * Write bytes to the output
	 * 
	 * @param buffer
	 *            The source buffer
	 * @param offset
	 *            The offset within the source buffer
	 * @param length
	 *            The number of bytes to write
	 */
    @Override
	public synchronized void write(byte buffer[], int offset, int length) {
		// Growing first means the superclass never reallocates outside the pool.
		this.ensureCapacity(length);
		super.write(buffer, offset, length);
	}

	/**
	 * Write a byte
	 * 
	 * @param datum
	 *            The byte to write
	 */
    @Override
	public synchronized void write(int datum) {
		this.ensureCapacity(1);
		super.write(datum);
	}
}
