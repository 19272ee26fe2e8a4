/*
 * Sizes the thread pools and builds their queues and thread factory from the processor count.
 * ExecutorHolder takes the IO pool's core and maximum thread counts and its bounded priority queue
 * from here. The queue capacity is derived from the maximum, which is derived from the base count.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * ThreadPool设置
 *
 * <p/>
 * 主要功能：设置 线程池中线程个数，任务缓存队列
 *
 */

class ThreadPoolConfig {
   static {
	   if (Boolean.FALSE) {
		   System.out.println(Predicate.class);
	   }
   }

   public static int baseThreadCount(ThreadPoolType poolType){
	   int processorCount = Runtime.getRuntime().availableProcessors();
	   // A single-processor device is counted as two.
	   if (processorCount <= 1){
		   processorCount = 2; //if have more processor , threads will more than 2 
	   }
	   
	   switch(poolType){
	   case IO_BUSY: 
		   // For example, 4 processors give 12 IO threads, and 1 processor, counted as 2, gives 6.
		   return 3 * processorCount;
	   case COMPUTE_BUSY:
		   return processorCount + 1;
	   
	   default:
		   return 0;
	   }
   }
   
   
   public static int maxThreadCount(ThreadPoolType poolType){
	   int processorCount = Runtime.getRuntime().availableProcessors();
	   int baseCount = baseThreadCount(poolType);
	   
	   switch(poolType){
	   case IO_BUSY: 
		   // This uses the real processor count, not the adjusted one: 1 or 2 processors give 3 ×
		   // 6 = 18, while 4 give 2 × 12 = 24.
		   if (processorCount <= 2){ 
			   return 3 * baseCount;
         }else{
        	 return 2 * baseCount;
         }
	   case COMPUTE_BUSY:
		   return baseCount;
	   
	   default:
		   return 0;
	   }
   }
   
   
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public static <E> BlockingQueue<E> createQueue(ThreadPoolType poolType){
	   int maxThreadCount = maxThreadCount(poolType);
	   int capacity = 0;
	   switch(poolType){
	   case COMPUTE_BUSY:  
		   capacity = Integer.MAX_VALUE;
		   break;
		   
	   case IO_BUSY:  
		   // For example, a maximum of 24 threads gives a queue of 4 tasks, and 18 gives 3.
		   capacity = maxThreadCount / 6;
		   break;
		   
	   default:
		   break;
	   }
	   // The queue is ordered by PriorityComparator and refuses offers once it holds capacity
	   // elements.
	   return new BoundPriorityQueue(capacity, new PriorityComparator());
   }
   
   
   public static ThreadFactory createThreadFactory(){
	   // The threads are non-daemon BusinessThreads that run at background priority.
	   return new BusinessThreadFactory();
   }

   /**
    * 请求使用的线程池类型
    */
   enum ThreadPoolType {
       IO_BUSY, // 指该类任务中有大量I/O操作，并且任务执行的时间相对比较长
       COMPUTE_BUSY; // 指该类型任务主要是执行计算的任务，执行速度比较快而且在任务执行时cpu占用率会比较高

       static {
           if (Boolean.FALSE) {
               System.out.println(Predicate.class);
           }
       }
   }
}
