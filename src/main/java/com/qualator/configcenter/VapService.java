/*
 * Declares the remote getConfig call. VapCore.createService builds the implementation
 * ConfigManager calls, and the @Api annotation gives the remote API name, version and scope.
 * GetConfigRequest carries the client's cache version, the send time and optional key and ext
 * fields.
 */
package com.qualator.configcenter;

import com.android.internal.util.Predicate;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.BaseRequest;
import com.jalnelix.vap.android.ResponseCallback;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

interface VapService {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * The callback receives the returned entries as a raw Map of config key to value;
     * ConfigManager calls toString on each value.
     */
    @Api(name = "getConfig", version = "1.1", scope = "appconf")
    public void getConfig(GetConfigRequest request, ResponseCallback<Map> callback);

    /**
     * Field names stay snake_case as they stand. ConfigManager fills only proxy_timestamp,
     * client_key_cache_version and an apiv entry through put, so key and ext remain null.
     */
    class GetConfigRequest extends BaseRequest implements Serializable {
        String client_key_cache_version;
        String[] key;
        JSONObject ext;

        /**
         * Set by requestRemote to the send time in milliseconds.
         */
        long proxy_timestamp;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        public long getProxy_timestamp() {
            return proxy_timestamp;
        }

        public void setProxy_timestamp(long proxy_timestamp) {
            this.proxy_timestamp = proxy_timestamp;
        }

        public String getClient_key_cache_version() {
            return client_key_cache_version;
        }

        public void setClient_key_cache_version(String client_key_cache_version) {
            this.client_key_cache_version = client_key_cache_version;
        }

        public String[] getKey() {
            return key;
        }

        public void setKey(String[] key) {
            this.key = key;
        }

        public JSONObject getExt() {
            return ext;
        }

        public void setExt(JSONObject ext) {
            this.ext = ext;
        }
    }
}
