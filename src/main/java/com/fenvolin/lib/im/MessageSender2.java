/*
 * Sends one packet per run on the calling thread. It waits for a connection if needed, uploads the
 * image or audio file first, then writes the packet and blocks for a matching reply. Replies,
 * timeouts and failures go to the ResultHandler. A missing reply is handed to the shared
 * PacketRetryManager, which may schedule a resend. A sender waiting for a connection parks on its
 * own lock, which is registered in a static map, and wakeWaiters wakes every parked sender at
 * once.
 */
package com.fenvolin.lib.im;

import android.content.ContentValues;
import android.text.TextUtils;

import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.body.AudioMsgBody;
import com.fenvolin.lib.im.body.ImageMsgBody;
import com.fenvolin.lib.im.db.MessageDatabase;
import com.fenvolin.lib.im.filter.AllFilter;
import com.fenvolin.lib.im.filter.SeqFilter;
import com.fenvolin.lib.im.filter.SubCmdFilter;
import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.net.ConnectionManager;
import com.fenvolin.lib.im.net.ResponseQueue;
import com.fenvolin.lib.im.packet.MessagePacket;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketTimeMonitor;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.report.MediaUploader;
import com.fenvolin.lib.im.report.UploadCallback;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.upload.AudioUploadListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Title:MessageSender2</p>
 * <p>Description: message sender, wrap between net layer</p>
 */
class MessageSender2 implements Runnable {

	private Packet packet;
	ResultHandler callback;
	Logger2 logger = ImHelper.getLogger();
	private ConnectionManager transport;
	private  static PacketRetryManager retryManager = PacketRetryManager.getInstance();
	/**
	 * Monitor this sender parks on while it waits for a connection; it is also stored in
	 * pendingWaiters so that wakeWaiters can notify it.
	 */
	private Object waitLock = new Object();
	/**
	 * Shared by all senders and keyed by packet number as a string; wakeWaiters empties it in one
	 * go.
	 */
	private static Map<String, Object> pendingWaiters = new ConcurrentHashMap<String, Object>();
	private static SendWaitNotifier sendNotifier = new SendWaitNotifier();
	
	public MessageSender2(Packet packet, ResultHandler callback) {
		this.packet = packet;
		this.callback = callback;
	}
	
	static {
		// Runs once when the class loads, so SendWaitNotifier.notifyRelease, which calls
		// wakeWaiters, can be reached through IMSessionManager's listeners.
		IMSessionManager.getInstance().addListener(sendNotifier);
	}
	
	private void sendPacket(Packet packet){
		doSend(packet);
	}
	
	private void sendMessage(MessagePacket packet){
		doSend(packet);
	}
	
	private void sendImageMessage(MessagePacket packet){
		final IMMessage msg = packet.getMessage();
		final ImageMsgBody mMsgBody = (ImageMsgBody) packet.getMessage().mMsgBody;
		// The send is rejected before any upload when the body is missing or the local file does
		// not exist; the database row is left unchanged.
		if(mMsgBody == null || TextUtils.isEmpty(mMsgBody.getLocalImgPath()) 
				|| ! new File(mMsgBody.getLocalImgPath()).exists()){
			reportError(-1,"Message is not legitimate or File not found("+(mMsgBody == null ? null : mMsgBody.getLocalImgPath())+")");
			return;
		}
		// A remote path means the file was already uploaded, so the upload is skipped and the
		// packet goes out at once with progress at 100.
		if(!TextUtils.isEmpty(mMsgBody.getRemoteImgPath())){
			msg.mProgress = 100;
			// Upload progress is reported to the handler as a percentage through callback.onFail.
			if(callback != null){
				callback.onFail(msg.mProgress);
			}
			doSend(packet);
			return;
		}
		MediaUploader.uploadImage(ImSdk.getInstance().getContext(), mMsgBody.getLocalImgPath(), new UploadCallback(){

			@Override
			public void onSuccess(String message, String data) {
				// An empty URL takes the failure path, so the row gets status 2 and the caller
				// gets error -1.
				if(TextUtils.isEmpty(message)){
					onFailure("server return url is null",null);
					return;
				}
				mMsgBody.setRemoteImgPath(message);
				//update database
				msg.mProgress = 100;
				if(callback != null){
					callback.onFail(msg.mProgress);
				}
				// Writes the body, now holding the remote path, into the msg_detail column of the
				// row matching msg_id before the packet is sent.
				ContentValues value = new ContentValues();
				value.put("msg_detail", msg.getMsgDetailData());
				MessageDatabase.getInstance().updateMessage("msg_id="+msg.mMsgID, value);
				
				doSend(packet);
				logger.debug("picture upload success then send message:"+message);
				
			}

			@Override
			public void onFailure(String message, Throwable throwable) {
				// Marks the message failed with status 2, both in memory and in its database row.
				msg.mMsgStatus = 2;
				ContentValues value = new ContentValues();
				value.put("msg_status", msg.mMsgStatus);
				MessageDatabase.getInstance().updateMessage("msg_id="+msg.mMsgID, value);
				reportError(-1,message+"-" +(throwable == null ?  "":throwable.getMessage()));
				logger.error("picture upload fail:"+message+"-" +(throwable == null ?  "":throwable.getMessage()));
			}

			@Override
			public void onProgress(long bytes, long totalSize) {
				// Percentage of bytes sent; for example, 512 of 2048 bytes gives 25. A totalSize
				// of 0 makes the float division give NaN or Infinity, which casts to 0 or
				// Integer.MAX_VALUE.
				msg.mProgress = (int)( (bytes*1.0f/totalSize)*100);
				if(callback != null){
					callback.onFail(msg.mProgress);
				}
			}
			
		});
	}
	
