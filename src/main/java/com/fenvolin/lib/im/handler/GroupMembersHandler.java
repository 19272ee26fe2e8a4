/*
 * Decodes a group member list into a map from member uid to GroupMemberInfo. parse goes through
 * fetchMembers to parseMembers. onSuccess casts the map and hands it to handleMembers, an empty
 * hook.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.group.CGroupGetMembersResp;
import com.fenvolin.lib.im.wire.group.CGroupMemberInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersHandler implements ResultHandler {

	@Override
	public void onError(int errorCode, String errorMsg) {
	}

	@Override
	public void onSuccess(Object object) {
		Map<Long, GroupMemberInfo> map = (Map<Long, GroupMemberInfo>) object;
		handleMembers(map);
	}

	public void handleMembers(Map<Long, GroupMemberInfo> map) {
	}

	@Override
	public Object parse(Packet resp) {
		return fetchMembers(resp);
	}

	@Override
	public void onFail(int errorCode) {
	}

	public final Map<Long, GroupMemberInfo> fetchMembers(Packet resp) {
		return parseMembers(resp);
	}

	public Map<Long, GroupMemberInfo> parseMembers(Packet resp) {
		Map<Long, GroupMemberInfo> member_map = null;
		try {
			CGroupGetMembersResp groupGetMembersResp = CGroupGetMembersResp.ADAPTER.decode(resp.body);
			List<CGroupMemberInfo> group_member_infos = groupGetMembersResp.group_member_infos;
			// LinkedHashMap keeps members in server order. A repeated uid replaces the earlier
			// info but keeps its first position.
			member_map = new LinkedHashMap<Long, GroupMemberInfo>();
			for (int k = 0; k < group_member_infos.size(); k++) {
				long memberUid=ImHelper.toLongOrZero(group_member_infos.get(k).member_uid);
				GroupMemberInfo info=new GroupMemberInfo();
				info.memberType=ImHelper.toIntOrZero(group_member_infos.get(k).member_type);
				info.nickName=group_member_infos.get(k).nickname;
				info.silenced=ImHelper.toLongOrZero(group_member_infos.get(k).silenced);
				member_map.put(memberUid, info);
			}
			LOG.debug("obtain group members success:" + member_map.toString());
		} catch (Exception e) {
			LOG.error("parse group info error",e);
			member_map = null;
		}
		return member_map;
	}

	/**
	 * Serializable member details. memberType starts at 1 and silenced at 0 unless the parse
	 * overwrites them.
	 */
	public static class GroupMemberInfo implements Serializable{
		public Integer memberType=1;
		public String nickName;
		public long silenced=0;//禁言时限
	}
}
