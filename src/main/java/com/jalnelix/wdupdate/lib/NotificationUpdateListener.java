/*
 * Mirrors an APK download in a status-bar notification. The constructor posts the notification at
 * once as ongoing, titled from a string resource and showing 0%, so onStart has nothing left to
 * do. onProgress redraws the bar and the percentage text under the same id. onFinish removes the
 * notification for code 500. For any other code it shows completion, then on the main thread
 * removes it and starts installing the file at path.
 */
package com.jalnelix.wdupdate.lib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class NotificationUpdateListener implements DownloadListener2 {
	Context context;
	int notificationId;
	NotificationManager notificationManager;

	public NotificationUpdateListener(Context context) {
		this.context = context;
		// Casting keeps only the low 32 bits of the millisecond clock; this one id is reused by
		// every later notify and cancel call, so they all act on the same notification.
		notificationId = Math.abs((int) System.currentTimeMillis());
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(buildTitle());
		builder.setContentText("0%");
		builder.setOngoing(true);
		// Tapping the notification targets an empty Intent, and request code 0 with
		// FLAG_UPDATE_CURRENT reuses any matching pending intent.
		builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT));
		builder.setSmallIcon(context.getApplicationInfo().icon);
		builder.setProgress(100, 0, false);
		notificationManager.notify(notificationId,builder.build());
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress) {
		builder.setProgress(100, progress, false);
		builder.setContentText(String.valueOf(progress)+"%");
		notificationManager.notify(notificationId, builder.build());
	}

	private NotificationCompat.Builder builder;

	@Override
	public void onFinish(int httpCode, final String path) {
		if(httpCode==500){
			notificationManager.cancel(notificationId);
		}else{
			builder.setContentText("下载完成");
			// A zero maximum removes the progress bar from the finished notification.
			builder.setProgress(0, 0, false);
			notificationManager.notify(notificationId,builder.build());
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
