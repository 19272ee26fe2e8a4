package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class ByteArrayPool {
    
    /** 按字节大小从小到大排列 */
    protected static final Comparator<byte[]> comparator = new Comparator<byte[]>() {
    	 
		@Override
        public int compare(byte[] left, byte[] right) {
            return left.length - right.length;
        }
    };
 
    private List<byte[]> buffers = new LinkedList<byte[]>();
    private List<byte[]> sortedBuffers = new ArrayList<byte[]>(64);
    

    private int currentSize = 0;
    

    private final int maxSize;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
	
    public ByteArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Returns a buffer from the pool if one is available in the requested size, or allocates a new one if a pooled one is not available. */
    public synchronized byte[] takeBuffer(int bufferSize) {
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buffer = sortedBuffers.get(i);
            if (buffer.length >= bufferSize) {
                currentSize -= buffer.length;
                sortedBuffers.remove(i);
                buffers.remove(buffer);
                return buffer;
            }
        }
        return new byte[bufferSize];
    }

    /** Returns the buffer to the pool. */
    public synchronized void recycle(byte[] buffer) {
        if (buffer == null || buffer.length > maxSize) {
            return;
        }
        buffers.add(buffer);
        
        int pos = Collections.binarySearch(sortedBuffers, buffer, comparator);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sortedBuffers.add(pos, buffer);
        currentSize += buffer.length;
        trimToSize();
    }

    /** Evicts the oldest buffers until the pool fits within its maximum size. */
    private synchronized void trimToSize() {
        while (currentSize > maxSize) {
            byte[] buffer = buffers.remove(0);
            sortedBuffers.remove(buffer);
            currentSize -= buffer.length;
        }
    }
}
