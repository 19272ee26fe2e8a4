/*
 * Sends analytics reports as broadcasts on the per-app report action. Every intent carries the
 * extras "action", "type", "id" and "more", where "more" is a localized string resource naming the
 * event. A null context makes any method a no-op, and an invalid resource id makes getString
 * throw.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;

public class ReportBroadcaster {

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * chatType 0 picks the one-to-one string; any other value, not only 1, picks the group string.
     */
    public static void reportPlayAudio(Context c, int chatType) {
        if (c != null) {
            if (chatType == 0) {
                sendCustomerBroadcast(c, c.getString(R.string.report_chat_playaudio));
            } else {
                sendCustomerBroadcast(c, c.getString(R.string.report_chatgroup_playaudio));
            }
        }
    }

    public static void reportSendAudio(Context c, int chatType) {
        if (c != null) {
            if (chatType == 0) {
                sendCustomerBroadcast(c, c.getString(R.string.report_chat_sendaudio));
            } else {
                sendCustomerBroadcast(c, c.getString(R.string.report_chatgroup_sendaudio));
            }
        }
    }

    public static void reportCancelAudio(Context c, int chatType) {
        if (c != null) {
            if (chatType == 0) {
                sendCustomerBroadcast(c, c.getString(R.string.report_chat_cancelaudio));
            } else {
                sendCustomerBroadcast(c, c.getString(R.string.report_chatgroup_cancelaudio));
            }
        }
    }

    /**
     * chatType is accepted but does not change the report; the same holds for the quick-message
     * and message-source methods below.
     */
    public static void reportQuickMsgClick(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_quickmsg_click));
        }
    }

    public static void reportQuickMsgSend(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_quickmsg_send));
        }
    }

    public static void reportQuickMsgAdd(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_quickmsg_add));
        }
    }


    public static void reportQuickMsgModify(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_quickmsg_modify));
        }
    }


    public static void reportQuickMsgDelete(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_quickmsg_delete));
        }
    }


    public static void reportMsgSourceOrderOpen(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_msgsource_order_open));
        }
    }

    public static void reportMsgSourceOrderClick(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_msgsource_order_click));
        }
    }

    public static void reportMsgSourceProductOpen(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_msgsource_product_open));
        }
    }

    public static void reportMsgSourceProductClick(Context c, int chatType) {
        if (c != null) {
            sendCustomerBroadcast(c, c.getString(R.string.report_msgsource_product_click));
        }
    }

    /**
     * stringId must be a string resource in the caller's context; it becomes "more" with action
     * "BUSINESS".
     */
    public static void reportBusiness(Context context, int stringId) {
        if (context != null) {
            sendBroadcastWithExtras(context, "BUSINESS", "im", "", context.getString(stringId));
        }
    }

    /**
     * Same as sendBroadcastWithExtras with action "CUSTOMER", type "im" and an empty id.
     */
    private static void sendCustomerBroadcast(Context c, String more) {
        Intent broadCastIntent = new Intent(ActionNames.reportAction(c));
        broadCastIntent.putExtra("action", "CUSTOMER");
        broadCastIntent.putExtra("type", "im");
        broadCastIntent.putExtra("id", "");
        broadCastIntent.putExtra("more", more);
        c.sendBroadcast(broadCastIntent);
    }

    private static void sendBroadcastWithExtras(Context context, String action, String type, String id, String more) {
        Intent broadCastIntent = new Intent(ActionNames.reportAction(context));
        broadCastIntent.putExtra("action", action);
        broadCastIntent.putExtra("type", type);
        broadCastIntent.putExtra("id", id);
        broadCastIntent.putExtra("more", more);
        context.sendBroadcast(broadCastIntent);
    }
}
