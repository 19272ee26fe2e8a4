/*
 * View contract for a screen of order lists kept in indexed fragments: the caller sets the title,
 * switches the selected index, clears and refreshes one fragment or all of them, or closes the
 * screen.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface OrderListView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    /**
     * activity finish
     */
    void finishActivity();

    /**
     * 设置标题
     *
     * @param title
     */
    void setTitle(String title);

    void changeOrderType(int index, boolean isanim);

    void clearAndRefreshFragment(int index);

    /**
     * 清除并刷新所有fragment
     */
    void clearAndRefreshAllFragment();

}
