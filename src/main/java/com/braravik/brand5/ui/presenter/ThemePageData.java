package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;

import java.util.List;

public interface ThemePageData {

    boolean begin$ = begin$();
    int getPreAlertSeconds();

    /**
     * @return 是否还有更多数据，可据此判断是否需要加载下一页
     */
    boolean hasMoreProducts();

    /**
     * ThemeProductListPresenter treats 0 as missing and substitutes the device clock.
     */
    long getCurrentServerTimestamp();

    List<Product> getProductList();

    int getShowType();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
}
