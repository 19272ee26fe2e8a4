package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.view.PlaceholderView;

public class PlaceholderPresenter extends BasePresenter<PlaceholderView> {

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
}
