/*
 * Chooses an IM server from a JSON list of ip, port and weight entries. The list is read from the
 * IM prefs, or from the bundled "server.conf" asset when nothing is cached. init fetches the list
 * synchronously when the cache is empty; otherwise checkUpdate refreshes it in the background once
 * 12 hours have passed. saveServerConfig is the single place that writes the cache and its check
 * time. getServerConfig parses the list and picks randomly among the entries with the lowest
 * weight.
 */
package com.fenvolin.lib.im;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.request.UrlRequest;
import com.fenvolin.net.response.StringResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServerConfigManager {
    private static final Logger2 logger = ImHelper.getLogger();

    public static void init(Context context) {
        String config = ImHelper.getImInfoPrefs().getString("server_config");
        if (TextUtils.isEmpty(config)) {
            // doRequestForString returns the body directly, so on first run init does not return
            // until this fetch finishes.
            config = HttpExecManager.doRequestForString(new UrlRequest(context, "https://j-im.api.shop.example/server_conf.json"));
            if (!TextUtils.isEmpty(config)) {
                saveServerConfig(context, config);
            }
        } else {
            checkUpdate(context);
        }
    }

    public static ServerEntry getServerConfig(Context context) {
        String jsonString = ImHelper.getImInfoPrefs().getString("server_config");
        if (TextUtils.isEmpty(jsonString)) {
            // With no cached list, the bundled asset is used, but it is not written to the prefs.
            jsonString = readAssetConfig();
        }
        if (!TextUtils.isEmpty(jsonString)) {
            List<ServerEntry> list = parseServerList(jsonString);
            return pickServer(list);
        }
        return null;
    }

    /**
     * Collects the distinct weights, sorts them, and keeps the entries that have the smallest one.
     * For weights 2, 1, 1, the set is {1, 2}, the minimum is 1, and the two weight-1 entries are
     * candidates. Math.random()*2 falls in [0, 2), so the cast gives index 0 or 1. A null or empty
     * list returns null.
     */
    private static ServerEntry pickServer(List<ServerEntry> serverList) {
        ServerEntry serverEntry = null;
        if (serverList != null && serverList.size() != 0) {
            Set<Integer> weightSet = new HashSet<Integer>();
            for (int i = 0; i < serverList.size(); i++) {
                ServerEntry _server = serverList.get(i);
                weightSet.add(_server.weight);
            }
            Integer[] weightArray = new Integer[weightSet.size()];
            weightSet.toArray(weightArray);
            Arrays.sort(weightArray);
            List<ServerEntry> minWeightServers = new ArrayList<ServerEntry>();
            for (int i = 0; i < serverList.size(); i++) {
                ServerEntry _server = serverList.get(i);
                if (_server.weight == weightArray[0]) {
                    minWeightServers.add(_server);
                }
            }
            int random = (int) (Math.random() * minWeightServers.size());
            serverEntry = minWeightServers.get(random);
        }
        return serverEntry;
    }

    private static List<ServerEntry> parseServerList(String json) {
        List<ServerEntry> list = new ArrayList<ServerEntry>();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Strips a JSONP wrapper, for example callback({"entry":[...]}) becomes
                // {"entry":[...]}. The longer prefix is removed first, because removing
                // "callback(" first would leave "im_jsonconf_" in front.
                json = json.replaceAll("im_jsonconf_callback\\(", "").replaceAll("callback\\(", "");
                if (json.endsWith(")")) {
                    json = json.substring(0, json.length() - 1);
                }
                JSONObject jsonObject = new JSONObject(json);
                JSONArray entries = jsonObject.getJSONArray("entry");
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject obj = entries.getJSONObject(i);
                    ServerEntry entry = new ServerEntry();
                    entry.ip = obj.optString("ip");
                    entry.port = obj.optInt("port");
                    entry.weight = obj.optInt("weight");
                    // Entries without an ip or with a non-positive port are dropped; a missing
                    // weight becomes 0 through optInt. A parse error partway through keeps the
                    // entries already added.
                    if (entry.isValid()) {
                        list.add(entry);
                    }
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    private static void checkUpdate(Context context) {
        long updateTime = ImHelper.getImInfoPrefs().getLong("last_check_time");
        // 12 hours is 43,200,000 ms; Math.abs also treats a future timestamp as stale.
        if (Math.abs(System.currentTimeMillis() - updateTime) >= 12 * 60 * 60 * 1000) {
            UrlRequest request = new UrlRequest(context, "https://j-im.api.shop.example/server_conf.json");
            HttpExecManager.execute(request, new StringResponseHandler() {
                @Override
                public void onSuccess(NetRequest request, int statusCode, Header[] headers, String responseString) {
                    saveServerConfig(context, responseString);
                }

                @Override
                public void onFailure(NetRequest request, int statusCode, Header[] headers, String responseString, Throwable error) {
                    logger.error("update server config error", error);
                }
            });
        }
    }

    static void saveServerConfig(Context context, String json) {
        // A body that is empty or does not contain the text "entry" is neither stored nor
        // timestamped, so the next init tries again.
        if (!TextUtils.isEmpty(json) && json.indexOf("entry") >= 0) {
            ImHelper.getImInfoPrefs().putString("server_config", json);
            ImHelper.getImInfoPrefs().putLong("last_check_time", System.currentTimeMillis());
            logger.verbose("obtain server config success:[" + json + "]");
        }
    }

    /**
     * Reads the asset in 2048-byte chunks and decodes it with the platform default charset; any
     * exception yields "", and both streams are closed in finally.
     */
    public static String readAssetConfig() {

        InputStream fis = null;
        ByteArrayOutputStream bos = null;

        try {
            fis = ImSdk.getInstance().getContext().getAssets().open("server.conf");
            if (fis == null) {
                return "";
            }

            bos = new ByteArrayOutputStream();
            byte[] b = new byte[2048];
            int tmp = 0;

            while ((tmp = fis.read(b)) != -1) {
                bos.write(b, 0, tmp);
            }

            return new String(bos.toByteArray());

        } catch (Exception e) {

        } finally {

            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {

                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {

                }
            }
        }

        return "";

    }

}
