package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;

import java.util.ArrayList;

/**
 * Copies product and description data from its own arguments into the bundles for the detail and
 * product tabs.
 */
public class ProductListTabPresenter extends BasePresenter<Object> {

    private String description;

    private String productId;

    private ArrayList<String> images;
    private ArrayList<Product> products;

    private Bundle arguments;
    private Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ProductListTabPresenter(Context context, Bundle arguments) {
        this.context = context;
        this.arguments = arguments;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.products = arguments.getParcelableArrayList("products");
        this.images = arguments.getStringArrayList("imgs");
        this.productId = arguments.getString("productId");
        // The key is read as "productDes" here but written as "puoductDes" in fillDetailBundle,
        // because ProductImgListPresenter reads that key.
        this.description = arguments.getString("productDes");
    }

    /**
     * A null bundle is returned unchanged as null. Otherwise the bundle is filled in place and
     * returned.
     */
    public Bundle fillDetailBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putString("puoductDes", description);
            bundle.putStringArrayList("imgs", images);
        }
        return bundle;
    }

    public Bundle fillProductBundle(Bundle bundle) {

        if (bundle != null) {
            bundle.putParcelableArrayList("products", products);
            // An empty productId is not written, so any existing "productId" in the bundle is
            // kept.
            if (!TextUtils.isEmpty(productId)) {
                bundle.putString("productId", productId);
            }
        }
        return bundle;
    }

}
