/*
 * Holds a channel type and its token; two tokens are equal only when both match, and the hash uses
 * the token alone, which stays consistent with equals.
 */
package com.fenvolin.lib.push;

import com.fenvolin.lib.push.PushConstants.PushType;

public class PushToken {
    // 渠道编号：XIAOMI为0，XINGE为3，HW为4，其余为1
    public int getChannelCode() {
        int channelCode = 1;
        // GETUI, and any type not listed below, keeps the default code 1.
        if (this.type != PushType.GETUI) {
            if (this.type == PushType.XIAOMI) {
                channelCode = 0;
            } else if (this.type == PushType.XINGE) {
                channelCode = 3;
            } else if (this.type == PushType.HW) {
                channelCode = 4;
            }
        }
        return channelCode;
    }

    public PushType type;
    public String token;
    /**
     * reportTokens sets this to true on the token whose channel is to be reported.
     */
    public boolean pending = false;//默认token处在获取完毕状态

    public PushToken(PushType type, String token) {
        this.type = type;
        this.token = token;
    }

    @Override
    public String toString() {
        return type.getPushName() + "-" + token;
    }

    @Override
    public boolean equals(Object token) {
        boolean flag = false;
        if (token instanceof PushToken) {
            PushToken pushToken = (PushToken) token;
            flag = type == pushToken.type && this.token.equals(pushToken.token);
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Hashing on the token alone suits equals, since equal objects always have equal token
        // strings.
        return token.hashCode();
    }
}
