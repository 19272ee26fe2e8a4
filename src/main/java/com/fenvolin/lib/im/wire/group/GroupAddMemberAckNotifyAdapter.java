/*
 * Converts CGroupAddMemberAckNotify to and from the protobuf wire format through Wire's
 * ProtoAdapter. encodedSize and encode walk the same three optional fields in tag order, skipping
 * nulls: gid (tag 1) and from_uid (tag 2) as uint64, and ack_val (tag 3) as uint32. Both then add
 * the retained unknown bytes. decode delegates to a, which fills a CGroupAddMemberAckNotifyBuilder
 * tag by tag and finishes with buildAckNotify.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

final class GroupAddMemberAckNotifyAdapter extends ProtoAdapter<CGroupAddMemberAckNotify> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GroupAddMemberAckNotifyAdapter() {
        // Registers the message as length-delimited, so when it is nested in another message it is
        // framed by a length prefix equal to encodedSize.
        super(FieldEncoding.LENGTH_DELIMITED, CGroupAddMemberAckNotify.class);
    }

    @Override
    public int encodedSize(CGroupAddMemberAckNotify value) {
        // Each term is a one-byte key plus the value. For example, gid 300 needs a two-byte
        // varint, so it costs 3 bytes, and ack_val 1 costs 2. This must stay in step with encode,
        // or a length prefix would disagree with the bytes written.
        return (value.gid != null ? UINT64.encodedSizeWithTag(1, value.gid) : 0) + (value.from_uid != null ? UINT64.encodedSizeWithTag(2, value.from_uid) : 0) + (value.ack_val != null ? UINT32.encodedSizeWithTag(3, value.ack_val) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(com.squareup.wire.ProtoWriter writer, CGroupAddMemberAckNotify value) throws IOException {
        if(value.gid != null) {
            (UINT64).encodeWithTag(writer, 1, value.gid);
        }

        if(value.from_uid != null) {
            (UINT64).encodeWithTag(writer, 2, value.from_uid);
        }

        if(value.ack_val != null) {
            (UINT32).encodeWithTag(writer, 3, value.ack_val);
        }

        // Unknown fields collected during decode are written back after the known ones, so a round
        // trip keeps fields this adapter does not name.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public CGroupAddMemberAckNotify decode(com.squareup.wire.ProtoReader reader) throws IOException {
        return a(reader);
    }

    public CGroupAddMemberAckNotify a(com.squareup.wire.ProtoReader reader) throws IOException {
        CGroupAddMemberAckNotifyBuilder builder = new CGroupAddMemberAckNotifyBuilder();
        long token = reader.beginMessage();

        while(true) {
            int tag;
            FieldEncoding fieldEncoding;
            do {
                // -1 ends the body and is the only way out of the loop. The token from reader.beginMessage()
                // is returned before building.
                if((tag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.buildAckNotify();
                }

                // Each known tag is decoded with the same adapter that wrote it: tag 2 is stored
                // through setUid and tag 3 through setAckType. A tag seen twice keeps its last
                // value.
                switch(tag) {
                    case 1:
                        builder.setGid((UINT64).decode(reader));
                        break;
                    case 2:
                        builder.setUid((UINT64).decode(reader));
                        break;
                    case 3:
                        builder.setAckType((UINT32).decode(reader));
                        break;
                    default:
                        // Any other tag is read as a raw value of its own wire type and stored, so
                        // encode writes it back unchanged.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            } while(true);
        }
    }
}
