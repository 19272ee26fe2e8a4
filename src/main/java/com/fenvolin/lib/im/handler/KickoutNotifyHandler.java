/*
 * Reacts to the server kicking this user out. A relogin reason runs the helper's logout handling
 * with the app context, an "other" reason calls the SDK logout, and any other reason is only
 * logged.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.net.SendListener;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.user.CUserKickoutNotify;
import com.fenvolin.lib.im.wire.user.KickoutReason;
import com.fenvolin.lib.log.Logger2;

import java.io.IOException;

public class KickoutNotifyHandler implements SendListener {
    private Logger2 logger = ImHelper.getLogger();

    @Override
    public void onPacket(Packet packet) throws IOException {
        CUserKickoutNotify notify = CUserKickoutNotify.ADAPTER.decode(packet.body);
        if (notify.reason == KickoutReason.REASON_RELOGIN) {
            ImHelper.handleLogout(ImSdk.getInstance().getContext());
        } else if (notify.reason == KickoutReason.REASON_OTHER) {
            ImSdk.getInstance().logout();
        }
        // The log runs for every reason, after any logout call.
        logger.debug("user kicked out by  " + ImHelper.toIntOrZero(notify.from_source_type) +
                        ", reason:" + notify.reason
        );
    }
}
