/*
 * Handles three broadcasts for the IM layer, checked in order. A new-message action hands the
 * sender and chat type to MessageNotifier on a task run through AppUtils.execute. A
 * foreground-login action logs out this app's session when the same uid is logged in from another
 * package. Adding or removing the com.fenvolin.weishop package overwrites its stored encrypted uid
 * entry.
 */
package com.fenvolin.lib.im;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.db.DbUris;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

public class IMBroadcastReceiver extends BroadcastReceiver{
    private Logger2 logger = ImHelper.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final Context ctx = context;
        if (ActionNames.newMsgAction(ctx).equals(action)) {

            // Missing extras default to 0; both values are held in finals so the Runnable can
            // capture them after onReceive returns.
            final long msgFrom = intent.getLongExtra("key_msg_from", 0);
            final int chatType = intent.getIntExtra("key_chat_type", 0);

            AppUtils.execute(new Runnable() {
                @Override
                public void run() {
                    MessageNotifier.getInstance().notifyMessage(msgFrom, chatType);
                }
            });

        }else if(ActionNames.foregroundLoginAction(ctx).equals(action)){
            // Only a logged-in session in an app other than com.fenvolin.weishop can be logged out
            // by this broadcast.
            if(IMSessionManager.getInstance().isLoggedIn() && !"com.fenvolin.weishop".equals(ctx.getPackageName())) {
                String packageName = intent.getStringExtra("package");
                long uid = intent.getLongExtra("uid", 0);
                // Logout needs a positive uid, a named package, a uid equal to this session's and
                // a package other than this app's own, so this app's own broadcast never logs
                // itself out.
                if (uid > 0 && !TextUtils.isEmpty(packageName) && uid == IMSessionManager.getInstance().getUid() && !ctx.getPackageName().equals(packageName)) {
                    ImHelper.handleLogout(ctx);
                }
            }
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")
        		|| intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
        	// 数据为 "package:<包名>" 形式，取出包名
        	Uri data = intent.getData();
        	// A null data URI gives a null package, which the empty check below rejects.
        	String packageStr = data != null ? data.getSchemeSpecificPart() : null;
        	if (!TextUtils.isEmpty(packageStr)) {
        		if ("com.fenvolin.weishop".equals(packageStr)) {
        			//清理掉微商uid
                	ContentResolver resolver = ctx.getContentResolver();
                	// Install and removal both overwrite this entry, so a stale uid does not
                	// outlive a change to that package.
                	ImHelper.putSystemString(resolver, "weishop_encrypt_uid", DbUris.encryptUid(ctx, ""));
        		}
        	}
        }
    }
}
