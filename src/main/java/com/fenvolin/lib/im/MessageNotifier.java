/*
 * Posts a status-bar notification for the newest message of a conversation and keeps the posted
 * ids so they can be cancelled later. notifyMessage decides whether to notify from the contact's
 * do-not-disturb setting, the group-all flag, isWeishopUser and isMessageSilent. It then builds
 * the text and the tap intent through buildIntent and posts under an id derived from the
 * conversation id. That id is appended to a comma-terminated list in ImHelper's prefs, and its
 * channel is remembered in notifyTypes. The three cancel methods read and shrink that same list.
 */
package com.fenvolin.lib.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenvolin.lib.im.body.JoinGroupMsgBody;
import com.fenvolin.lib.im.body.KickOutGroupMsgBody;
import com.fenvolin.lib.im.db.DbUris;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class MessageNotifier {

	private static MessageNotifier instance = null;
	private Logger2 logger = ImHelper.getLogger();

	private Context context;
	/**
	 * Time of the last posted notification; a new one posted within 2000 ms of it loses its
	 * default sound and vibration.
	 */
	private long lastNotifyTime;
	private NotificationManager notificationManager;
	/**
	 * Ensures the encrypted uid is written at most once while the checked package is absent; it is
	 * cleared again in isWeishopUser's last branch.
	 */
	private boolean uidSaved = false;
	/**
	 * Maps a posted notification id to its channel. It lives only in memory, so
	 * cancelNotifications can match only ids posted through this instance.
	 */
	private Map<Integer,Integer> notifyTypes;

	/**
	 * ImSdk must already hold a context, because the constructor reads it at once to get the
	 * notification service.
	 */
	private MessageNotifier() {
		this.notifyTypes = new HashMap<Integer,Integer>();
		this.context = ImSdk.getInstance().getContext();
		this.notificationManager = (NotificationManager) context 
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized MessageNotifier getInstance() {
		if (instance == null) {
			instance = new MessageNotifier();
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	public synchronized void notifyMessage(long toId, int channel) {
		boolean isAtMessage = false;
		// When this yields null, isAtMessage stays false and the posting block below is skipped,
		// so nothing is shown.
		ConversationMessages conv = ConversationManager.getInstance().getOrCreateConversation(toId, channel);
        if(conv != null){
            IMMessage lastMsg = conv.getLastMessage();
            // A last message meeting these literal conditions (channel 1, direct value 2,
            // group-all flag set) is posted even when the contact has do-not-disturb on.
            isAtMessage = (channel == 1 && lastMsg != null && lastMsg.mMsgDirect == 2 && lastMsg.mGroupAllFlag);
        }
		IMContact contact = ContactManager.getContact(toId, channel);
		// A missing contact or chat config counts as not disturbed, so such conversations notify.
		if (contact == null || contact.mChatConfig == null || !contact.mChatConfig.isDisturb || isAtMessage) {
			// When isWeishopUser reports true, the method returns before any notification or saved
			// state changes.
			if(isWeishopUser(ImSdk.getInstance().getContext())){
				logger.debug("Because users install the qualator so ignore this message reminder");
				return;
			}
			ConversationMessages summary = conv;
			if (summary != null) {
				// isMessageSilent decides from the last message alone, so a silent last message
				// suppresses the post even when there are other unread messages.
				if(!isMessageSilent(summary.getLastMessage())){
					String tickerText = summary.contact.getName()
							+ ":" + summary.getSummary();

					Notification notification = new Notification();
					notification.when = System.currentTimeMillis();
					notification.icon = context.getApplicationInfo().icon;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE;
					notification.tickerText = tickerText;
					// custom media
					if (ImConfig.notificationSound != null) {
						notification.sound = ImConfig.notificationSound;
					}

					// Math.abs also covers a clock moved backwards. Inside the 2000 ms window the
					// defaults are cleared so bursts don't repeat the default sound and vibration,
					// but a custom ImConfig sound set above stays on the notification.
					if (Math.abs(System.currentTimeMillis() - lastNotifyTime) < 2000) {
						notification.defaults = 0;
					}
					
					String content = "";
					int unreadCount = summary.getUnreadCount();
					// Example: 3 unread messages give the prefix "[3条]"; a single unread message
					// gets no count.
					if(unreadCount > 1){
						content = "[" + unreadCount + "条]";
					}
					
					IMMessage lastMsg = summary.getLastMessage();
					if(channel == 1 && lastMsg != null && lastMsg.mMsgDirect == 2){
						// For channel 1 with direct value 2, the sender's display name within the
						// target contact goes before the summary, giving for example
						// "[3条]Name：summary".
						String name = ContactManager.getMemberDisplayName(lastMsg.mToContact.mId, lastMsg.mFromContact.mId);
						if(!TextUtils.isEmpty(name)){
							content = content + name + "："; 
						}
					}
					
					// 会话类型为 0 且 id 为 100 时按消息类型 1 打开
					int messageType = channel;
					if(channel == 0 && toId == 100){
						messageType = 1;
					}
					
					// The extras below are added to whatever buildIntent returns, including an
					// intent from ImConfig.intentFactory.
					Intent intent = this.buildIntent(toId, messageType);
					intent.putExtra("key_to_userid", toId);
					intent.putExtra("key_chat_type", channel);
					intent.putExtra("key_message_type", messageType);
					intent.putExtra("key_title", summary.contact.getName());
					
					PendingIntent contentIntent;
					// The request code is the low 32 bits of toId. With FLAG_UPDATE_CURRENT, each
					// conversation keeps its own pending intent, and that intent's extras are
					// refreshed on every post.
					if(ImConfig.useBroadcast){
						contentIntent = PendingIntent.getBroadcast(context, (int)toId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					}else{
						contentIntent = PendingIntent.getActivity(context, (int)toId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					}
					
					notification.setLatestEventInfo(context, summary.contact.getName(), (content + summary.getSummary()) ,
							contentIntent);

					// This is the same formula cancelNotification uses, so both address one
					// notification; for example, toId 12 gives "12".hashCode() = 49*31+50 = 1569.
					int id = String.valueOf(toId).hashCode();
					notificationManager.notify(id, notification);
					String value = ImHelper.getImInfoPrefs().getString("notify_id_save_key");
					
					// The id list and notifyTypes are both reset when the stored value is absent
					// or longer than 102400 characters.
					if(value == null){
						value="";
						this.notifyTypes.clear();
					}
					
					if(value.length() > 1024 * 100){
						value="";
						this.notifyTypes.clear();
					}
					
					// Each id is stored once as "1569,"-style text; an id already present is
					// neither appended again nor re-mapped in notifyTypes.
					if(!value.contains(id + ",")){
						value += "" + id + ",";
						ImHelper.getImInfoPrefs().putString("notify_id_save_key", value);
						this.notifyTypes.put(id, channel);
					}
					// This is updated only after a post, so suppressed or silent messages don't
					// move the 2000 ms window.
					lastNotifyTime = System.currentTimeMillis();
				}
				
			}
		} else {
			logger.debug("receive new message but disturb");
		}

	}
	
	/**
	 * Returns true to suppress when there is no message, the message is flagged to ignore
	 * notification, or it was sent by the current uid. Otherwise a show type 102 kick-out or a 101
	 * join whose target is the current uid notifies. The remaining types 101, 103, 104 and 105 are
	 * silent, and every other type notifies; for example, a type 102 message kicking another uid
	 * notifies.
	 */
	private boolean isMessageSilent(IMMessage lastMsg){//如果是自己发的消息、入群消息和退群消息不弹通知框（特殊情况除外（自己被踢出群，需要弹通知框））
		boolean result = false;
		if(lastMsg == null || lastMsg.mIgnoreNotifiaction || lastMsg.mFromContact.mId == IMSessionManager.getInstance().getUid()){
			result = true;
		}else{
			if(lastMsg.getShowType() == 102 && (lastMsg.mMsgBody instanceof KickOutGroupMsgBody) && ((KickOutGroupMsgBody)lastMsg.mMsgBody).getKickedUid() == IMSessionManager.getInstance().getUid()){
				result = false;
			}else if(lastMsg.getShowType() == 101 && (lastMsg.mMsgBody instanceof JoinGroupMsgBody) && ((JoinGroupMsgBody)lastMsg.mMsgBody).getJoinUid() == IMSessionManager.getInstance().getUid()){
				result = false;
			}else{
				switch(lastMsg.getShowType()){
				case 101:
				case 103:
				case 104:
				case 105:
					result = true;
					break;
				default:
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 取消对应类型的消息通知
	 * 
	 */
	public synchronized void cancelNotifications(int type){
		// Only ids whose remembered channel equals type are cancelled; each is then removed from
		// notifyTypes and cut out of the string at its first occurrence, and the shortened list is
		// stored back.
		String value = ImHelper.getImInfoPrefs().getString("notify_id_save_key");
		if(!TextUtils.isEmpty(value)){
			String[] ids = value.split(",");
			if(ids != null && ids.length != 0){
				// At most the first 1000 entries are examined; an entry that doesn't parse as an
				// int is skipped by the catch.
				for(int i = 0;i < ids.length && i < 1000;i += 1){
					try{
						int id = Integer.valueOf(ids[i]);
						Integer channel = this.notifyTypes.get(id);
						if(channel != null && channel == type){
							notificationManager.cancel(id);
							this.notifyTypes.remove(id);
							String iStr = id + ",";
							int start = value.indexOf(iStr);
							value = value.substring(0, start) + value.substring(start + iStr.length(),value.length());
						}
					}catch(Exception ex){
						//donothing
					}
				}
				ImHelper.getImInfoPrefs().putString("notify_id_save_key",value);
			}
		}
	}
	
	/** 
	 * 取消所有消息通知
	 * 
	 */
	public void clearAllNotifications() {
		// Cancels up to the first 1000 stored ids whatever their channel, then stores an empty
		// list.
		String value = ImHelper.getImInfoPrefs().getString("notify_id_save_key");
		if(!TextUtils.isEmpty(value)){
			String[] ids = value.split(",");
			if(ids != null && ids.length != 0){
				for(int i = 0;i < ids.length && i < 1000;i += 1){
					try{
						int id= Integer.valueOf(ids[i]);
						notificationManager.cancel(id);
						this.notifyTypes.remove(id);
					}catch(Exception ex){
						//donothing
					}
				}
				ImHelper.getImInfoPrefs().putString("notify_id_save_key","");
			}
		}
	}

	public void cancelNotification(long fromId) {
		try {
			// Uses the same hash as notifyMessage; the notification is cancelled and unmapped even
			// when its id isn't in the stored list.
			int id = String.valueOf(fromId).hashCode();
			String value = ImHelper.getImInfoPrefs().getString("notify_id_save_key");
			if(value == null){
				value = "";
			}
			
			String idEntry = id + ",";
			if(value.contains(idEntry)){
				int start = value.indexOf(idEntry);
				value = value.substring(0, start) + value.substring(start + idEntry.length(),value.length());
				ImHelper.getImInfoPrefs().putString("notify_id_save_key",value);
			}
			
			notificationManager.cancel(id);
			this.notifyTypes.remove(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefers ImConfig.intentFactory. When the factory is absent or returns null, it falls back to
	 * an intent carrying ActionNames.startChatListAction's action and key_from_push.
	 */
	private Intent buildIntent(long toId, int channel) {
		Intent intent = null;
		if (ImConfig.intentFactory != null) {
			intent = ImConfig.intentFactory.createIntent(toId, channel);
		}

		if (intent == null) {
			intent = new Intent();
			intent.setAction(ActionNames.startChatListAction(this.context));
			intent.putExtra("key_from_push", true);
			// FLAG_ACTIVITY_CLEAR_TOP only matters when an activity is launched, so it is added
			// only when the pending intent will be an activity one.
			if(!ImConfig.useBroadcast){
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}

		return intent;
	}
	
	/**
	 * Returns false when running inside the checked package itself. Otherwise a version code of 0
	 * stores an encrypted uid in the system string once and returns false, and a code below 5450
	 * returns true. Any higher code returns true only when the decrypted system string equals the
	 * current uid.
	 */
	private boolean isWeishopUser(Context mContext) {
		boolean isWeishopUser = false;
		String packageName = mContext.getPackageName();
		if (!"com.fenvolin.weishop".equals(packageName)) {
			int weishopVersionCode = getWeishopVersionCode(mContext);
			// 未安装微店时保存一次加密后的 uid
			if (weishopVersionCode == 0) {
				if (uidSaved == false) {
					ImHelper.putSystemString(mContext.getContentResolver(),"weishop_encrypt_uid", DbUris.encryptUid(mContext,""));
					uidSaved = true;
				}
			} else if (weishopVersionCode < 5450) {
				isWeishopUser = true;
			} else {
				String encrypt_uid = ImHelper.getSystemString(mContext.getContentResolver(), "weishop_encrypt_uid");
				// 不为空时解密
				if (!TextUtils.isEmpty(encrypt_uid)) {
					encrypt_uid = DbUris.decryptUid(mContext, encrypt_uid);
					// Clearing uidSaved lets the version-code-0 branch write the uid again if a
					// later check returns 0.
					uidSaved = false;
				}
				String uid = "" + IMSessionManager.getInstance().getUid();
				if (weishopVersionCode >= 5450 && uid.equals(encrypt_uid)) {
					isWeishopUser = true;
				}
			}
		}
		return isWeishopUser;
	}

	/**
	 * Returns the checked package's versionCode, or 0 when the package is not found; isWeishopUser
	 * treats 0 as not installed.
	 */
	public static int getWeishopVersionCode(Context mContext) {
		int versionCode = 0;
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo qualatorPackageInfo = pm.getPackageInfo("com.fenvolin.weishop", 0);
			versionCode = qualatorPackageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 未安装微店
		}
		return versionCode;
	}

}
