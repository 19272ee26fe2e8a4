/*
 * Shows a progress notification for an update download. The constructor already posts an ongoing
 * entry at 0%, and onProgress and onFinish reuse the same builder and id, so each call replaces
 * that one entry. On success it hides the bar, then on the main thread removes the notification
 * and opens the installer.
 */
package com.fenvolin.lib.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class DownloadNotifier implements UpdateCallback{

	Context context;
	int notificationId;
	NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	
	public DownloadNotifier(Context context) {
		this.context=context;
		// The id is the low 32 bits of the clock passed through Math.abs, so two notifiers built
		// in the same millisecond share one entry.
		notificationId=(int) System.currentTimeMillis();
		notificationId=Math.abs(notificationId);
		
		notificationManager=(NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				
		builder=new NotificationCompat.Builder(context);
		builder.setContentTitle(getUpdatingText());
		builder.setContentText("0%");
		builder.setOngoing(true);
		builder.setContentIntent(PendingIntent.getActivity(context,0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT));
		builder.setSmallIcon(context.getApplicationInfo().icon);
		builder.setProgress(100,0,false);
		
		notificationManager.notify(notificationId, builder.build());
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress) {
		// The bar's maximum is 100, so progress is expected as a percentage.
		builder.setProgress(100,progress,false);
		builder.setContentText(String.valueOf(progress)+"%");
		notificationManager.notify(notificationId, builder.build());
	}

	@Override
	public void onFinish(int resultCode, final String apkPath) {
		// Result code 500 removes the notification outright; any other code counts as finished and
		// leads to installation.
		if(resultCode==500){
			notificationManager.cancel(notificationId);
		}else{
			
			builder.setContentText("");
			// A zero maximum and value hide the progress bar.
			builder.setProgress(0,0,false);
			notificationManager.notify(notificationId, builder.build());
			
			UpdateFileUtils.runOnMainThread(new Runnable() {
				public void run() {
					notificationManager.cancel(notificationId);
					UpdateFileUtils.installApk(context, apkPath);
				}
			});
		}
	}
    
    private String getUpdatingText() {
		return context.getResources().getString(R.string.LibUpdateToast_IsUpdating);
	}
}
