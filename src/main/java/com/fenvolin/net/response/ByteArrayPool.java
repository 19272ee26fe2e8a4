/*
 * Keeps returned byte arrays for reuse, tracked both by size and by the order they came back.
 * getBuf takes the smallest pooled array that fits, and returnBuf files an array by size, then
 * evicts the oldest arrays while the pooled total exceeds maxSize. The public methods are
 * synchronized on the pool.
 */
package com.fenvolin.net.response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * byte池，避免重复分配内存
 */
class ByteArrayPool {

	/** The pooled ByteArrays,byte[]按照大小升序排列*/
	private List<byte[]> sizeOrder;

	/** byte[]存入byte池的顺序*/
	private List<byte[]> insertionOrder;

	/** 已存入byte池的byte[]总长度 */
	private int currentSize;

	/** 预存入byte池的byte[]总长度 */
	private final int maxSize;

	protected static final Comparator<byte[]> comparator = new Comparator<byte[]>() {
		public int compare(byte[] lhs, byte[] rhs) {
			return compareLengths(lhs, rhs);
		}

		public int compareLengths(byte[] lhs, byte[] rhs) {
			return (lhs.length - rhs.length);
		}
	};

	public ByteArrayPool(int sizeBytes) {
		sizeOrder = new ArrayList<byte[]>(64);
		insertionOrder = new LinkedList<byte[]>();
		maxSize = sizeBytes;
	}

	/**
	 * 如果byte池中有不小于len的byte[]，返回byte池中不小于len最小的byte[]；否则，返回一个新的byte[]对象。
	 */
	public synchronized byte[] getBuf(int len) {
		byte[] buf;
		for (int i = 0; i < sizeOrder.size(); i++) {
			buf = sizeOrder.get(i);
			// sizeOrder is ascending, so the first fit is the smallest; the returned array may be
			// longer than len, so callers must track how much of it they use.
			if (buf.length >= len) {
				currentSize -= buf.length;
				sizeOrder.remove(i);
				insertionOrder.remove(buf);
				return buf;
			}
		}
		return new byte[len];
	}

	/**
	 * 将bytes放入byte池中，以便后续使用，但前提是bytes长度不大于maxSize。
	 */
	public synchronized void returnBuf(byte[] buf) {
		// Null arrays and arrays larger than the whole pool are dropped rather than stored.
		if (buf == null || buf.length > maxSize) {
			return;
		}
		insertionOrder.add(buf);
		// When no array of equal length exists, binarySearch returns -(insertion point) - 1; for
		// example, -3 becomes index 2, which keeps sizeOrder sorted.
		int pos = Collections.binarySearch(sizeOrder, buf, comparator);
		if (pos < 0) {
			pos = -pos - 1;
		}
		sizeOrder.add(pos, buf);
		currentSize += buf.length;
		trim();
	}

	private synchronized void trim() {
		while (currentSize > maxSize) {
			// The oldest entries go first; with maxSize 4096, holding 3000 bytes and adding a
			// 2000-byte array gives 5000, so the 3000-byte array is evicted.
			byte[] buf = insertionOrder.remove(0);
			sizeOrder.remove(buf);
			currentSize -= buf.length;
		}
	}
}
