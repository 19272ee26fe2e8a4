/*
 * Resends packets that got no reply, keeping one PendingPacket per packet number with its handler
 * and retry count. scheduleRetry posts a delayed message to a HandlerThread that starts lazily.
 * RetryHandler turns that message into resend, which bumps the count and passes the packet back to
 * MessageSender. Entries leave the map on a reply through removePending, or when retries run out,
 * and the thread quits whenever the map becomes empty.
 */
package com.fenvolin.lib.im;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Title:PacketRetryManager</p>
 *<p>Description: message retry manager for the net layer</p>
 */
public class PacketRetryManager {

	private static PacketRetryManager instance;
	private Logger2 logger = ImHelper.getLogger();
	private Looper looper;
	private RetryHandler handler;
	
	/**
	 * One entry per packet number, kept across resends until a response removes it or the retries
	 * run out.
	 */
	private Map<Integer,PendingPacket> pendingPackets = new ConcurrentHashMap<Integer, PendingPacket>();
	
	private PacketRetryManager(){
	}
	
	public static synchronized PacketRetryManager getInstance() {
		if(instance == null){
			instance = new PacketRetryManager();
		}
		return instance;
	}
	
	/**
	 * 安排定时发送请求
	 * @param packet
	 * @return
	 */
	public synchronized boolean scheduleRetry(Packet packet, ResultHandler callback){
		boolean retry = false;
		if(packet == null){
			retry = false;
		}else{
			// flags is the maximum number of resends for this packet; 0 turns retrying off.
			int signal = packet.flags;
			if(signal == 0){
				//不需要重试
				retry = false;
			}else{
				////插入定时队列，并通知定时线程
				PendingPacket pendingObj = pendingPackets.get(packet.packetNum);
				if(pendingObj == null){
					pendingObj = new PendingPacket(packet,callback);
					pendingPackets.put(packet.packetNum, pendingObj);
				}
				// The count grows in resend, not here. With flags 2 and a resend between calls,
				// the first two calls schedule a resend and the third returns false.
				if(pendingObj.retryCount < packet.flags){
					if(looper == null){
						this.startLooper();
					}
					Message msg = handler.obtainMessage(100);
					// what is overwritten with the packet number, which RetryHandler passes to
					// resend.
					msg.what = packet.packetNum;
					handler.sendMessageDelayed(msg,computeRetryDelay(pendingObj.retryCount));
					retry = true;
				}else{
					// Retries are used up, so the entry is dropped, the thread stops if nothing
					// else is pending, and false tells the caller to report failure.
					pendingPackets.remove(packet.packetNum);
					if(pendingPackets.size() == 0){
						this.stopLooper();
					}
					retry = false;
				}
			}
		}
		return retry;
	}
	
	/**
	 * 服务端正常回包时，取消相应的重试任务
	 * @param packet
	 */
	public synchronized void removePending(Packet packet) {
		if(packet == null || packet.flags == 0){
			return;
		}
		if(pendingPackets.keySet().contains(packet.packetNum)){
			pendingPackets.remove(packet.packetNum);
			logger.verbose("receive response then remove packet request, packet["+packet.toString()+"]");
			if(pendingPackets.size() == 0){
				this.stopLooper();
			}
		}
	}
	
	/**
	 * 重新发送请求包
	 * @param packetNumKey
	 */
	void resend(int packetNumKey){
		PendingPacket obj = pendingPackets.get(packetNumKey);
		// A reply that arrived in the meantime has already removed the entry, so this scheduled
		// resend does nothing.
		if(obj != null){
			obj.retryCount += 1;
			MessageSender.getInstance().send(obj.packet, obj.callback);
			logger.debug("resend packet, packet["+obj.packet+"]");
		}
	}
	
	/**
     * 下次重发的等待时长，单位：毫秒
     * @return 等待毫秒（已重试次数*5秒 加 0~5秒随机）
     */
    private long computeRetryDelay(int retryCount){
        // For example, retryCount 2 gives 10000 ms plus a random 0 to 4999 ms.
        return (retryCount) * 5 * 1000L
                + (int) (Math.random() * 5 * 1000L);
    }
	
	private void startLooper(){
		HandlerThread retryLooper = new HandlerThread("retry");
		retryLooper.start();
		looper = retryLooper.getLooper();
		handler = new RetryHandler(this, looper);
	}
	
	private void stopLooper(){
		if(looper != null){
			handler.removeMessages(100);
			// The thread is quit and looper set to null, so the next scheduleRetry starts a new
			// one.
			looper.quit();
			looper = null;
		}
	}
	
}
