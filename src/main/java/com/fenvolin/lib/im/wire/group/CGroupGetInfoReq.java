/*
 * Immutable Wire protobuf request carrying a repeated list of 64-bit gid values plus three 32-bit
 * numbers: list, limit and page. The constructors copy gid into an immutable list, and newBuilder
 * copies everything back into a builder so it can be changed. ADAPTER handles the wire encoding by
 * the tag numbers in the annotations. Equality and the cached hash cover every field and the
 * unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetInfoReq extends Message<CGroupGetInfoReq, CGroupGetInfoReqBuilder> {
    public static final ProtoAdapter<CGroupGetInfoReq> ADAPTER = new GroupGetInfoReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1, unsigned 64-bit and repeated, so each element is written as its own field entry.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED
    )
    public final List<Long> gid;

    /**
     * Tags 2 to 4 are unsigned 32-bit numbers and may be null, which toString omits and the hash
     * counts as 0.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer list;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer page;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetInfoReq(List<Long> gid, Integer list, Integer limit, Integer page) {
        this(gid, list, limit, page, ByteString.EMPTY);
    }

    public CGroupGetInfoReq(List<Long> gid, Integer list, Integer limit, Integer page, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored as an immutable copy, so later changes to the caller's list do not reach this
        // message.
        this.gid = Internal.immutableCopyOf("gid", gid);
        this.list = list;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public CGroupGetInfoReqBuilder newBuilder() {
        CGroupGetInfoReqBuilder builder = new CGroupGetInfoReqBuilder();
        // The builder gets its own copy of gid in its gids field, so editing it leaves this
        // message unchanged.
        builder.gids = Internal.copyOf("gid", gid);
        builder.list = list;
        builder.limit = limit;
        builder.page = page;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetInfoReq)) return false;
        CGroupGetInfoReq o = (CGroupGetInfoReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(gid, o.gid)
                && Internal.equals(list, o.list)
                && Internal.equals(limit, o.limit)
                && Internal.equals(page, o.page);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // A null list adds 1 while null numbers add 0, which keeps the two kinds of absence
            // apart; each step multiplies by 37 before adding.
            result = result * 37 + (gid != null ? gid.hashCode() : 1);
            result = result * 37 + (list != null ? list.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty gid list is omitted just as a null one is.
        if (gid != null && !gid.isEmpty()) builder.append(", gid=").append(gid);
        if (list != null) builder.append(", list=").append(list);
        if (limit != null) builder.append(", limit=").append(limit);
        if (page != null) builder.append(", page=").append(page);
        // Each part begins with ", " and the first two characters are replaced. For example,
        // list=2 and page=1 give "CGroupGetInfoReq{list=2, page=1}", and with nothing set the
        // empty builder becomes "CGroupGetInfoReq{}".
        return builder.replace(0, 2, "CGroupGetInfoReq{").append('}').toString();
    }
}
