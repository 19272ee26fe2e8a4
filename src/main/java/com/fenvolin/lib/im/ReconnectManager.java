/*
 * Runs reconnect attempts on its own "reconnect" HandlerThread. scheduleReconnect posts a delayed
 * message using RetryCounter's backoff, and reconnectNow posts one at once. ReconnectHandler then
 * calls doReconnect, which logs in synchronously. A failed attempt bumps the shared counter and
 * notifies the session manager. While the device is offline, a ConnectivityReceiver is registered,
 * and it calls reconnectNow when data comes back. Once the retries are exhausted, release quits
 * the thread and clears the singleton.
 */
package com.fenvolin.lib.im;

import android.content.Context;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

/**
 * <p>Title:ReconnectManager</p>
 *<p>Description: impl reconnect machanism</p>
 */
class ReconnectManager {

	private static ReconnectManager instance;
	private Looper looper;
	private ReconnectHandler handler;
	Logger2 logger = ImHelper.getLogger();
	/**
	 * Taken once from ImSdk when the singleton is built, and used for network checks and receiver
	 * registration.
	 */
	private Context context = ImSdk.getInstance().getContext();
	private ConnectivityReceiver connectivityReceiver;
	 
	private ReconnectManager(){
		HandlerThread retryLooper = new HandlerThread("reconnect");
		retryLooper.start();
		looper = retryLooper.getLooper();
		handler = new ReconnectHandler(this, looper);
		
	}
	
	public static ReconnectManager getInstance() {
		if(instance == null){
			instance = new ReconnectManager();
		}
		return instance;
	}
	
	public synchronized void scheduleReconnect(){
		if(IMSessionManager.getInstance().isKickedOut()){
			logger.error("user kicked out, abort reconnect");
			return;
		}
		// Offline means no timer is set; the receiver starts the next attempt when connectivity
		// returns.
		if(!isNetworkAvailable()){
			this.registerReceiver();
			IMSessionManager.getInstance().notifyReconnecting();
			return;
		}
		// Clearing queued messages first keeps at most one reconnect pending.
		handler.removeMessages(100);
		// A counter of 0 gives 0 to 2999 ms; a counter of 2 gives 6000 to 8999 ms.
		long delay = RetryCounter.getRetryDelay();
		handler.sendEmptyMessageDelayed(100, delay);
		logger.debug("reconnection after " + delay + "," + "had retry times:"+RetryCounter.getRetryTimes());
	}
	
	public void reconnectNow(){
		if(!isNetworkAvailable()){
			this.registerReceiver();
			IMSessionManager.getInstance().notifyReconnecting();
			return;
		}
		// Resetting the counter gives this attempt, and later backoff, a fresh start.
		RetryCounter.reset();
		handler.removeMessages(100);
		handler.sendEmptyMessage(100);
		
	}
	
	public boolean isNetworkAvailable(){
		return NetworkUtils.isNetworkAvailable(context);
	}
	
	public void stopReconnect(){
		RetryCounter.reset();
		this.unregisterReceiver();
	}

	final void doReconnect() {
		try {
			// canRetry holds while the counter is 0 to 8, so at most nine failed attempts run
			// before the thread is released.
			if (!RetryCounter.canRetry()){
				release();
				IMSessionManager.getInstance().notifyReconnecting();
				logger.debug("The maximum number of retries, exit reconnect thread");
				return;
			}
			if(IMSessionManager.getInstance().isKickedOut()){
				logger.error("user kicked out, abort reconnect");
				return;
			}
			if(IMSessionManager.getInstance().isLoggedIn()){
				logger.debug("start to reconnect but connection has already created");
				return;
			}
			Context context = ImSdk.getInstance().getContext();
			//skip while this app is not on top and another listed app is
			if (!(AppUtils.isAppOnTop(context)) && isOtherImAppOnTop(context)) {
				return;
			}
			boolean result = IMSessionManager.getInstance().loginSync(false);
			if(!result){
				// A failed login is turned into an exception so it shares the failure handling
				// below.
				throw new RuntimeException("reconnect failed");
			}
		} catch (Exception e) {
			if(!isNetworkAvailable()){
				this.registerReceiver();
				IMSessionManager.getInstance().notifyReconnecting();
			}else{
				// The attempt number is reported before the counter grows; for example, the first
				// failure reports 1.
				IMSessionManager.getInstance().notifyReconnectAttempt(RetryCounter.getRetryTimes());
				RetryCounter.increment();
			}
			logger.debug("reconnect error:" + e.getMessage());
		}
	}

	private boolean isOtherImAppOnTop(Context context) {
		boolean flag = false;
		for (int j = 0; j < IMConstants.WEISHOP_PACKAGES.length; j++) {
			// The app's own package is skipped, and the loop stops at the first other package
			// found on top.
			if (!context.getPackageName().equals(
					IMConstants.WEISHOP_PACKAGES[j])) {
				flag = AppUtils.isPackageOnTop(context,
						IMConstants.WEISHOP_PACKAGES[j]);
				if (flag) {
					break;
				}
			}
		}
		return flag;
	}
	
	private void release(){
		handler.removeMessages(100);
		looper.quit();
        looper = null;
        // Clearing the singleton lets the next getInstance build a new manager with a fresh
        // thread.
        instance = null;
	}

	private synchronized void registerReceiver() {
		// The null check means repeated offline calls register only one receiver.
		if(connectivityReceiver == null){
			try {
				connectivityReceiver = new ConnectivityReceiver(this);
				IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
				context.registerReceiver(connectivityReceiver, filter);
				logger.debug("register connectivity receiver.");
			} catch (Exception e) {
			}
		}
	}
	
	final void unregisterReceiver(){
		logger.debug("unregisterConnectivityReceiver()");
		try {
			// Exceptions, for example when nothing is registered, are swallowed, so stopReconnect
			// can call this unconditionally.
			context.unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		} catch (Exception e) {
		}
	}

}
