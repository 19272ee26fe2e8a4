/*
 * Static factories that turn IM operations into Packet objects ready to send. Each factory sets
 * cmd. Request packets also set module and action strings and fill body with the encoded bytes of
 * the matching request message, built through its builder. cmd 1 carries the AES key, 3 is a bare
 * ping, 4 is login, and every module/action request uses 2.
 */
package com.fenvolin.lib.im.packet;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.im.IMConstants.LoginUserType;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.report.CryptoUtils;
import com.fenvolin.lib.im.wire.follow.FollowDeleteContactReqBuilder;
import com.fenvolin.lib.im.wire.follow.FollowGetInfosReqBuilder;
import com.fenvolin.lib.im.wire.follow.GetContactListReqBuilder;
import com.fenvolin.lib.im.wire.group.CGroupGetInfoReqBuilder;
import com.fenvolin.lib.im.wire.group.CGroupJoinAckReqBuilder;
import com.fenvolin.lib.im.wire.group.CGroupMsgAckReqBuilder;
import com.fenvolin.lib.im.wire.group.EConstGroupJoinAckType;
import com.fenvolin.lib.im.wire.group.GroupGetListReqBuilder;
import com.fenvolin.lib.im.wire.group.GroupGetMembersReqBuilder;
import com.fenvolin.lib.im.wire.group.GroupGetOfflineMsgAckReqBuilder;
import com.fenvolin.lib.im.wire.group.GroupGetOfflineMsgReqBuilder;
import com.fenvolin.lib.im.wire.group.GroupNotifyAckReqBuilder;
import com.fenvolin.lib.im.wire.msg.CMsgAckContentBuilder;
import com.fenvolin.lib.im.wire.msg.CMsgClearUnreadByUidReqBuilder;
import com.fenvolin.lib.im.wire.msg.CMsgGetHistoryMsgReqBuilder;
import com.fenvolin.lib.im.wire.msg.CMsgGetOfflineMsgAckReqBuilder;
import com.fenvolin.lib.im.wire.msg.CMsgGetOfflineMsgReqBuilder;
import com.fenvolin.lib.im.wire.user.CUserLoginReq;
import com.fenvolin.lib.im.wire.user.CUserLoginReqBuilder;
import com.fenvolin.lib.im.wire.user.EConstPBUserTypes;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class PacketBuilder {

	static {
		// Never executed; only keeps a reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Body layout is an int with the key's byte length, an int 0, then the key bytes, so the
	 * buffer is sized 8 plus the key length; a 16-byte key gives a 24-byte body.
	 */
	public static Packet buildAuthPacket(){
		Packet p = new Packet();
		p.cmd = 1;
		p.flags = 1;
		String aesKey = CryptoUtils.getAesKey();
		PacketBuffer packetBuffer = new PacketBuffer(8+aesKey.getBytes().length);
		packetBuffer.putInt(aesKey.getBytes().length);
		packetBuffer.putInt(0);
		packetBuffer.putBytes(aesKey.getBytes());
		p.body = ByteString.of(packetBuffer.toArray());
		return p;
	}

	/**
	 * Only cmd is set; there is no module, action or body.
	 */
	public static Packet buildPingPacket(){
		Packet p = new Packet();
		p.cmd = 3;
		return p;
	}
	
	public static Packet buildLoginPacket(LoginUserType type, String sessionid, String nickname){
		Packet p = new Packet();
		p.cmd = 4;
		p.module = "user";
		p.action = "login";
		// Any type other than USER_TYPE_BUYERS, null included, logs in as seller.
		EConstPBUserTypes user_type = EConstPBUserTypes.PB_USER_TYPE_SELLER;
		if(type == LoginUserType.USER_TYPE_BUYERS){
			user_type = EConstPBUserTypes.PB_USER_TYPE_BUYERS;
		}
		CUserLoginReqBuilder request = new CUserLoginReqBuilder();
		// An empty or null session id or nickname is left unset in the request rather than sent as
		// an empty string.
		if(!TextUtils.isEmpty(sessionid)) {
			request.setSessionId(sessionid);
		}
		if(!TextUtils.isEmpty(nickname)) {
			request.setNickName(nickname);
		}
		request.setUserType(user_type);
		// The cookie field carries the app version taken from the SDK's context.
		request.setCookie(AppUtils.getAppVersion(ImSdk.getInstance().getContext()));
		p.body = ByteString.of(CUserLoginReq.ADAPTER.encode(request.build()));
		return p;
	}
	
	/**
	 * 用token登录
	 */
	public static Packet buildTokenLoginPacket(LoginUserType type, String token) {
        // Builds the same packet as buildLoginPacket but with no session id or nickname. The
        // token's bytes go into the password digest field, and a null token throws.
        Packet p = new Packet();
        p.cmd = 4;
        p.module = "user";
        p.action = "login";
        EConstPBUserTypes user_type = EConstPBUserTypes.PB_USER_TYPE_SELLER;
        if(type == LoginUserType.USER_TYPE_BUYERS){
            user_type = EConstPBUserTypes.PB_USER_TYPE_BUYERS;
        }
        CUserLoginReqBuilder request = new CUserLoginReqBuilder();
        request.setUserType(user_type);
        request.setPasswordDigest(ByteString.of(token.getBytes()));
        request.setCookie(AppUtils.getAppVersion(ImSdk.getInstance().getContext()));
        p.body = ByteString.of(CUserLoginReq.ADAPTER.encode(request.build()));
        return p;
    }
	
	public static Packet buildDeleteContactPacket(long uid) {
		Packet p = new Packet();
		// Follow and other module/action requests share cmd 2; only module and action tell them
		// apart.
		p.cmd = 2;
		p.module = "follow";
		p.action = "delete_contact";
		FollowDeleteContactReqBuilder request = new FollowDeleteContactReqBuilder();
		request.setUid(uid);
		p.body = ByteString.of(request.buildRequest().encode());
		return p;
	}
	
	/**
	 * 创建消息回执包
	 */
	public static Packet buildSendAckPacket(IMMessage msg) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "msg";
		p.action = "send_ack";
		CMsgAckContentBuilder content = new CMsgAckContentBuilder();
		// The ack sends the sender contact's id as msg id and the received message's id as the
		// acknowledged id, with the sender's source type.
		content.setMsgType(msg.mFromSourceType);
		content.setMsgId(msg.mFromContact.mId);
		content.setAckMsgId(msg.mMsgID);
		p.body = ByteString.of(content.build().encode());
		return p;
	}
	
	/**
	 * 创建消息已读包 
	 */
	public static Packet buildClearUnreadPacket(long uid){
		// Sends the uid whose unread messages the clear_unread action targets.
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "msg";
		p.action = "clear_unread";
		CMsgClearUnreadByUidReqBuilder builder = new CMsgClearUnreadByUidReqBuilder();
		builder.setUid(uid);
		p.body = ByteString.of(builder.createMessage().encode());
		return p;
	}
	
	/**
	 * 创建群系统消息回执包 
	 */
	public static Packet buildNotifyAckPacket(long gid, long ackMsgid) {
		// Acknowledges notification ackMsgid in group gid; buildMsgSendAckPacket sends the same
		// two fields under the msg_send_ack action.
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "notify_ack";
		GroupNotifyAckReqBuilder content = new GroupNotifyAckReqBuilder();
		content.setGid(gid);
		content.setAckMsgid(ackMsgid);
		p.body = ByteString.of(content.build().encode());
		return p;
	}
	
	/**
	 * 创建群聊消息回执包
	 */
	public static Packet buildMsgSendAckPacket(long gid, long ackMsgid){
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "msg_send_ack";
		CGroupMsgAckReqBuilder content = new CGroupMsgAckReqBuilder();
		content.setGid(gid);
		content.setAckMsgid(ackMsgid);
		p.body = ByteString.of(content.build().encode());
		return p;
	}
	
	/**
	 * 获取群聊离线消息 
	 */
	public static Packet buildOfflineMsgPacket(long gid, long startId){
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "get_offline_msg";
		GroupGetOfflineMsgReqBuilder builder = new GroupGetOfflineMsgReqBuilder();
		builder.setGid(gid);
		builder.setStartId(startId);
		// Each call requests a page of at most 20 offline group messages, starting from startId.
		builder.setLimit(20);
		p.body = ByteString.of(builder.create().encode());
		return p;
	}
	
	/**
	 * 获取消息离线消息
	 */
	public static Packet buildSysOfflineMsgPacket(long startMsgid, long startTime){
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "msg";
		p.action = "get_sys_offline_msg";
		CMsgGetOfflineMsgReqBuilder builder = new CMsgGetOfflineMsgReqBuilder();
		// The same message type 0 is sent by buildSysOfflineMsgAckPacket; at most 20 messages are
		// requested per call.
		builder.setMsgType(0);
		builder.setStartTime(startTime);
		builder.setStartMsgid(startMsgid);
		builder.setLimit(20);
		// Both start values are passed as given, so the caller decides where the next page begins.
		p.body = ByteString.of(builder.build().encode());
		return p;
	}
	
	/**
	 * 确认已收到离线消息 
	 */
	public static Packet buildOfflineMsgAckPacket(long uid, long seq){
		// Although it is under the group module, this ack carries a uid and sequence number rather
		// than a group id.
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "get_offline_msg_ack";
		GroupGetOfflineMsgAckReqBuilder builder = new GroupGetOfflineMsgAckReqBuilder();
		builder.setUid(uid);
		builder.setSeq(seq);
		p.body = ByteString.of(builder.buildResp().encode());
		return p;
	}
	
	/**
	 * 获取联系人信息
	 */
	public static Packet buildGetInfosPacket(long[] uids){
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "follow";
		p.action = "get_infos";
		FollowGetInfosReqBuilder builder = new FollowGetInfosReqBuilder();
		// The long array is boxed into a list for the builder; an empty array sends an empty list
		// and a null array throws.
		List<Long> uidCode = new ArrayList<Long>();
		for (int i = 0; i < uids.length; i++) {
			uidCode.add(uids[i]);
		}
		builder.setUids(uidCode);
		p.body = ByteString.of(builder.buildReq().encode());
		return p;
	}
	
	public static Packet buildGroupInfoPacket(long[] gids) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "get_info";
		CGroupGetInfoReqBuilder builder = new CGroupGetInfoReqBuilder();
		// Same boxing as buildGetInfosPacket, here for group ids.
		List<Long> gidCode = new ArrayList<Long>();
		for (int i = 0; i < gids.length; i++) {
			gidCode.add(gids[i]);
		}
		builder.setGids(gidCode);
		p.body = ByteString.of(builder.buildGetInfoReq().encode());
		return p;
	}

	public static Packet buildGetMemberPacket(long gid) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "get_member";
		GroupGetMembersReqBuilder builder = new GroupGetMembersReqBuilder();
		builder.setGid(gid);
		p.body = ByteString.of(builder.buildResp().encode());
		return p;
	}
	
	/**
	 * 加群确认
	 */
	public static Packet buildJoinAckPacket(long gid, long joinUid, String note, String session) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "join_ack";
		CGroupJoinAckReqBuilder content = new CGroupJoinAckReqBuilder();
		content.setGid(gid);
		content.setJoinUid(joinUid);
		// The ack value is always the yes constant, so this builder only accepts join requests.
		content.setAckVal(EConstGroupJoinAckType.PB_GROUP_JOIN_ACK_YES.getValue());
		// The note is optional and skipped when empty, while session is set as given.
		if(!TextUtils.isEmpty(note)){
			content.setNote(note);
		}
		content.setSession(session);
		p.body = ByteString.of(content.build().encode());
		return p;
	}
	
	/**
	 * 获取群列表 
	 */
	public static Packet buildGroupListPacket(){
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "group";
		p.action = "get_list";
		GroupGetListReqBuilder builder = new GroupGetListReqBuilder();
		// No fields are set on the request before encoding.
		p.body = ByteString.of(builder.buildResp().encode());
		return p;
	}
	
	/**
	 * 确认收到离线系统消息
	 */
	public static Packet buildSysOfflineMsgAckPacket(long ackMsgId) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "msg";
		p.action = "get_sys_offline_msg_ack";
		CMsgGetOfflineMsgAckReqBuilder builder = new CMsgGetOfflineMsgAckReqBuilder();
		builder.setMsgType(0);
		// Uses message type 0, matching buildSysOfflineMsgPacket, so the ack applies to the same
		// system offline stream.
		builder.setAckMsgId(ackMsgId);
		p.body = ByteString.of(builder.build().encode());
		return p;
	}

	/**
	 * 获取用户联系人列表
	 */
	public static Packet buildContactListPacket(int page, int limit, long time) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "follow";
		p.action = "get_contact_list";
		GetContactListReqBuilder builder = new GetContactListReqBuilder();
		builder.setLimit(limit);
		builder.setPage(page);
		builder.setTime(time);
		p.body = ByteString.of(builder.buildGetContactListReq().encode());
		return p;
	}
	
	/**
	 * 获取用户历史数据
	 */
	public static Packet buildHistoryMsgPacket(long uid, long startMsgid, long startMsgtime, int limit, boolean neglectTag) {
		Packet p = new Packet();
		p.cmd = 2;
		p.module = "msg";
		p.action = "get_history_msg";
		CMsgGetHistoryMsgReqBuilder builder = new CMsgGetHistoryMsgReqBuilder();
		builder.setUid(uid);
		// limit is passed through unchanged here, unlike the fixed 20 of the offline message
		// requests.
		builder.setLimit(limit);
		builder.setStartMsgid(startMsgid);
		builder.setStartMsgtime(startMsgtime);
		// The neglect tag is set to 1 only when requested; otherwise the field stays unset.
		if(neglectTag) {
			builder.setNeglectTag(1);
		}
		p.body = ByteString.of(builder.build().encode());
		return p;
	}
}
