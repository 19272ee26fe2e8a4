/*
 * Gathers the six optional fields of a CGroupCreateResp, set by hand or by
 * CGroupCreateRespAdapter.decode, and constructs the message from them plus any unknown fields
 * collected during decoding. Unset fields stay null and are then omitted on encode. build and
 * buildResponse return the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupCreateRespBuilder extends Message.Builder<CGroupCreateResp, CGroupCreateRespBuilder> {
    public Long gid;
    public String headimg;
    public Integer join_type;
    public String name;
    public String notes;
    public String share_url;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupCreateResp build() {
        return buildResponse();
    }

    public CGroupCreateRespBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CGroupCreateRespBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public CGroupCreateRespBuilder setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public CGroupCreateRespBuilder setHeadimg(String headimg) {
        this.headimg = headimg;
        return this;
    }

    public CGroupCreateRespBuilder setJoinType(Integer join_type) {
        this.join_type = join_type;
        return this;
    }

    public CGroupCreateRespBuilder setShareUrl(String share_url) {
        this.share_url = share_url;
        return this;
    }

    public CGroupCreateResp buildResponse() {
        // Arguments are positional and follow tag order 1 to 6; name, notes, headimg and share_url
        // are all strings, so a swap would compile and quietly misplace values.
        return new CGroupCreateResp(this.gid, this.name, this.notes, this.headimg, this.join_type, this.share_url, buildUnknownFields());
    }
}
