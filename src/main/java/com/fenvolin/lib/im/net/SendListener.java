package com.fenvolin.lib.im.net;

import com.fenvolin.lib.im.packet.Packet;

public interface SendListener {
    void onPacket(Packet packet);
}
