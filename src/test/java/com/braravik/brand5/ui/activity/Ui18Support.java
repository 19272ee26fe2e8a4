package com.braravik.brand5.ui.activity;

import android.os.Looper;

import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.UserInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the local server's answers: requests run on worker threads and call back on the main
 * looper.
 */
final class Ui18Support {

    private Ui18Support() {
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /**
     * A start as the splash leaves it: a visitor, nobody logged in (UserStore keeps both in static fields,
     * which outlive a test).
     */
    static void resetUsers(android.content.Context context) {
        UserStore.clearLoginUser(context);
        UserInfo visitor = new UserInfo();
        visitor.userId = "v0";
        visitor.bjuss = "kd-v0";
        visitor.wduss = "wd-v0";
        UserStore.saveVisitorUser(context, visitor, true);
    }

    /** The data set's user 10001 (13800000001), as LoginActivity stores it after a login. */
    static void storeLoggedInUser(android.content.Context context) {
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.wduss = "wd-10001";
        user.sellerWdUss = "wd-10001";
        user.bjuss = "kd-10001";
        user.sellerId = "q10001";
        user.phone = "13800000001";
        user.nickname = "小明";
        user.isVisitor = false;
        UserStore.saveLoginUser(context, user);
    }
}
