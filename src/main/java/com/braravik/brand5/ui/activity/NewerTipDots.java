/*
 * Builds a horizontal row of page-indicator dots, one per page the activity's presenter reports.
 * The first dot uses the brand5_pagecontrol_alert drawable and the rest use brand5_pagecontrol.
 */
package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.utils.DensityUtils;

class NewerTipDots extends LinearLayout {
    final NewerTipActivity activity;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NewerTipDots(NewerTipActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        // getPageCount is called again on each loop test; a count of zero leaves the row empty.
        for (int i = 0; i < activity.getPresenter().getPageCount(); i++) {
            View view = createDot(context, i);
            // The view is added before its params are read, because LinearLayout assigns default
            // params on addView. Each dot then becomes an 8dp square with an 8dp gap on its right,
            // so 3 pages give 3 dots that span 48dp in total.
            addView(view);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.width = DensityUtils.dpToPx(activity.mContext, 8.0F);
            lp.height = DensityUtils.dpToPx(activity.mContext, 8.0F);
            lp.rightMargin = DensityUtils.dpToPx(activity.mContext, 8.0F);
            view.setLayoutParams(lp);
        }
    }

    private View createDot(Context context, int index) {
        ImageView imageView = new ImageView(context);
        int imageId = (index == 0) ? R.drawable.brand5_pagecontrol_alert
                : R.drawable.brand5_pagecontrol;
        imageView.setImageResource(imageId);
        return imageView;
    }
}
