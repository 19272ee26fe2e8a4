/*
 * Static helpers for the IM UI and session. They open chats, URLs and products through a
 * host-supplied intent provider, or else through per-app broadcasts or a browser. They also
 * convert between JSON and maps, run the one-time logout, and read per-session flags from the
 * "im_info" preferences. The navigation methods share a rule: an intent from
 * ImConfig.intentProvider always wins, and ImConfig.useBroadcast decides between sendBroadcast and
 * starting an activity.
 */
package com.fenvolin.lib.im.report;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.Prefs;
import com.fenvolin.lib.device.SharedPrefsManager;
import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.wire.EConstSourceTypes;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ImHelper {

    private static Logger2 logger = LoggerFactory.getLogger("kdim");

    private static Prefs imInfoPrefs;

    /**
     * Any exception, including a null contact, is logged and swallowed, so callers get no signal
     * that nothing opened.
     */
    public static void openContactChat(Context context, IMChatContact contact, int chatType, long gid) {
        try {
            IMChatContact simpleContact = new IMChatContact(contact.mId);
            simpleContact.copyFrom(contact);
            // The copy is sent with its last message cleared, so the intent extras do not carry
            // it; the caller's contact is not modified.
            simpleContact.mLastMsg = null;

            Intent intent = null;
            if (ImConfig.intentProvider != null) {
                intent = ImConfig.intentProvider.getChatIntent(chatType, simpleContact, gid);
            }
            if (intent != null) {
                // The provider can force a broadcast per intent with the "send_broadcast_intent"
                // extra, even when useBroadcast is off.
                if (intent.getBooleanExtra("send_broadcast_intent", false) || ImConfig.useBroadcast) {
                    context.sendBroadcast(intent);
                } else {
                    context.startActivity(intent);
                }
            } else {
                Intent broadcastIntent = new Intent(ActionNames.contactInfoAction(context));
                broadcastIntent.putExtra("contact", simpleContact);
                broadcastIntent.putExtra("key_chat_type", chatType);
                // Only chatType 1 carries a group id; for other chat types gid is dropped.
                if (chatType == 1) {
                    broadcastIntent.putExtra("gid", gid);
                }
                if (ImConfig.useBroadcast) {
                    context.sendBroadcast(broadcastIntent);
                } else {
                    AppUtils.startActivitySafely(context, broadcastIntent);
                }
            }
        } catch (Exception e) {
            logger.error("sendContactHeadClickBroadcast-->", e);
        }
    }

    /**
     * Null or empty URLs do nothing. The fallback order is the provider's web intent, then the
     * per-app weblink broadcast, then a system ACTION_VIEW.
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = null;
            if (null != ImConfig.intentProvider) {
                intent = ImConfig.intentProvider.getWebIntent();
            }
            if (intent != null) {
                intent.putExtra("url", url);
                if (ImConfig.useBroadcast) {
                    context.sendBroadcast(intent);
                } else {
                    AppUtils.startActivitySafely(context, intent);
                }
                return;
            }

            intent = new Intent(ActionNames.weblinkAction(context));
            intent.putExtra("url", url);

            // The broadcast is sent only if some receiver matches; otherwise it would go
            // unhandled, so the URL goes to a viewer instead.
            List<ResolveInfo> resolveInfos = context.getPackageManager()
                    .queryBroadcastReceivers(intent, PackageManager.GET_ACTIVITIES);
            if (null != resolveInfos && resolveInfos.size() > 0) {
                context.sendBroadcast(intent);
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Browser extra that tells the browser which app opened the link.
                    intent.putExtra("com.android.browser.application_id", context.getPackageName());
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    logger.debug("intent:action_view:url is error");
                }
            }
            logger.verbose("click url:" + url);
        }
    }

    /**
     * Same routing as openUrl, but every path also carries product_id and product_name. A null
     * product or empty url does nothing.
     */
    public static void openProduct(Context context, ProductInfo product) {
        if (product != null && !TextUtils.isEmpty(product.url)) {
            Intent intent = null;
            if (null != ImConfig.intentProvider) {
                intent = ImConfig.intentProvider.getWebIntent();
            }
            String url = product.url;
            if (intent != null) {
                intent.putExtra("url", url);
                intent.putExtra("product_id", product.productId);
                intent.putExtra("product_name", product.productName);
                if (ImConfig.useBroadcast) {
                    context.sendBroadcast(intent);
                } else {
                    AppUtils.startActivitySafely(context, intent);
                }
                return;
            }

            intent = new Intent(ActionNames.weblinkAction(context));
            intent.putExtra("url", url);
            intent.putExtra("product_id", product.productId);
            intent.putExtra("product_name", product.productName);

            List<ResolveInfo> resolveInfos = context.getPackageManager()
                    .queryBroadcastReceivers(intent, PackageManager.GET_ACTIVITIES);
            if (null != resolveInfos && resolveInfos.size() > 0) {
                context.sendBroadcast(intent);
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra("product_id", product.productId);
                    intent.putExtra("product_name", product.productName);
                    intent.putExtra("com.android.browser.application_id", context.getPackageName());
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    logger.debug("intent:action_view:url is error");
                }
            }
            logger.verbose("click url:" + url);
        }
    }

    /**
     * Returns null for empty input. On a parse error it returns the map filled so far, which is
     * empty when the text is not a JSON object, so callers cannot tell bad JSON from "{}". JSON
     * nulls arrive as JSONObject.NULL, not as Java null, so the Hashtable accepts them.
     */
    public static Map<String, Object> jsonToMap(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Map<String, Object> attr = new Hashtable<String, Object>();

        try {
            JSONObject obj = new JSONObject(data);
            for (Iterator<String> iter = obj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                attr.put(key, obj.get(key));
            }
        } catch (Exception e) {
            return attr;
        }
        return attr;
    }

    public static String mapToJsonString(Map<String, Object> map) {
        JSONObject obj = mapToJson(map);
        return null == obj ? "" : obj.toString();
    }

    /**
     * Returns null for a null or empty map. Entries with an empty key or a null value are skipped,
     * so {"a":1, "":2, "b":null} gives {"a":1}, and a map whose entries are all skipped gives an
     * empty object, not null.
     */
    public static JSONObject mapToJson(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            return null;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject();

            Set<String> set = map.keySet();
            for (String key : set) {
                Object value = map.get(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    obj.put(key, value);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    /**
     * The kicked-out flag makes this run once. The flag is set before broadcasting, so a receiver
     * that calls back here returns at once.
     */
    public static void handleLogout(Context context) {
        if (IMSessionManager.getInstance().isKickedOut()) {
            logger.debug("im has not login");
            return;
        }

        IMSessionManager.getInstance().setKickedOut(true);
        // The ordered kicked-out broadcast goes out only when a login was active, but the SDK
        // logout always runs.
        if (IMSessionManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(ActionNames.kickedOutAction(context));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.sendOrderedBroadcast(intent, null);
        }
        ImSdk.getInstance().logout();
        logger.debug("receive logout action");
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Created lazily on first use from the SDK context; every history flag below goes through this
     * instance.
     */
    public static Prefs getImInfoPrefs() {
        if (imInfoPrefs == null) {
            imInfoPrefs = SharedPrefsManager.getPrefs(ImSdk.getInstance().getContext(), "im_info");
        }
        return imInfoPrefs;
    }

    private static final Map<String, EConstSourceTypes> sourceTypeByPackage = new HashMap<String, EConstSourceTypes>();

    static {
        sourceTypeByPackage.put("com.fenvolin.haidai", EConstSourceTypes.CLIENT_TYPE_NATIVE_ANDROID_DAIGOU);
        sourceTypeByPackage.put("com.braravik.brand5", EConstSourceTypes.CLIENT_TYPE_NATIVE_ANDROID_BANJIA);
        sourceTypeByPackage.put("com.geili.fenvolin", EConstSourceTypes.CLIENT_TYPE_NATIVE_ANDROID_FENVOLIN);
        sourceTypeByPackage.put("com.fenvolin.qualator.buyer", EConstSourceTypes.CLIENT_TYPE_NATIVE_ANDROID_QUALATOR_BUYER);
        sourceTypeByPackage.put("com.fenvolin.weishop", EConstSourceTypes.CLIENT_TYPE_NATIVE_ANDROID_QUALATOR);
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns null for any package not in the table, so callers must handle an unknown host app.
     */
    public static EConstSourceTypes getSourceType(Context context) {
        return sourceTypeByPackage.get(context.getPackageName());
    }

    /**
     * Returns null when the package lookup fails or the package has no version name.
     */
    public static final String getAppVersionName(Context context) {
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("failed to get app version name", e);
        }
        return version;
    }

    public static void saveChatHistoryFlag(long sessionId, boolean hasHistory) {
        getImInfoPrefs().putBoolean(historyKey(sessionId), hasHistory);
    }

    public static boolean getChatHistoryFlag(long sessionId, boolean defaultValue) {
        return getImInfoPrefs().getBoolean(historyKey(sessionId), defaultValue);
    }

    /**
     * Per-session preference key; session 42 gives "key_history_chat_42".
     */
    private static String historyKey(long sessionId) {
        return "key_history_chat_" + sessionId;
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public static int toIntOrZero(Integer iVar) {
        return iVar != null ? iVar.intValue() : 0;
    }

    public static long toLongOrZero(Long lVar) {
        return lVar != null ? lVar.longValue() : 0;
    }

    /**
     * Replaces a fixed set of entities and "<br>" in one left-to-right pass without rescanning
     * output, so "&amp;lt;" becomes "&lt;", not "<". Null or empty input gives "".
     */
    public static String unescapeHtml(String html_string) {
        String result = "";
        if (TextUtils.isEmpty(html_string)) {
            return result;
        }
        Pattern p = Pattern.compile("&amp;|&quot;|&nbsp;|&lt;|&gt;|<br>|");
        Matcher m = p.matcher(html_string);
        StringBuffer sb = new StringBuffer();
        // Matches outside the listed tokens are not appended, so their text is copied later by
        // appendReplacement or appendTail and is kept unchanged.
        while (m.find()) {
            if (m.group().equals("&amp;")) {
                m.appendReplacement(sb, "&");
            } else if (m.group().equals("&quot;")) {
                m.appendReplacement(sb, "\"");
            } else if (m.group().equals("&nbsp;")) {
                m.appendReplacement(sb, " ");
            } else if (m.group().equals("&lt;")) {
                m.appendReplacement(sb, "<");
            } else if (m.group().equals("&gt;")) {
                m.appendReplacement(sb, ">");
            } else if (m.group().equals("<br>")) {
                m.appendReplacement(sb, "\n");
            }
        }
        m.appendTail(sb);

        return sb.toString();
    }

    /**
     * Returns false for any exception, such as a SecurityException when the app may not write
     * system settings.
     */
    public static boolean putSystemString(ContentResolver resolver, String name, String value) {
        boolean result = false;
        try {
            result = Settings.System.putString(resolver, name, value);
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Returns null both when the setting is absent and when reading it throws.
     */
    public static String getSystemString(ContentResolver resolver, String name) {
        String result = null;
        try {
            result = Settings.System.getString(resolver, name);
        } catch (Exception e) {
        }
        return result;

    }
}
