/*
 * Builds the broadcast action strings the IM library sends and listens for. Almost every action is
 * a fixed prefix followed by "package." and the host application's package name, so two apps
 * embedding the library on one device do not receive each other's broadcasts. All methods are
 * stateless and read only the context's package name.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;

import com.android.internal.util.Predicate;

public final class ActionNames {
    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Shared suffix for every per-app action. For package "com.example.app", newMsgAction returns
     * "com.fenvolin.newmsg.package.com.example.app".
     */
    private static String packageSuffix(Context context) {
        return "package." + context.getPackageName();
    }

    public static String newMsgAction(Context context) {
        return "com.fenvolin.newmsg." + packageSuffix(context);
    }

    public static String startChatAction(Context context) {
        return "com.fenvolin.startchat." + packageSuffix(context);
    }

    public static String conversationChangeAction(Context context) {
        return "com.fenvolin.load.conversation.change." + packageSuffix(context);
    }

    public static String contactHistoryAction(Context context) {
        return "com.fenvolin.load.contact.history." + packageSuffix(context);
    }

    public static String startChatListAction(Context context) {
        return "com.fenvolin.startchatlist." + packageSuffix(context);
    }

    public static String weblinkAction(Context context) {
        return "com.fenvolin.weblink." + packageSuffix(context);
    }

    public static String contactInfoAction(Context context) {
        return "com.fenvolin.contact.info." + packageSuffix(context);
    }

    public static String kickedOutAction(Context context) {
        return "com.fenvolin.action.kickedout." + packageSuffix(context);
    }

    /**
     * Unlike its siblings, this action has no package suffix, so it is the same string in every
     * app that embeds the library, and the context is ignored.
     */
    public static String foregroundLoginAction(Context context) {
        return "com.fenvolin.action.new.foreground.login";
    }

    public static String recommendProductAction(Context context) {
        return "com.fenvolin.action.recommend.product." + packageSuffix(context);
    }

    public static String kickedOutGroupAction(Context context) {
        return "com.fenvolin.action.kickedout.group." + packageSuffix(context);
    }

    public static String exitWhenKickoutAction(Context context) {
        return "com.fenvolin.action.exit.when_kickout." + packageSuffix(context);
    }
    
    public static String heartBeatAction(Context context) {
        return "com.fenvolin.heart.beat." + packageSuffix(context);
    }
    
    public static String reportAction(Context context){
    	return "com.fenvolin.report." + packageSuffix(context);
    }
    
    public static String sourceJumpAction(Context context) {
        return "com.fenvolin.source.jump." + packageSuffix(context);
    }
}
