/*
 * Round-trips the IM protocol messages through their adapters. Each message is built, encoded to
 * bytes, decoded back, and compared whole and field by field. The envelopes carry inner messages
 * as plain bytes in protocol_content or last_msg_data. The tests therefore decode those with the
 * inner type's adapter in a second step. No screen or network is involved.
 */
package com.fenvolin.lib.im.wire;

import static org.junit.Assert.assertEquals;

import com.fenvolin.lib.im.wire.follow.CContactInfo;
import com.fenvolin.lib.im.wire.follow.CFollowGetContactListResp;
import com.fenvolin.lib.im.wire.msg.CMsgGetHistoryMsgResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.CMsgSendResp;
import com.fenvolin.lib.im.wire.user.CUserLoginReq;
import com.fenvolin.lib.im.wire.user.CUserLoginReqBuilder;
import com.fenvolin.lib.im.wire.user.CUserLoginResp;
import com.fenvolin.lib.im.wire.user.EConstPBUserTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

/** The IM protocol messages through their adapters, as the socket layer encodes and decodes them. */
@RunWith(RobolectricTestRunner.class)
public class WireMessagesTest {

    /**
     * A fixed chat message: only msgid and text vary between calls, and the trailing fields are
     * null.
     */
    private static CMsgPBContent chat(long msgid, String text) {
        return new CMsgPBContent(3002, 3002, 7L, 8L, 1500000000L, msgid, 1, 1, null, text, null, null, null, null);
    }

    @Test
    public void loginRequestTravelsInsideTheClientEnvelope() throws Exception {
        // The builder's setter names differ from the fields they fill. The assertions show
        // setSessionId fills sid, setNickName fills uss, and setCookie fills client_version.
        CUserLoginReq login = new CUserLoginReqBuilder().setSessionId("user-1").setNickName("token-1")
                .setCookie("4.2.0").setUserType(EConstPBUserTypes.PB_USER_TYPE_BUYERS).build();
        CProtocolClientReq req = new ClientReqBuilder().setCmd("user").setSubCmd("login").setVersion("1.0.0")
                .setUid(0L).setSeq(5).setSourceType(EConstSourceTypes.CLIENT_TYPE_ANDROID_FENVOLIN)
                .setProtocolContent(ByteString.of(CUserLoginReq.ADAPTER.encode(login))).build();

        CProtocolClientReq back = CProtocolClientReq.ADAPTER.decode(req.encode());

        // Equality covers every field, including the nested bytes, so the envelope must lose
        // nothing in the round trip.
        assertEquals(req, back);
        assertEquals(EConstSourceTypes.CLIENT_TYPE_ANDROID_FENVOLIN, back.source_type);
        CUserLoginReq inner = CUserLoginReq.ADAPTER.decode(back.protocol_content);
        assertEquals("user-1", inner.sid);
        assertEquals("token-1", inner.uss);
        assertEquals("4.2.0", inner.client_version);
        assertEquals(EConstPBUserTypes.PB_USER_TYPE_BUYERS, inner.user_type);
    }

    @Test
    public void serverResponseCarriesTheLoginAnswerAndRepeatedPictures() throws Exception {
        CUserLoginResp answer = new CUserLoginResp(42L, "buyer", "im-token");
        // The constructor is positional: seq 5, the response pack type, 200000 as the result, the
        // encoded answer, one null field, then two picture byte strings.
        CProtocolServerResp resp = new CProtocolServerResp("user", "login", "1.0.0", 42L, 5,
                EConstPackTypes.PACK_TYPE_RESP, 200000, ByteString.of(answer.encode()), null,
                Arrays.asList(ByteString.encodeUtf8("p1"), ByteString.encodeUtf8("p2")));

        CProtocolServerResp back = CProtocolServerResp.ADAPTER.decode(CProtocolServerResp.ADAPTER.encode(resp));

        assertEquals(resp, back);
        assertEquals(Integer.valueOf(5), back.seq);
        assertEquals(EConstPackTypes.PACK_TYPE_RESP, back.type);
        // The repeated field keeps both entries in their original order.
        assertEquals(Arrays.asList(ByteString.encodeUtf8("p1"), ByteString.encodeUtf8("p2")), back.vcode_picdata);
        assertEquals(answer, CUserLoginResp.ADAPTER.decode(back.protocol_content));
    }

    @Test
    public void chatMessageItsSendAnswerAndHistory() throws Exception {
        CMsgPBContent msg = chat(11L, "hello");
        assertEquals(msg, CMsgPBContent.ADAPTER.decode(msg.encode()));

        // The send answer carries the client msgid 11 together with the server's id 900 and a
        // time, all surviving the round trip.
        CMsgSendResp sent = CMsgSendResp.ADAPTER.decode(new CMsgSendResp(1500000001L, 11L, 900L).encode());
        assertEquals(Long.valueOf(1500000001L), sent.time);
        assertEquals(Long.valueOf(11L), sent.msgid);
        assertEquals(Long.valueOf(900L), sent.serv_msgid);

        // The history holds messages 11 and 12 in that order, which the decoded list must keep.
        CMsgGetHistoryMsgResp history = new CMsgGetHistoryMsgResp(Arrays.asList(msg, chat(12L, "again")), 1500000000L, 12L);
        CMsgGetHistoryMsgResp back = CMsgGetHistoryMsgResp.ADAPTER.decode(history.encode());
        assertEquals(2, back.msgs.size());
        assertEquals("again", back.msgs.get(1).msg_data);
        assertEquals(history, back);
    }

    @Test
    public void contactListHoldsTheLastMessageAsBytes() throws Exception {
        // The last message travels as the encoded bytes of a CMsgPBContent rather than as a nested
        // field, so it is decoded separately at the end.
        CContactInfo contact = new CContactInfo(8L, "shop-8", "Shop", ByteString.of(chat(11L, "hi").encode()),
                3, null, null, null, null, 1500000000L);
        // The empty second list must survive the round trip for whole-object equality to hold.
        CFollowGetContactListResp list = new CFollowGetContactListResp(Collections.singletonList(contact),
                Collections.<CContactInfo>emptyList(), 1500000000L);

        CFollowGetContactListResp back = CFollowGetContactListResp.ADAPTER.decode(list.encode());

        assertEquals(list, back);
        assertEquals(Integer.valueOf(3), back.contacts.get(0).unread);
        assertEquals("hi", CMsgPBContent.ADAPTER.decode(back.contacts.get(0).last_msg_data).msg_data);
    }
}
