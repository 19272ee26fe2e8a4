/*
 * Priority-ordered blocking queue that holds at most capacity elements. Once full, offer returns
 * false instead of growing, and remainingCapacity reports capacity minus the current size.
 */
package com.fenvolin.net;

import com.android.internal.util.Predicate;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 有容量上限的优先级队列，最多容纳capacity个元素
 *
 * @param <E> 队列元素类型
 */
public class BoundPriorityQueue<E> extends PriorityBlockingQueue<E> {

    private volatile int capacity;

    private ReentrantLock boundLock;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BoundPriorityQueue(int capacity,Comparator<? super E> comparator) {
        // 初始数组大小不能直接使用capacity，否则无界队列(Integer.MAX_VALUE)会分配超大数组
        super(Math.max(1, Math.min(capacity, 11)),comparator);
        this.capacity = capacity;
        boundLock = new ReentrantLock();
    }


    @Override
    public boolean offer(E e) {
        try {
            if(boundLock!=null){
                boundLock.lock();
            }
            // The size check and the insert happen under one lock, so two concurrent offers can't
            // both take the last free slot.
            if(size()>=capacity){
                return false;
            }
            return super.offer(e);
        } finally {
            if(boundLock!=null){
                boundLock.unlock();
            }
        }
    }

    @Override
    public boolean add(E e) {
       return super.add(e);
    }

    @Override
    public int remainingCapacity() {
        return capacity-size();
    }

}