	private void sendAudioMessage(MessagePacket packet){
		final IMMessage msg = packet.getMessage();
		final AudioMsgBody mMsgBody = (AudioMsgBody) packet.getMessage().mMsgBody;
		if(mMsgBody == null || TextUtils.isEmpty(mMsgBody.getLocalAudioPath()) 
				|| ! new File(mMsgBody.getLocalAudioPath()).exists()){
			reportError(-1,"Message is not legitimate or File not found("+(mMsgBody == null ? null : mMsgBody.getLocalAudioPath())+")");
			return;
		}
		if(!TextUtils.isEmpty(mMsgBody.getRemoteAudioPath())){
			msg.mProgress = 100;
			if(callback != null){
				callback.onFail(msg.mProgress);
			}
			doSend(packet);
			return;
		}
		// Follows the same flow as the image path, except that the listener's success callback
		// passes the remote path as its second argument.
		MediaUploader.uploadAudio(ImSdk.getInstance().getContext(), mMsgBody.getLocalAudioPath(), new AudioUploadListener(){

			@Override
			public void onSuccess(String localAudioPath, String remoteAudioPath) {
				if(TextUtils.isEmpty(remoteAudioPath)){
					onFailure("server return url is null",null);
					return;
				}
				mMsgBody.setRemoteAudioPath(remoteAudioPath);
				//update database
				msg.mProgress = 100;
				if(callback != null){
					callback.onFail(msg.mProgress);
				}
				ContentValues value = new ContentValues();
				value.put("msg_detail", msg.getMsgDetailData());
				MessageDatabase.getInstance().updateMessage("msg_id="+msg.mMsgID, value);
				
				doSend(packet);
				logger.debug("audio upload success then send message:"+remoteAudioPath);
			}

			@Override
			public void onFailure(String message, Throwable throwable) {
				msg.mMsgStatus = 2;
				ContentValues value = new ContentValues();
				value.put("msg_status", msg.mMsgStatus);
				MessageDatabase.getInstance().updateMessage("msg_id="+msg.mMsgID, value);
				reportError(-1,message+"-" +(throwable == null ?  "":throwable.getMessage()));
				logger.error("picture upload fail:"+message+"-" +(throwable == null ?  "":throwable.getMessage()));
			}

			@Override
			public void onProgress(long bytes, long totalSize) {
				msg.mProgress = (int)( (bytes*1.0f/totalSize)*100);
				if(callback != null){
					callback.onFail(msg.mProgress);
				}
			}
			
		});
	}
	
