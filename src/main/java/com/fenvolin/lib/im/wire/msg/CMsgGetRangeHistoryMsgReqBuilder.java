/*
 * Holds the four optional UINT64 fields of CMsgGetRangeHistoryMsgReq as nullable Longs. Callers or
 * the adapter's readRequest set them through chaining setters, and build() passes them in tag
 * order, with the unknown fields, to the message constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetRangeHistoryMsgReqBuilder extends Message.Builder<CMsgGetRangeHistoryMsgReq, CMsgGetRangeHistoryMsgReqBuilder> {
    /**
     * Left null, this field is omitted from the encoded request.
     */
    public Long customId;

    public Long userId;

    public Long startTime;

    public Long endTime;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetRangeHistoryMsgReqBuilder() {
    }

    public CMsgGetRangeHistoryMsgReqBuilder setCustomId(Long customId) {
        this.customId = customId;
        return this;
    }

    public CMsgGetRangeHistoryMsgReqBuilder setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public CMsgGetRangeHistoryMsgReqBuilder setStartTime(Long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CMsgGetRangeHistoryMsgReqBuilder setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * build() may be called with any field unset; null fields are passed through as null.
     */
    public CMsgGetRangeHistoryMsgReq build() {
        return new CMsgGetRangeHistoryMsgReq(customId, userId, startTime, endTime, buildUnknownFields());
    }
}
