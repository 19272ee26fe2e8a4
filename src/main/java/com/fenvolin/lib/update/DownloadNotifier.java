package com.fenvolin.lib.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ay;

public class DownloadNotifier implements UpdateCallback{

	Context context;
	int notificationId;
	NotificationManager notificationManager;
	private ay builder;
	
	public DownloadNotifier(Context context) {
		this.context=context;
		notificationId=(int) System.currentTimeMillis();
		notificationId=Math.abs(notificationId);
		
		notificationManager=(NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				
		builder=new ay(context);
		builder.a(getUpdatingText());
		builder.b("0%");
		builder.b(true);
		builder.a(PendingIntent.getActivity(context,0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT));
		builder.a(context.getApplicationInfo().icon);
		builder.a(100,0,false);
		
		notificationManager.notify(notificationId, builder.a());
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress) {
		builder.a(100,progress,false);
		builder.b(String.valueOf(progress)+"%");
		notificationManager.notify(notificationId, builder.a());
	}

	@Override
	public void onFinish(int resultCode, final String apkPath) {
		if(resultCode==500){
			notificationManager.cancel(notificationId);
		}else{
			
			builder.b("");
			builder.a(0,0,false);
			notificationManager.notify(notificationId, builder.a());
			
			UpdateFileUtils.runOnMainThread(new Runnable() {
				public void run() {
					notificationManager.cancel(notificationId);
					UpdateFileUtils.installApk(context, apkPath);
				}
			});
		}
	}
    
    private String getUpdatingText() {
		return context.getResources().getString(R$string.LibUpdateToast_IsUpdating);
	}
}
