/*
 * Common base for share channels. The final share method first records the share in the report log
 * and as a click event, tagging both with the subclass's channel name. It then hands the request
 * to the subclass's doShare and returns that result. Subclasses supply only doShare and
 * getChannel.
 */
package com.qualator.share;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.lib.report.LogEntry;
import com.fenvolin.lib.report.ReportManager;
import com.jalnelix.android.lib.ut.WDUT;
import com.qualator.share.interfaces.ShareHandler;
import com.qualator.share.util.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSharer implements ShareHandler
{

    final static Logger2 logger = LoggerFactory
            .getLogger("AbsSharer");

    static
    {
        // never runs; only references Predicate
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public final boolean share(Context context, ShareContent content)
    {
        // Reporting is best effort. Any exception here, such as a reporter that was never
        // initialised, is logged at debug level and the share still goes ahead.
        try
        {
            LogEntry le = new LogEntry();
            le.setAction("SHARE");
            le.setType(content.shareType);
            le.setLogId(content.shareId);
            le.setSource(getChannel());
            le.setMore(content.requestId);
            ReportManager.getInstance().addLog(context, le);

            Map<String, String> pm = new HashMap<String, String>();
            pm.put(ShareUtil.idKey, content.shareId);
            pm.put(ShareUtil.fromKey, content.shareType);
            pm.put(ShareUtil.channelKey, getChannel());
            WDUT.commitClickEvent(ShareUtil.shareDirName, pm);
        }
        catch (Exception e)
        {
            logger.debug("not init app reporter" + e.toString());
        }

        if (LogConfig.isEnabled())
        {
            logger.debug("share to " + getChannel() + "." + content.toString());
        }

        return doShare(context, content);
    }

    /**
     * In the implementations shown, true means the request was handed to a background thread, not
     * that the share finished.
     */
    protected abstract boolean doShare(Context context, ShareContent content);

    /**
     * Channel name used as the report entry source, in the click event parameters and in the debug
     * log.
     */
    public abstract String getChannel();

}
