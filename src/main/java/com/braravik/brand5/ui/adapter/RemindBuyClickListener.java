/*
 * Handles taps on a product row's sale button by reading the label the button currently shows. The
 * remind label schedules a local push reminder; the buy label starts a purchase through the owning
 * NearByShopView, possibly after login. Every tap that does not go to login reports an open event
 * labelled remind, buy, or empty for any other label.
 */
package com.braravik.brand5.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;

class RemindBuyClickListener implements View.OnClickListener {
    final TextView buttonView;
    final TextView timeView;
    final Product product;
    final NearByShopView owner;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    RemindBuyClickListener(NearByShopView owner, Product product, TextView buttonView, TextView timeView) {
        this.owner = owner;
        this.product = product;
        this.buttonView = buttonView;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        String label = "";
        // Assumes the clicked view is the TextView whose label the owner's state methods set. The
        // label, not saleStatus, picks the branch.
        final String text = ((TextView) v).getText().toString();

        if (TextUtils.equals(text, "提醒我")) {
            String alarmId = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_nearby_jalnelix_seckill"
                    , product.startTime, product.id);
            boolean isAlarmExist = LocalPushScheduler2.isAlarmScheduled(owner.context, alarmId);
            label = "remind";

            // An existing alarm only changes the label. Otherwise a new alarm is scheduled, and on
            // success the button turns into the disabled reminded state.
            if (isAlarmExist) {
                buttonView.setText("已提醒");
            } else {
                boolean result = owner.scheduleReminder(alarmId, product, product.preAlertSeconds);
                if (result) {
                    owner.setRemindState(buttonView, timeView, product, true);
                    buttonView.setText("已提醒");
                    UiUtil.showToast(owner.context, "提醒已开启");
                }
            }
        } else if (TextUtils.equals(text, "立即抢购")) {
            label = "buy";
            owner.selectedProduct = product;
            // When needLogin2Buy is 1 and no user is logged in, the product is stored and login
            // opens, with request code 105 when an Activity is available. The purchase then waits
            // for NearByShopView.refresh, and no event is reported.
            if (1 == product.needLogin2Buy && !UserStore.isLoggedIn(owner.context)) {
                if (owner.context instanceof Activity) {
                    AppUtil.startLoginForResult((Activity) owner.context, 105);
                } else {
                    AppUtil.startLogin(owner.context);
                }
                return;
            }

            owner.buyProduct();
        }

        EventReporter.reportEventWithLabel(owner.context, "open", label, product.id);
    }
}
