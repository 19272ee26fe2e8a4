/*
 * Shows the products of one brand in a GridProductListFragment, titled with the intent's title
 * extra. The activity acts as the fragment's request model: it supplies the "brand" request name
 * and a brandId parameter, and it passes the refer prepared by BaseActivity as a fragment
 * argument.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.contract.RequestCallback;
import com.braravik.brand5.ui.fragment.GridProductListFragment;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

import java.util.HashMap;

/**
 * 品牌商品列表
 *
 */
public class BrandProductListActivity extends ToolbarActivity implements RequestCallback {

    public final static Logger2 logger = LogHolder.getLogger();

    /**
     * Read from the brandId extra. It is non-empty whenever the fragment exists, because the
     * fragment is added only when both title and brandId are present.
     */
    private String mBrandId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj_activity_brand_list_content);
        String title = getIntent().getStringExtra("title");
        mBrandId = getIntent().getStringExtra("brandId");
        // If either extra is missing, no fragment is added and the list area stays empty apart
        // from the logged error.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(mBrandId)) {
            setTitle(title);
            GridProductListFragment fragment = new GridProductListFragment();
            fragment.setModel(this);
            Bundle args = new Bundle();
            args.putString("refer", mPreRequestRefer);
            fragment.setArguments(args);
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.list_fragment, fragment).commitAllowingStateLoss();
        } else {
            logger.error("failed to load data for brand, title and brandId are required!");
        }
    }

    @Override
    public HashMap<String, String> getRequestParams(int reqState) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("brandId", mBrandId);
        return requestParam;
    }

    @Override
    public void onRequestSuccess(int reqState, Object object) {

    }

    @Override
    public String getRequestStr() {
        return "brand";
    }
}
