/*
 * Reuses byte arrays by keeping returned buffers in two lists: one in return order, used for
 * eviction, and one sorted by length, used for lookup. getBuffer hands out the smallest pooled
 * array at least as long as requested, or allocates a new one. returnBuffer adds an array back,
 * then evicts the oldest returned arrays while their total length exceeds maxSize. All access is
 * synchronized on the pool.
 */
package com.fenvolin.lib.identity.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class ByteArrayPool {

    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    private List<byte[]> insertionOrder = new LinkedList<byte[]>();
    /**
     * Kept in ascending length order by returnBuffer's binary-search insert.
     */
    private List<byte[]> sortedBySize = new ArrayList<byte[]>(64);
    /**
     * The total size of the buffers in the pool
     */
    private int currentSize = 0;
    /**
     * The maximum aggregate size of the buffers in the pool
     */
    private final int maxSize;

    /**
     * @param maxSize 内存池最大容量
     */
    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Returns a buffer from the pool if one is available in the requested
     * size, or allocates a new one if a pooled one is not available.
     *
     * @param len the buffer size
     * @return byte[] buffer
     */
    public synchronized byte[] getBuffer(int len) {
        // Scans in ascending order, so the first match is the smallest fit. Example: with 512 and
        // 2048 pooled, getBuffer(1000) returns the 2048 array and currentSize drops by 2048. The
        // array can be longer than len.
        for (int i = 0; i < sortedBySize.size(); i++) {
            byte[] buf = sortedBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sortedBySize.remove(i);
                // List.remove(Object) compares arrays by identity, so exactly this buffer is
                // removed.
                insertionOrder.remove(buf);
                return buf;
            }
        }
        // Newly allocated arrays are not counted in currentSize until returned.
        return new byte[len];
    }

    /**
     * 将使用完的数组返回给内存池
     *
     * @param buf byte[]
     */
    public synchronized void returnBuffer(byte[] buf) {
        // Arrays longer than the whole budget are dropped instead of pooled.
        if (buf == null || buf.length > maxSize) {
            return;
        }
        insertionOrder.add(buf);
        // 根据插入位，按照字节数组中字节的数量大小将该缓存插入到缓存队列中，数组最后放置最大的字节数组
        int pos = Collections.binarySearch(sortedBySize, buf, SIZE_COMPARATOR);
        // 未找到时binarySearch返回 -(插入位) - 1，将其还原为插入位
        if (pos < 0) {
            // Turns binarySearch's negative result back into the insertion point; for equal
            // lengths the found index also keeps the order.
            pos = -pos - 1;
        }
        sortedBySize.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    /**
     * Comparator that sorts byte arrays in order of increasing size.
     */
    protected static final Comparator<byte[]> SIZE_COMPARATOR = new ByteArraySizeComparator();

    /**
     * Removes buffers from the pool until it is under its maximum size.
     */
    private synchronized void trimToSize() {
        // Example: maxSize 4096 with 3000 (older) and 1000 pooled; returning 2048 makes 6048, so
        // the 3000 array is evicted, leaving 3048.
        while (currentSize > maxSize) {
            byte[] buf = insertionOrder.remove(0);
            sortedBySize.remove(buf);
            currentSize -= buf.length;
        }
    }

}
