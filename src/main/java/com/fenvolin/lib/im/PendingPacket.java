package com.fenvolin.lib.im;

import com.fenvolin.lib.im.handler.ResultHandler;
import com.fenvolin.lib.im.packet.Packet;

/**
 * <p>Title:PendingPacket</p>
 *<p>Description: a packet waiting for retry, with its handler and retry count</p>
 */
class PendingPacket{

	public Packet packet;
	public ResultHandler callback;
	/**
	 * Starts at 0 and is compared against packet.flags before each retry.
	 */
	public int retryCount;
	
	public PendingPacket(Packet packet,ResultHandler callback){
		this.packet = packet;
		this.callback = callback;
	}
	
}
