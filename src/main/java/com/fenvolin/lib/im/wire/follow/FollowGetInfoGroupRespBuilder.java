/*
 * Gathers the five group-info response fields through chainable setters, each of which only stores
 * its argument and returns the builder. It builds the message from these fields plus any unknown
 * fields; build and buildResp return the same thing.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class FollowGetInfoGroupRespBuilder 
    extends Message.Builder<CFollowGetInfoGroupResp, FollowGetInfoGroupRespBuilder> {

    /**
     * Each field starts null, meaning absent, and the adapter encodes only the ones that are set.
     */
    public CContactInfo contactInfo;
    public Integer watchable;
    public String nickname;
    public Integer silence;
    public Integer memType;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (false) System.out.println(Predicate.class);
    }

    @Override
    public CFollowGetInfoGroupResp build() {
        return buildResp();
    }

    public FollowGetInfoGroupRespBuilder setContactInfo(CContactInfo contactInfo) {
        this.contactInfo = contactInfo;
        return this;
    }

    public FollowGetInfoGroupRespBuilder setWatchable(Integer watchable) {
        this.watchable = watchable;
        return this;
    }

    public FollowGetInfoGroupRespBuilder setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public FollowGetInfoGroupRespBuilder setSilence(Integer silence) {
        this.silence = silence;
        return this;
    }

    public FollowGetInfoGroupRespBuilder setMemType(Integer memType) {
        this.memType = memType;
        return this;
    }

    public CFollowGetInfoGroupResp buildResp() {
        // The arguments follow the message constructor's order, so swapping two Integer fields
        // would still compile but would exchange their values.
        return new CFollowGetInfoGroupResp(contactInfo, watchable, nickname, silence, memType, buildUnknownFields());
    }
}
