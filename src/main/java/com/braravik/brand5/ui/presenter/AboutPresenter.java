/*
 * Counts taps and opens the debug page through the view on the tap that finds the count at 3. Each
 * earlier tap adds one and re-arms resetRunnable on shopHandler.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.view.PlaceholderView;

/**
 * The about page: three taps on the app name, each within five seconds of the last, open the hidden
 * debug page.
 */
public class AboutPresenter extends BasePresenter<PlaceholderView> {

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Whenever this runnable runs, state returns to LOADING, the same value it starts
            // with.
            state = LOADING;
        }
    };

    private ShopHandler shopHandler = new ShopHandler();

    private static final int LOADING = 1;

    int state = LOADING;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void release() {

    }

    public void handleClick() {
        // From 1, the first tap makes 2, the second makes 3, and the third finds 3 and opens the
        // page. Further taps keep opening it until the timer armed by the second tap resets the
        // count.
        if (state == 3) {
            PlaceholderView view = getView();
            if (view != null) {
                view.startActivity();
            }
        } else {
            // Each tap restarts the five-second window; only the last tap's timer resets the count.
            state++;
            shopHandler.removeCallbacks(resetRunnable);
            shopHandler.postDelayed(resetRunnable, 5000);
        }
    }
}
