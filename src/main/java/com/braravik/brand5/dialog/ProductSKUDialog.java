/*
 * Dialog fragment that builds one radio button per SKU from its arguments, keeps a count between 1
 * and the chosen SKU's stock, and on confirm posts itemId, count, skuId and the user's wduss
 * through ShopApi.addItemsToCart. Radio button ids encode the SKU index, which selectedSku turns
 * back into a SkuInfo for the price line, the count cap and the request. A success reports
 * AddCartResult.total to the TipListener and closes the dialog; a failure shows the error message
 * and leaves it open.
 */
package com.braravik.brand5.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.AddCartResult;
import com.braravik.brand5.bean.Property;
import com.braravik.brand5.bean.SkuInfo;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SKU choice of a product page: lists the SKUs of the arguments ("product_skus", "product_name",
 * "product_img", "product_id"), adds the chosen one and the count to the cart, and tells the
 * listener the cart's new total.
 */
public class ProductSKUDialog extends DialogFragment implements View.OnClickListener {
    private TipListener addCartListener;
    /**
     * SKUs in argument order; a radio button's id is its index here plus one.
     */
    private ArrayList<SkuInfo> skus;
    private String productId;
    private RadioGroup skuGroup;
    private TextView countView;
    private TextView priceView;
    /**
     * Quantity to add; the minus button never takes it below 1.
     */
    private int count = 1;

    public void setAddCartListener(TipListener listener) {
        this.addCartListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_sku, container, false);
        // Expects arguments to be set; getArguments returns null on a fragment made without them.
        Bundle args = getArguments();
        skus = args.getParcelableArrayList("product_skus");
        productId = args.getString("product_id");
        ((TextView) view.findViewById(R.id.sku_product_name)).setText(args.getString("product_name"));
        ImageUtils.loadImage((WdImageView) view.findViewById(R.id.sku_product_image), args.getString("product_img"));
        priceView = (TextView) view.findViewById(R.id.sku_price);
        countView = (TextView) view.findViewById(R.id.sku_count);
        skuGroup = (RadioGroup) view.findViewById(R.id.sku_list);
        if (skus != null) {
            for (int i = 0; i < skus.size(); i++) {
                SkuInfo sku = skus.get(i);
                RadioButton button = new RadioButton(getContext());
                // Ids start at 1 so selectedSku can treat any id of 0 or less, including the -1 a
                // group reports with nothing checked, as no choice; the third SKU gets id 3.
                button.setId(i + 1);
                button.setText(skuName(sku));
                // a SKU out of stock can't be chosen
                button.setEnabled(!"0".equals(sku.stock));
                skuGroup.addView(button);
            }
        }
        skuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SkuInfo sku = selectedSku();
                if (sku != null) {
                    // Currency and price are joined with nothing between them.
                    priceView.setText(sku.currency + sku.price);
                }
            }
        });
        countView.setText(String.valueOf(count));
        view.findViewById(R.id.sku_count_minus).setOnClickListener(this);
        view.findViewById(R.id.sku_count_plus).setOnClickListener(this);
        view.findViewById(R.id.sku_confirm).setOnClickListener(this);
        return view;
    }

    private static String skuName(SkuInfo sku) {
        StringBuilder name = new StringBuilder();
        if (sku.property != null) {
            for (Property property : sku.property) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(property.value);
            }
        }
        return name.toString();
    }

    private SkuInfo selectedSku() {
        int checked = skuGroup.getCheckedRadioButtonId();
        // Maps the id back to an index: id 3 gives skus.get(2); an id outside 1..size, or no SKU
        // list, gives null.
        return checked > 0 && skus != null && checked <= skus.size() ? skus.get(checked - 1) : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sku_count_minus) {
            if (count > 1) {
                count--;
            }
            countView.setText(String.valueOf(count));
        } else if (id == R.id.sku_count_plus) {
            SkuInfo sku = selectedSku();
            // With no SKU chosen or an empty stock string the cap is Integer.MAX_VALUE, so plus is
            // in effect unbounded; stock "3" stops count at 3.
            int stock = sku == null || TextUtils.isEmpty(sku.stock) ? Integer.MAX_VALUE : Integer.parseInt(sku.stock);
            if (count < stock) {
                count++;
            }
            countView.setText(String.valueOf(count));
        } else if (id == R.id.sku_confirm) {
            addToCart();
        }
    }

    private void addToCart() {
        SkuInfo sku = selectedSku();
        if (sku == null) {
            UiUtil.showToast(getContext(), getString(R.string.sku_choose_tip));
            return;
        }
        // Without a logged-in user id the login screen opens and the dialog stays as it is, so the
        // user confirms again afterwards.
        UserInfo userInfo = UserStore.loadLoginUser(getContext());
        if (!UserStore.hasUserId(userInfo)) {
            AppUtil.startLogin(getContext());
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", productId);
        params.put("count", String.valueOf(count));
        params.put("skuId", sku.skuId);
        params.put("wduss", userInfo.wduss);
        ShopApi.addItemsToCart(getContext(), new ResponseCallback<AddCartResult>() {
            @Override
            public void onSuccess(AddCartResult result) {
                if (addCartListener != null) {
                    addCartListener.showTip(result.total);
                }
                // The reply can come after the fragment is detached or its state saved, hence the
                // isAdded check and the dismiss that tolerates state loss.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // The toast needs a context, so it is skipped once the fragment is detached.
                if (isAdded()) {
                    UiUtil.showToast(getContext(), errorInfo.getErrorMessage());
                }
            }
        }, params);
    }
}
