package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 字节流缓冲池
 */
class ByteArrayPool {
    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    private List<byte[]> recentBuffers = new LinkedList<byte[]>();
    private List<byte[]> sortedBuffers = new ArrayList<byte[]>(64);

    /**
     * The total size of the buffers in the pool
     */
    private int currentSize = 0;

    /**
     * The maximum aggregate size of the buffers in the pool
     */
    private final int maxSize;

    /**
     * Compares two byte arrays by their length
     */
    protected static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {

        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Create a pool with a specified maximum size
     */
    public ByteArrayPool(int maxSize) {
        // maxSize caps both the byte total held and the largest single buffer accepted.
        this.maxSize = maxSize;
    }

    /**
     * 查询缓冲池中，是否是否存在可供使用的缓存，如果不存在，创建
     */
    public synchronized byte[] getBuffer(int len) {
        // sortedBuffers ascends by length, so this takes the smallest pooled buffer that fits. It
        // may be longer than len.
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buf = sortedBuffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sortedBuffers.remove(i);
                // Both lists must drop the same array to keep currentSize in step. remove()
                // matches arrays by identity.
                recentBuffers.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /**
     * 字节流用完之后，放回缓冲池中
     */
    public synchronized void returnBuffer(byte[] buf) {
        // Null or oversized buffers are dropped, not pooled.
        if (buf == null || buf.length > maxSize) {
            return;
        }
        recentBuffers.add(buf);
        // On a miss, binarySearch returns -(insertion point) - 1, which is turned back into the
        // slot that keeps the list sorted.
        int pos = Collections.binarySearch(sortedBuffers, buf, sizeComparator);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sortedBuffers.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    /**
     * Removes buffers from the pool until it is under its maximum size
     */
    private synchronized void trimToSize() {
        // Evicts the least recently returned buffers first until the total fits.
        while (currentSize > maxSize) {
            byte[] buf = recentBuffers.remove(0);
            sortedBuffers.remove(buf);
            currentSize -= buf.length;
        }
    }
}
