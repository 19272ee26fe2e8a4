/*
 * Maps a numeric channel type to a new share handler: 1 and 2 to the two WeChat handlers, 3 to QQ,
 * 4 to QZone and 5 to Weibo.
 */
package com.qualator.share;

import com.android.internal.util.Predicate;
import com.qualator.share.interfaces.ShareHandler;

public class SharerFactory
{
    static
    {
        // never runs; only references Predicate
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns a new handler on each call and null for any other type, so callers must check the
     * result before use.
     */
    public ShareHandler createSharer(int sharerType)
    {

        AbstractSharer sharer = null;
        switch (sharerType)
        {
            case 1:
                sharer = new WechatSessionHandler();
                break;

            case 2:
                sharer = new WechatMomentsHandler();
                break;

            case 3:
                sharer = new QqSharer();
                break;
            case 4:
                sharer = new QZoneSharer();
                break;

            case 5:
                sharer = new WeiboShareHandler();
                break;
        }

        return sharer;
    }
}
