/*
 * Plain holder for one share request's fields. Callers fill it, and the sharers and the report
 * code read it. describe renders the fields as a bracketed text summary for logging.
 */
package com.qualator.share;

import android.graphics.Bitmap;

import com.android.internal.util.Predicate;

public class ShareContent
{
    public String shareId;

    public String shareType;

    public String requestId;

    public String shareTitle;

    public String shareDescription;

    public String imageUrl;

    public String jumpUrl;

    public Bitmap thumbnail;

    public Bitmap image;

    static
    {
        // never runs; only references Predicate
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Null strings print as "null". The image contributes only its width and height, and the
     * thumbnail is left out.
     */
    public String describe()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("id:[").append(shareId).append("],type:[").append(shareType)
                .append("],reqId:[").append(requestId).append("],title:[")
                .append(shareTitle).append("],description:[")
                .append(shareDescription).append("],jumpUrl:[").append(jumpUrl)
                .append("],imageUrl:[").append(imageUrl).append("],image:[");

        if (image != null)
        {
            sb.append("width=").append(image.getWidth()).append(",height=")
                    .append(image.getHeight());
        }

        sb.append("]");
        return sb.toString();
    }

    @Override
    public String toString()
    {

        // Used by AbstractSharer's debug log line.
        return describe();
    }
}
