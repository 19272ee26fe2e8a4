/*
 * Priority queue with a capacity bound: offer refuses a new element once the size has reached the
 * capacity given at construction, and remainingCapacity reports room against that bound.
 */
package com.fenvolin.lib.analysis.net;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class BoundPriorityQueue<E> extends PriorityBlockingQueue<E> {
	private volatile int capacity;
	private ReentrantLock boundLock;

	public BoundPriorityQueue(int cap, Comparator<? super E> comparator) {
		// The parent uses cap as its initial array size and rejects values below 1, so the bound
		// must be at least 1.
		super(cap, comparator);
		// 初始化容量
		this.capacity = cap;
		// 初始化锁
		this.boundLock = new ReentrantLock();
	}

	@Override
	public boolean offer(E e) {
		try {
			// permits acquired
			if (boundLock != null) {
				// Holding the lock makes the size check and the insert one step for threads
				// calling offer, so two offers cannot both pass the check when only one slot is
				// left.
				boundLock.lock();
			}
			// current size >= capacity, plus e, cannot add
			if (this.size() >= capacity) {
				return false;
			} else {
				return super.offer(e);
			}

		} finally {
			if (boundLock != null) {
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
		// Room left under this bound, in place of the unbounded remainder the parent would report.
		return capacity - this.size();
	}
}
