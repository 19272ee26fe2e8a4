/*
 * Holds sid and uid while UserExInfoAdapter decodes a CUserExInfo. The setters return the builder
 * so calls can be chained, and build() passes both values with the unknown fields.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class UserExInfoBuilder extends Message.Builder<CUserExInfo, UserExInfoBuilder> {
    public String sid;
    public Long uid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public UserExInfoBuilder setSid(final String sid) {
        this.sid = sid;
        return this;
    }
    
    public UserExInfoBuilder setUid(final Long uid) {
        this.uid = uid;
        return this;
    }
    
    /**
     * Fields never set are still null when handed to the constructor, and writeTo in
     * UserExInfoAdapter omits null fields.
     */
    public CUserExInfo build() {
        return new CUserExInfo(this.sid, this.uid, buildUnknownFields());
    }
}
