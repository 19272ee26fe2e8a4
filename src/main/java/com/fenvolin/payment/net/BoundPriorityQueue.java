/*
 * Priority queue of work that refuses new elements once it holds as many as the capacity given at
 * construction, which is also its starting size. ThreadPoolConfig builds one as the IO pool's work
 * queue, so a refused offer lets that pool start extra threads or run the task on the caller.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class BoundPriorityQueue<E> extends PriorityBlockingQueue<E> {
	
	private ReentrantLock boundLock;
	private volatile int capacity;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public BoundPriorityQueue(int initCapacity   
		      ,  Comparator<? super E> comparator) {
		super(initCapacity,comparator);
		capacity = initCapacity;
		boundLock = new ReentrantLock();
	}
	
	@Override
	public boolean offer(E o) {
		try {
			if (boundLock != null){
				boundLock.lock();
			}
			// The size check and the insert share boundLock, so two concurrent offers cannot both
			// pass at a size of capacity minus one.
			if (this.size() >= capacity){
				return false;
			}
			return super.offer(o);
		}finally{
       		if (boundLock != null){
       			boundLock.unlock();
       		}	
		}
	}
	
	@Override
	public boolean add(E o) {
		return super.add(o);
	}
	
	@Override
	public int remainingCapacity() {
		return capacity - this.size();
	}
	
}
