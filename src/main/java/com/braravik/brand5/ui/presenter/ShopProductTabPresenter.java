/*
 * Sets up the shop's product tabs: onCreatePresenter reads the preloaded products and the Shop
 * from the arguments, and fillArguments then builds each tab's Bundle with the keys
 * ShopProductListPresenter reads ("products", "filterInfo", "shopId"). onTabSelected sends one
 * analytics event per tab. fillArguments needs onCreatePresenter to have found a non-null
 * shopInfo.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.view.SimpleView;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;

public class ShopProductTabPresenter extends BasePresenter<SimpleView> {

    /**
     * One FilterInfo per tab, in the same order as the positions in onTabSelected; index 0 is the
     * "default" filter, which is the only one that gets the preloaded products.
     */
    private final FilterInfo[] filters = {
            new FilterInfo("全部", "default", "desc"),
            new FilterInfo("销量", "soldout", "desc"),
            new FilterInfo("折扣", "discount", "asc"),
            new FilterInfo("价格", "price", "asc")
    };

    private ArrayList<Product> productList;
    private Shop shopInfo;

    private Logger2 logger = LogHolder.getLogger();

    private Context context;
    private Bundle args;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopProductTabPresenter(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    @Override
    public void onCreatePresenter() {
        super.onCreatePresenter();

        if (args == null) {
            logger.error("failed to load data for ShopProductTabFragment, args is empty!");
        } else {
            // The shop is only read when this list is non-empty, so an empty list leaves shopInfo
            // null as well.
            productList = args.getParcelableArrayList("products");
            if (ListUtils.isEmpty(productList)) {
                logger.error("failed to load data fro ShopProductTabFragment, arg 'products' is empty!");
            } else {
                shopInfo = args.getParcelable("shopInfo");
                if (shopInfo == null) {
                    logger.error("failed to load data fro ShopProductTabFragment, arg 'shopInfo' is empty!");
                } else {
                    showToastRes(R.string.event_shopinfo_detail_totalproducts);
                }
            }
        }
    }

    public void onTabSelected(int position) {
        // Positions outside 0..3 send no event.
        switch (position) {
            case 0: {
                EventLogger.logEvent(R.string.event_shopinfo_detail_totalproducts);
                EventReporter.sendEvent(context, "open", "shopinfo", "3", "", "3");
                break;
            }
            case 1: {
                EventLogger.logEvent(R.string.event_shopinfo_detail_soldouttproducts);
                EventReporter.sendEvent(context, "open", "shopinfo", "4", "", "3");
                break;
            }
            case 2: {
                EventLogger.logEvent(R.string.event_shopinfo_detail_favourproduct);
                EventReporter.sendEvent(context, "open", "shopinfo", "5", "", "3");
                break;
            }
            case 3: {
                EventLogger.logEvent(R.string.event_shopinfo_detail_priceproduct);
                EventReporter.sendEvent(context, "open", "shopinfo", "6", "", "3");
                break;
            }
        }
    }

    /**
     * 填充 ShopProductListFragment 所需参数
     */
    public Bundle fillArguments(int index, Bundle arguments) {
        // Only the first tab gets the preloaded products, which matches ShopProductListPresenter
        // using them only for the "default" sortKey.
        if (index == 0) {
            arguments.putParcelableArrayList("products", productList);
        }

        // index must be between 0 and 3, or the array access throws.
        arguments.putParcelable("filterInfo", filters[index]);
        arguments.putString("shopId", shopInfo.shopId);

        return arguments;
    }
}
