/*
 * Passes one host record to the monitoring facade and logs its name and port at verbose level; any
 * exception is swallowed, so the executor's single thread keeps serving later tasks.
 */
package com.fenvolin.net;

import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.lib.monitor.SpeedTestItem;

final class SpeedTestRunnable implements Runnable{
	final SpeedTestItem host;

	SpeedTestRunnable(SpeedTestItem host) {
		this.host = host;
	}

	@Override
	public void run() {
		try {
			MonitorFacade.recordMetric(host);
			SpeedTester.LOG.verbose("Test speed for the host["
					+ host.name + ":" + host.speed + "]");
		} catch (Exception ignore) {
		}
	}
}
