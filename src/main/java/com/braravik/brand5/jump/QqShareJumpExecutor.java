/*
 * Shares a link to QQ. execute needs an Activity context, a title and a target url, and copies the
 * summary, image and app name into a QqShare. It shares to a friend when scene is "0" and to Qzone
 * otherwise. Summary and image are not checked and may be null.
 */
package com.braravik.brand5.jump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.share.QqShare;
import com.braravik.brand5.utils.AppUtil;

public class QqShareJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public QqShareJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        // QqShare is constructed with an Activity, so a receiver or application context stops here
        // with a warning.
        if (!(context instanceof Activity)) {
            logger.warn("an activity context is required for sharing to qq!");
            return;
        }
        QqShare qqShare = new QqShare((Activity) context);
        qqShare.appName = AppUtil.getAppName(context);
        qqShare.title = jumpInfo.title;
        if (TextUtils.isEmpty(qqShare.title)) {
            logger.warn("title is required for sharing to qq!");
            return;
        }
        qqShare.targetUrl = jumpInfo.url;
        if (TextUtils.isEmpty(qqShare.targetUrl)) {
            logger.warn("targetUrl is required for sharing to qq!");
            return;
        }

        qqShare.summary = jumpInfo.content;

        qqShare.imageUrl = jumpInfo.img;

        qqShare.channel = 5;
        // 0-分享给好友
        String scene = jumpInfo.scene;
        // Any other scene, including null or empty, goes to Qzone.
        if ("0".equals(scene)) {
            qqShare.shareToQq();
        } else {
            qqShare.shareToQzone();
        }
    }
}
