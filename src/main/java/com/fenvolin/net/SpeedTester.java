/*
 * Sends the host and port seen in request URLs to a single background thread that records them
 * through MonitorFacade, skipping pairs already in a shared synchronized set. Nothing is checked
 * during the first nine calls; from the tenth on, each URL is parsed, its pair is added to the
 * set, and a new pair is submitted only if the monitor is ready and the network is connected.
 */
package com.fenvolin.net;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.lib.monitor.SpeedTestItem;

import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class SpeedTester {
	static Logger2 LOG = LoggerFactory.getLogger();
	private static ExecutorService SPEED_EXECUTOR = Executors.newSingleThreadExecutor();
	private static Set<SpeedTestItem> testedHosts = Collections.synchronizedSet(new HashSet<SpeedTestItem>());
	
	private static int requestCount = 0;

	public static void maybeTestSpeed(Context appContext,String url) {
		if (appContext == null || !MonitorFacade.isReady()) {
			return;
		}
		// 为了减少浪费,下面提前使用一个总数测试控制
		requestCount++;
		if (requestCount < 10) {
			return;
		}
		try{
			URL uri = new URL(url);
			String host = uri.getHost();
			if (!TextUtils.isEmpty(url)) {
				int port = uri.getPort();
				if (port == -1) {// -1代表使用默认
					port = uri.getDefaultPort();
				}
				if (port > 0) {
					SpeedTestItem speedTest = new SpeedTestItem();
					speedTest.name = host;
					// The port, not a measured speed, goes into the speed field.
					speedTest.speed = port;
					if (!testedHosts.contains(speedTest)) {
						// The item joins the set before runSpeedTest checks the network, so a pair
						// skipped while offline is not submitted again.
						testedHosts.add(speedTest);
						runSpeedTest(speedTest);
					}
				}
			}
		}catch(Exception ignore){
		}
	}

	private static void runSpeedTest(final SpeedTestItem item) {
		if (MonitorFacade.isReady()) {
			if (ProxyUtil.isNetworkConnected(AppContext.getAppContext())) {
				SPEED_EXECUTOR.execute(new SpeedTestRunnable(item));
			}
		}
	}
}
