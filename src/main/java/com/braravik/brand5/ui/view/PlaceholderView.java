package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

/**
 * The about page as AboutPresenter drives it.
 */
public interface PlaceholderView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        // Always true, because the branch above can never be taken.
        return true;
    }
    /**
     * Implicitly public static final. It is set by a method call, so it is not a compile-time
     * constant, and reading it initializes this interface.
     */
    boolean begin$ = begin$();

    /**
     * Opens the hidden debug page.
     */
    void startActivity();
}
