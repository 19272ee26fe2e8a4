/*
 * Decodes a follow contact-list response into a FollowContactsResult. The result holds the current
 * contacts with their last message and unread count, the removed contacts, and the server time.
 * parse reaches parseFollowContacts through the final fetchFollowContacts. onSuccess casts the
 * result and passes it to handleResult, an empty hook. Deletions are first filtered by
 * diffContacts, and last messages are rebuilt as IMMessage objects using the session uid and the
 * app context.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.body.MsgBodyFactory;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.follow.CContactInfo;
import com.fenvolin.lib.im.wire.follow.CFollowGetContactListResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okio.ByteString;

public class FollowContactsHandler implements ResultHandler {

  @Override
  public void onError(int errorCode, String errorMsg) {

  }

  @Override
  public void onSuccess(Object object) {
    handleResult((FollowContactsResult) object);
  }

  @Override
  public Object parse(Packet resp) {
    return fetchFollowContacts(resp);
  }

  @Override
  public void onFail(int errorCode) {
  }

  public void handleResult(FollowContactsResult result) {
  }

  public final FollowContactsResult fetchFollowContacts(Packet resp) {
    return parseFollowContacts(resp);
  }

  /**
   * The result fields are assigned only after every step succeeds. An IOException from decoding,
   * or from any last-message payload, therefore leaves contacts and deletedContacts null and time
   * 0 rather than partly filled.
   */
  private FollowContactsResult parseFollowContacts(Packet resp) {
    List<IMChatContact> contactList = new ArrayList<>();
    List<IMChatContact> deletedContacts = new ArrayList<>();
    FollowContactsResult result = new FollowContactsResult();
    try {
      CFollowGetContactListResp infosResp = CFollowGetContactListResp.ADAPTER.decode(resp.body);
      List<CContactInfo> contactInfo = infosResp.contacts;
      List<CContactInfo> delInfo = infosResp.del_contacts;
      long time = ImHelper.toLongOrZero(infosResp.time);
      List<CContactInfo> realDelInfos = diffContacts(contactInfo, delInfo);
      contactList = buildChatContacts(contactInfo);
      deletedContacts = buildContacts(realDelInfos);
      result.contacts = contactList;
      result.deletedContacts = deletedContacts;
      result.time = time;
    } catch (IOException e) {
      LOG.error("parse follow contact info error", e);
    }
    return result;
  }

  /**
   * Entries without last_msg_data are skipped, so the list holds only contacts that have a
   * message. A malformed last message throws out of this loop and aborts the whole parse.
   */
  private List<IMChatContact> buildChatContacts(List<CContactInfo> contactInfos) throws IOException {
    List<IMChatContact> retList = new ArrayList<>();
    if (contactInfos != null && contactInfos.size() > 0) {
      for (int k = 0; k < contactInfos.size(); k++) {
        CContactInfo info = contactInfos.get(k);
        if (info.last_msg_data == null) {
          continue;
        }
        IMChatContact contact = new IMChatContact(ImHelper.toLongOrZero(info.uid));
        contact.mName = info.name;
        contact.mHeadUrl = info.headimg;
        contact.mSid = info.sid;
        contact.mMemo = info.memo;
        contact.mLastMsg = parseLastMessage(info.last_msg_data);
        contact.mUnreadCount = ImHelper.toIntOrZero(info.unread);
        retList.add(contact);
        LOG.debug("obtain follow contact info:[" + contact.toString() + "]");
      }
    }
    return retList;
  }

  /**
   * Deleted contacts carry only their uid. Name, avatar and the other fields stay at the
   * IMChatContact defaults.
   */
  private List<IMChatContact> buildContacts(List<CContactInfo> contactInfos) {
    List<IMChatContact> retList = new ArrayList<IMChatContact>();
    if (contactInfos != null && contactInfos.size() > 0) {
      for (int k = 0; k < contactInfos.size(); k++) {
        CContactInfo info = contactInfos.get(k);
        IMChatContact contact = new IMChatContact(ImHelper.toLongOrZero(info.uid));
        retList.add(contact);
        LOG.debug("obtain follow contact info:[" + contact.toString() + "]");
      }
    }
    return retList;
  }

  /**
   * The direction comes from the sender. When from_uid equals the logged-in uid, the message is
   * built as sent; otherwise it is built as received. Both cases use msg_media_type as the kind.
   */
  private IMMessage parseLastMessage(ByteString bytes) throws IOException {
    CMsgPBContent msgPBContent = CMsgPBContent.ADAPTER.decode(bytes);

    // 创建消息实体
    IMMessage imMessage = null;
    long fromUid = ImHelper.toLongOrZero(msgPBContent.from_uid);
    if (fromUid == IMSessionManager.getInstance().getUid()) {
      imMessage = IMMessage.createSendMessage(ImHelper.toIntOrZero(msgPBContent.msg_media_type));
    } else {
      imMessage = IMMessage.createReceiveMessage(ImHelper.toIntOrZero(msgPBContent.msg_media_type));
    }
    imMessage.mFromContact = new IMContact(ImHelper.toLongOrZero(msgPBContent.from_uid));
    imMessage.mToContact = new IMContact(ImHelper.toLongOrZero(msgPBContent.to_uid));

    imMessage.mMsgID = ImHelper.toLongOrZero(msgPBContent.msgid);
    imMessage.mMsgType = ImHelper.toIntOrZero(msgPBContent.msg_type);
    imMessage.mMsgShowType = ImHelper.toIntOrZero(msgPBContent.msg_media_type);
    imMessage.mChatType = 0;
    long msgTime = ImHelper.toLongOrZero(msgPBContent.time);
    // A time that converts to 0 is replaced with the current clock, so the message still gets a
    // usable timestamp.
    imMessage.mMsgTime = msgTime == 0 ? System.currentTimeMillis() : msgTime;
    imMessage.mFromSourceType = ImHelper.toIntOrZero(msgPBContent.from_source_type);
    imMessage.mMsgStatus = 1;

    // 解析消息，构造消息数据体
    int sourceType = ImHelper.getSourceType(ImSdk.getInstance().getContext()).getValue();
    // The receiving source type is taken from this device's context, not from the packet.
    imMessage.mToSourceType = sourceType;
    imMessage.mMsgBody = MsgBodyFactory.create(ImHelper.toIntOrZero(msgPBContent.msg_media_type),
        msgPBContent.msg_data, ImHelper.jsonToMap(msgPBContent.detail));
    imMessage.mIsHistoryMsg = true;
    imMessage.mServerMsgID = ImHelper.toLongOrZero(msgPBContent.serv_msgid);
    return imMessage;
  }

  /**
   * Returns the deleted entries whose uid does not appear among the current contacts, keeping
   * their order. A contact that is both listed and deleted therefore stays. For example, contacts
   * with uids 5 and 7 and deletions 7 and 9 yield only 9.
   */
  private List<CContactInfo> diffContacts(List<CContactInfo> contactInfos, List<CContactInfo> delInfos) {
    Set<Long> uidSet = new HashSet<Long>();
    for (CContactInfo info : contactInfos) {
      uidSet.add(info.uid);
    }
    List<CContactInfo> realDelInfos = new ArrayList<CContactInfo>();
    for (CContactInfo info : delInfos) {
      if (!uidSet.contains(info.uid)) {
        realDelInfos.add(info);
      }
    }
    return realDelInfos;
  }


}
