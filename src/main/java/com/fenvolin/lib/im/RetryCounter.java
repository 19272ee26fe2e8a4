package com.fenvolin.lib.im;

/**
 * <p>Title:RetryCounter</p>
 *<p>Description:IM reconnect counter</p>
 */
class RetryCounter {

	private static int retryCount = 0;//重连计数器
	
	/**
     * 计数器累加1
     */
    public static void increment() {
        retryCount += 1;
    }
    
    /**
     * 计数器重置
     */
    public static void reset(){
    	retryCount = 0;
    }
    
    /**
     * 是否可以重连
     * @return
     */
    public static boolean canRetry(){
    	return getRetryTimes() < 10;
    }
    
    /**
     * 重连次数
     * @return
     */
    public static int getRetryTimes(){
    	// Reports one more than the stored count. canRetry therefore passes only for stored counts
    	// 0 to 8.
    	return retryCount + 1;
    }
    
    /**
     * 下次重连操作的等待时长，单位：毫秒
     * @return 等待毫秒（首次为0~3秒随机；之后为 计数*3秒 加 0~3秒随机）
     */
    public static long getRetryDelay(){
        // Example: a stored count of 2 gives 6000 to 8999 ms.
        return retryCount == 0 ? (int) (Math.random() * 3000 ) : (retryCount * 3000)
                + (int) (Math.random() * 3000);
    }
	
}
