/*
 * Measures send-to-ack time per packet number. recordSend stores the module:action label and a
 * SystemClock.elapsedRealtime timestamp, and recordAck removes the matching entry and logs the
 * elapsed milliseconds.
 */
package com.fenvolin.lib.im.packet;

import android.os.SystemClock;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class PacketTimeMonitor {

	private static final Map<Integer, PendingPacket> pendingPackets = new HashMap<Integer, PendingPacket>();

	private static Logger2 logger = ImHelper.getLogger();

	static {
		// Never executed; only keeps a reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static void recordSend(Packet pkt) {
		PendingPacket pending = new PendingPacket();
		pending.seq = pkt.packetNum;
		pending.command = pkt.module + ":" + pkt.action;
		// elapsedRealtime keeps counting across wall-clock changes, so the difference stays valid.
		pending.sentTime = SystemClock.elapsedRealtime();
		// A later send with the same packet number replaces the earlier entry.
		pendingPackets.put(pkt.packetNum, pending);
	}

	public static void recordAck(Packet pkt) {
		PendingPacket pending = pendingPackets.get(pkt.packetNum);
		// Acks for unknown or already-acked numbers are ignored.
		if (pending != null) {
			pendingPackets.remove(pkt.packetNum);
			logger.verbose(
                    "[time monitor]-send packet(" + pending.command + "|" + pending.seq + ") " +
							"spent time:" + (SystemClock.elapsedRealtime() - pending.sentTime));
		}
	}
}
