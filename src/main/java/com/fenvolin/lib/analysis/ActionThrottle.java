/*
 * Throttles repeated actions per string key, sharing two static maps between all callers:
 * recordAction and resetAction update a per-action counter and last-activity time, and isReady
 * checks whether the elapsed time exceeds a delay that grows with the counter.
 */
package com.fenvolin.lib.analysis;

import com.android.internal.util.Predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于记录用户需要限流的动作
 *
 */
class ActionThrottle {
	
	static Map<String, Integer> countMap = new HashMap<String, Integer>();
	static Map<String, Long> timeMap = new HashMap<String, Long>();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static void recordAction(String action) {
		
		// The first record of an action stores 0, not 1, so it keeps the 10 s delay.
		int count = (countMap.containsKey(action)) ? 
				countMap.get(action) + 1 : 0;
		countMap.put(action, count);
		
		long now = System.currentTimeMillis();
		timeMap.put(action, now);
		
	}
	
	public static void resetAction(String action) {
		if (countMap.containsKey(action))
		    countMap.put(action, 0);
		
		long now = System.currentTimeMillis();
		timeMap.put(action, now);
	}
	
	public static boolean isReady(String action) {
		
		long last = (timeMap.containsKey(action)) ? 
				timeMap.get(action) : 0;
		long now = System.currentTimeMillis();
		long delay = getDelay(action);
		return (now - last) > delay;		
		
	}
	
	/**
	 * Count 0 waits 10 s, and count n waits n*20 s plus up to 60 s of random jitter, so count 3
	 * gives 60 to 120 s. Count 10 returns Long.MAX_VALUE, which isReady's elapsed time can never
	 * exceed.
	 */
	private static long getDelay(String action) {
		
		int count = countMap.containsKey(action) ?
				countMap.get(action) : 0;
		if (count == 10) {
			return Long.MAX_VALUE; //最大次数后不再上报
		} else if (count == 0) {
			return 10000L;
		} else {
			return count * 20000
					+ (int)(Math.random() * 60.0 * 1000.0);
		}
		
	}
	
}
