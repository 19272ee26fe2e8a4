/*
 * Holds the nine optional fields of a CGroupCreateReq as public nullable values with chainable
 * setters, filled either by hand or by CGroupCreateReqAdapter.decode. A field left null is omitted
 * when the built message is encoded. build and buildRequest both make the message from the current
 * values plus the unknown fields gathered during decoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupCreateReqBuilder extends Message.Builder<CGroupCreateReq, CGroupCreateReqBuilder> {
    /**
     * The order of these declarations differs from tag order; only the argument order in
     * buildRequest matters.
     */
    public Integer join_type;
    public Double latitude;
    public Double longitude;
    public Integer maxmember;
    public String name;
    public String notes;
    public Long owner_uid;
    public Integer official;
    public String headimg;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupCreateReq build() {
        return buildRequest();
    }

    public CGroupCreateReqBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public CGroupCreateReqBuilder setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public CGroupCreateReqBuilder setHeadimg(String headimg) {
        this.headimg = headimg;
        return this;
    }

    public CGroupCreateReqBuilder setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public CGroupCreateReqBuilder setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public CGroupCreateReqBuilder setJoinType(Integer join_type) {
        this.join_type = join_type;
        return this;
    }

    public CGroupCreateReqBuilder setOwnerUid(Long owner_uid) {
        this.owner_uid = owner_uid;
        return this;
    }

    public CGroupCreateReqBuilder setMaxmember(Integer maxmember) {
        this.maxmember = maxmember;
        return this;
    }

    public CGroupCreateReqBuilder setOfficial(Integer official) {
        this.official = official;
        return this;
    }

    public CGroupCreateReq buildRequest() {
        // Positional arguments follow tag order 1 to 9; swapping two of the same type, such as
        // name and notes, would still compile but would put values in the wrong fields.
        return new CGroupCreateReq(this.name, this.notes, this.headimg, this.latitude, this.longitude, this.join_type, this.owner_uid, this.maxmember, this.official, buildUnknownFields());
    }
}
