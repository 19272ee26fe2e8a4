package com.jalnelix.wdupdate.lib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ay;

public class NotificationUpdateListener implements DownloadListener2 {
	Context context;
	int notificationId;
	NotificationManager notificationManager;

	public NotificationUpdateListener(Context context) {
		this.context = context;
		notificationId = Math.abs((int) System.currentTimeMillis());
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new ay(context);
		builder.a(buildTitle());
		builder.b("0%");
		builder.b(true);
		builder.a(PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT));
		builder.a(context.getApplicationInfo().icon);
		builder.a(100, 0, false);
		notificationManager.notify(notificationId,builder.a());
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress) {
		builder.a(100, progress, false);
		builder.b(String.valueOf(progress)+"%");
		notificationManager.notify(notificationId, builder.a());
	}

	private ay builder;

	@Override
	public void onFinish(int httpCode, final String path) {
		if(httpCode==500){
			notificationManager.cancel(notificationId);
		}else{
			builder.b("下载完成");
			builder.a(0, 0, false);
			notificationManager.notify(notificationId,builder.a());
		UpdateUtil.runOnMainThread(new Runnable(){
				public void run() {
					notificationManager.cancel(notificationId);
					UpdateUtil.installApk(context, path);
				}
			});
		}
	}

	private String buildTitle() {
		return context.getResources().getString(R.string.LibUpdateToast_IsUpdating);
	}
}
