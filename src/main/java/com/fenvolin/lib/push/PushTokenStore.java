package com.fenvolin.lib.push;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.lib.push.PushConstants.PushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The token of each channel, kept in PushPrefs under key_token_<name>.
 */
class PushTokenStore {
    private static final Logger2 logger = LoggerFactory.getLogger("kdpush");

    static void saveToken(Context context, PushType type, String token) {
        PushPrefs.putString(context, "key_token_" + type.getPushName(), token);
    }

    static String getToken(Context context, PushType type) {
        return PushPrefs.getString(context, "key_token_" + type.getPushName());
    }

    // 已获取的token，按PushType的声明顺序
    static List<PushToken> getTokens(Context context) {
        List<PushToken> tokens = new ArrayList<PushToken>();
        for (PushType type : PushType.values()) {
            String token = getToken(context, type);
            if (!TextUtils.isEmpty(token)) {
                tokens.add(new PushToken(type, token));
            }
        }
        return tokens;
    }

    // 注册的通道中还没有token的，给数据中心一个监控报警
    static void reportMissingTokens(Context context, List<PushChannel> channels) {
        for (int i = 0; i < channels.size(); i++) {
            PushChannel channel = channels.get(i);
            if (channel == null || !TextUtils.isEmpty(getToken(context, channel.getType()))) {
                continue;
            }
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("type", "token missing:[" + channel.getType().getPushName() + "]");
            MonitorFacade.recordEvent("push_error", attrs, true);
            logger.error("push channel has no token yet[" + channel.getType().getPushName() + "]");
        }
    }
}