	private void doSend(Packet packet){
		try {
            // The queue is created before sendPacket, so it collects replies that match this
            // packet's sequence number and action from the moment the packet is sent.
            ResponseQueue responseQueue = transport.createResponseQueue(new AllFilter(
                    new SeqFilter(packet.packetNum), new SubCmdFilter(
                            packet.action)));
            PacketTimeMonitor.recordSend(packet);
            
            transport.sendPacket(packet);
            //poll for the response; otherwise answer the callback with the sent packet
            if(packet.isNotHeartbeat() || callback == null){
            	Packet response = responseQueue.poll(packet.timeout);
            	// The queue is removed whether or not a reply arrived, so it stops collecting
            	// packets.
            	transport.removeResponseQueue(responseQueue);
            	// Only a missing reply to a non-heartbeat packet goes to the retry manager. Error
            	// 2 is reported once that manager declines, either because flags is 0 or because
            	// the retries are used up.
            	if (null == response && packet.isNotHeartbeat()) {
            		if(retryManager.scheduleRetry(packet, callback)){
            			logger.debug("has insert one packet request to retry, please wait, packet:["+packet.toString()+"]");
            		}else{
            			logger.error("did not receive response from server for packet:["+packet.toString()+"]");
                		reportError(2,"did not receive response from server for packet:["+packet.toString()+"]");
            		}
                }else if(response != null && response.statusCode != 200000){
                	logger.error("response error(" + response.toString()+ ")");
                	reportError(response.statusCode,"Request success but status code is not 200000");
                }else{
                	// Reached on a successful reply, or by a heartbeat with no callback whichever
                	// way its wait ended; any retry entry for this packet number is dropped.
                	retryManager.removePending(packet);
                	if(callback != null){
                		callback.onSuccess(callback.parse(response));
                	}
                }
            }else{
                callback.onSuccess(callback.parse(packet));
            }
        } catch (Exception e) {
        	// Any exception in the send, the wait or callback.parse/onSuccess is reported as error
        	// -1 with the exception's message.
        	logger.error("send packet error",e);
        	reportError(-1,e.getMessage());
        }
	}

	@Override
	public void run() {
		// A logged-out user fails at once with error 1, before any waiting.
		if (IMSessionManager.getInstance().isLoggedOutUser()) {
			reportError(1,"user has logout");
			return;
		}
		//wait for connection
		waitForConnection(packet.ignoreResponse); 
		// Checked after the wait, so a sender that timed out, or returned early because there was
		// no network, fails here with error 0.
		if (!IMSessionManager.getInstance().isLoggedIn()) {
			reportError(0,"The connection is not established");
			return;
		}
		// transport must be set before any send path runs, since doSend uses it.
		transport = ConnectionManager.getInstance();
		// msgType picks the path: 1 is a plain message, 2 an image, 3 audio, and 100 a generic
		// packet. Types 1 to 3 are cast to MessagePacket.
		switch (packet.msgType) {
		case 1:
			sendMessage((MessagePacket)packet);
			break;
		case 2:
			sendImageMessage((MessagePacket)packet);
			break;
		case 3:
			sendAudioMessage((MessagePacket)packet);
			break;
		case 100:
			sendPacket(packet);
			break;
		default:
			reportError(-1,"unSupport msg type, need to check:"+packet.msgType);
			break;
		}
		
	}

	private void reportError(int errorCode, String errorMessage){
		if(callback != null){
	    	// The handler gets the text that ErrorCodeManager looks up for the code, while
	    	// errorMessage only goes to the log.
	    	callback.onError(errorCode, ErrorCodeManager.getErrorMessage(errorCode));
	    }
	    logger.error("send packet error["+errorMessage+"("+errorCode+")]");
	}
	
	private void waitForConnection(boolean needWait) {
		if (!IMSessionManager.getInstance().checkConnection()) {
			logger.error("Connection has not been established, wait for connection establishment");
			// With no network there is nothing to wait for, so the method returns at once and run
			// then fails the login check.
			if(!NetworkUtils.isNetworkAvailable(ImSdk.getInstance().getContext())){
				logger.error("No available network connection , message send canceled");
				return;
			}
			if(needWait){
				synchronized (waitLock) {
					// Registering while holding waitLock means wakeWaiters, which must take the
					// same lock to notify, cannot signal before wait has started.
					registerWaiter(packet.packetNum, waitLock);
					try {
						// Returns early on notify, or after four LONG_TIMEOUT_MS periods. The
						// debug line is logged either way, and an interrupt is swallowed.
						waitLock.wait(IMConstants.LONG_TIMEOUT_MS * 4);
						logger.debug("wait send message time out");
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	public static void wakeWaiters(){
		if(pendingWaiters != null && pendingWaiters.size() > 0){
			for (Object obj : pendingWaiters.values()) {
				synchronized (obj) {
					obj.notify();
				}
			}
			// Cleared after notifying, since a woken sender never removes its own entry.
			pendingWaiters.clear();
		}
	}
	
	private synchronized void registerWaiter(long packetId, Object obj){
		// Packet number 0 is never registered, so such a sender is never woken early and always
		// waits the full timeout.
		if(packetId!=0 && obj != null){
			pendingWaiters.put(packetId + "", obj);
		}
	}
	
}
