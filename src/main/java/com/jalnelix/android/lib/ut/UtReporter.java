/*
 * Sends supplementary tracking events when start runs. Event 1001 fires once per owner, marked by
 * a directory on storage. Event 4006 carries resolved IP addresses of a fixed host list and is
 * sent five seconds later on WDUT's timer. Event 1005 carries a two-decimal coordinate pair when a
 * location permission is granted. Only one LocationRequester is held at a time; it is replaced on
 * each new location start and released by stop.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.IdentityUtil;
import com.tencent.map.a.b;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.jalnelix.android.lib.ut.util.CoordinateTransform;
import com.jalnelix.android.lib.ut.util.DeviceInfo;
import com.jalnelix.android.lib.ut.util.LocationCallback;
import com.jalnelix.android.lib.ut.util.LocationRequester;
import com.jalnelix.android.lib.ut.util.NetworkUtil;

import java.io.File;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.TimerTask;

/**
 * ut 补充性的附加信息上报工具
 */
final class UtReporter {
	private LocationRequester locationHelper;
	
	private static volatile UtReporter instance = null;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	static UtReporter getInstance(){
		if(instance == null){
			synchronized(UtReporter.class){
				if(instance == null){
					instance = new UtReporter();
				}
			}
		}
		
		return instance;
	}
	
	private UtReporter(){
		
	}
	
	public void start(String owner, Context context){
		ensureInfoDir(owner, context);
		checkLocationPermission(context);
		scheduleLocation(context);
	}
	
	/**
	 * This runs reportNetworkAddresses once, 5000 ms later on WDUT.timer; location is started
	 * from checkLocationPermission.
	 */
	private void scheduleLocation(final Context context){
        WDUT.timer.schedule(new TimerTask() {

			@Override
			public void run() {
				reportNetworkAddresses(context);
			}
		}, 5 * 1000);
	}

	/**
	 * Each host's addresses are joined with "&", and substring(1) drops the leading one, so two
	 * addresses become "a&b". The first lookup that throws ends the loop, so later hosts are
	 * skipped, but hosts already resolved are still sent.
	 */
	final void reportNetworkAddresses(final Context context){
		if(!NetworkUtil.isNetworkAvailable(context)) {
			return ;
		}

		String[] domains = new String[]{
				"fxh5.shop.example",
				"h5.shop.example",
				"distribution.shop.example",
				"api.gateway.shop.example",
				"assets.cdn.example",
				"static.cdn.example",
				"si.cdn.example",
				"analysis.stats.example",
		};

		HashMap<String,String> params = new HashMap<>();

		try{
			for(String hostName : domains) {
				StringBuilder ips = new StringBuilder();
				InetAddress[] addresses = InetAddress.getAllByName(hostName);
				for (InetAddress address : addresses){
					String IPAdress = address.getHostAddress();
					ips.append("&").append(IPAdress);
				}

				if(!TextUtils.isEmpty(ips)){
					params.put(hostName, ips.substring(1));
				}
			}
		} catch (Exception e) {
			WDUT.log.warn(e.getMessage(), e);
		}

		// No event is sent when nothing resolved or the network was unavailable.
		if(!params.isEmpty()){
			WDUT.commitEvent(new TrackEventBuilder().setEventId(4006).setParams(params));
		}
	}
	
	private void ensureInfoDir(final String owner, final Context context){
		if(TextUtils.isEmpty(owner) || context == null) {
			return;
		}
		
		// Skipped when there is no storage directory; the existence check and mkdirs run as a task
		// on TaskExecutor.
		final String dir = IdentityUtil.getStorageDir(context);
		if(TextUtils.isEmpty(dir)) {
			return;
		}
		
		TaskExecutor.execute(new Runnable(){
			@Override
			public void run(){
				String fullPath = dir + File.separator + ".info" + File.separator + owner;
				File file = new File(fullPath);
				// The per-owner marker directory makes event 1001 fire once per owner on this
				// storage; if mkdirs fails it fires again on the next start.
				if(!file.exists()) {
					WDUT.commitEvent(new TrackEventBuilder().setPageName("Page_UT").setEventName("0").setEventId(1001));
					file.mkdirs();
				}
			}
		});
	}
	
	/**
	 * 有定位权限时开始定位
	 */
	private void checkLocationPermission(Context context){
		if(context != null){
			boolean hasFineLocation = false;
			
			try{
				// Either the fine or the coarse permission is enough; a check that throws is
				// logged and counts as no permission.
				hasFineLocation = DeviceInfo.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
				
				if(!hasFineLocation){
					hasFineLocation = DeviceInfo.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
				}
				
			}catch(Exception ex){
				WDUT.log.error(ex.getMessage(), ex);
			}
			
			if(hasFineLocation){
				startLocation(context);
			}
		}
	}
	
	/**
	 * Sent as event 1005 with latitude as the event name and longitude as arg1; an empty value on
	 * either side is ignored.
	 */
	public void commitEvent(String latitude, String longitude){
		if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)){
			return ;
		}
		
		WDUT.commitEvent(new TrackEventBuilder().setEventName(latitude).setArg1(longitude).setEventId(1005));
	}
	
	/**
	 * 需要在UI线程调用
     */
	@UiThread
	private void startLocation(Context context) {
		// Stops any earlier requester first so that only one stays active.
		if(locationHelper != null) {
			locationHelper.stopLocating(context);
			locationHelper = null;
		}
		
		locationHelper = new LocationRequester(context, new LocationCallback() {
			@Override
			public void onSuccess(b location) {
				if(location != null){
					double latitude = location.c();
					double longg = location.b();
					// "#.00" keeps two decimals, so 39.9042 becomes "39.90"; the values go through
					// wgs84ToGcj02 before formatting.
					DecimalFormat format = new DecimalFormat("#.00");
					double[] result = CoordinateTransform.wgs84ToGcj02(latitude, longg);
					commitEvent(format.format(result[0]), format.format(result[1]));
				}
			}
			@Override
			public void onFailure(String reason) {
				WDUT.log.info("gps error:" + reason);
			}
		});
		
		// The return code of startLocating is only logged, not checked.
		int res = locationHelper.startLocating();
		WDUT.log.debug((Object) ("result:" + res));
	}
	
	public void stop(Context context){
		// Does nothing without a context or an active requester.
		if(context != null && locationHelper != null){
			locationHelper.stopLocating(context);
			locationHelper = null;
		}
	}
}
