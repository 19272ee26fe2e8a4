/*
 * Backs a RecyclerView of recommended products, appending each batch as RecommendItem wrappers
 * whose view type depends on the batch's source. Type 2 items get a full product card with image,
 * prices, discount and sales. Any other type gets an empty placeholder view that binding leaves
 * untouched. The item list is created lazily, so getItemCount and getItem tolerate it being null,
 * and clearProducts empties it along with the exposed-id set.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.RecommendProduct;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendProductAdapter extends RecyclerView.Adapter {
    private static final Logger2 log = LogHolder.getLogger();

    private Context context;
    private List<RecommendItem> products;
    /**
     * Zero means unset. addProducts records the first non-empty batch's start and then keeps it,
     * and clearProducts leaves it as it is.
     */
    private long sessionStart;
    private Set<String> exposedIds = new HashSet<>();
    private long createdTime = System.currentTimeMillis();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public RecommendProductAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Empty or null batches are ignored entirely, with no refresh. fromType 2 maps to view type 2;
     * any other value, such as 0 or 1, maps to 1.
     */
    public void addProducts(List<RecommendProduct> ps, int fromType, long start) {
        if (!ListUtils.isEmpty(ps)) {
            if (null == this.products) {
                this.products = new ArrayList<>();
            }

            if (0 == sessionStart) {
                sessionStart = start;
                createdTime = System.currentTimeMillis();
            }
            for (RecommendProduct product : ps) {
                RecommendItem item = new RecommendItem(this);
                if (2 == fromType) {
                    item.viewType = 2;
                } else {
                    item.viewType = 1;
                }
                item.product = product;

                products.add(item);
            }

            // Refreshes the whole list even though items were only appended.
            notifyDataSetChanged();
        }
    }

    public void clearProducts() {
        if (null != products) {
            products.clear();
        }
        exposedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (products != null) {
            return products.get(position).viewType;
        } else {
            // getItemCount reports zero while the list is null, so RecyclerView asks for no
            // position then.
            return -1;
        }
    }

    public Object getItem(int position) {
        if (products != null) {
            return products.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 == viewType) {
            return new RecommendProductViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_product_gallery, parent, false));
        } else {
            // A bare View with no content; onBindViewHolder does nothing for this type.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        final RecommendItem item = (RecommendItem)getItem(position);

        if (2 == type) {
            RecommendProductViewHolder productHolder = (RecommendProductViewHolder) holder;
            // The image's tag holds the URL last loaded into it, so a rebind with the same URL
            // skips reloading. An empty URL keeps whatever image the recycled view already shows.
            String oldUrl = (String) productHolder.image.getTag();
            if (!TextUtils.isEmpty(item.product.mainPic)
                        && !item.product.mainPic.equals(oldUrl)) {
                // The badge is hidden only when a new image is being loaded.
                productHolder.badgeIcon.setVisibility(View.GONE);
                ImageUtils.loadImage(productHolder.image, item.product.mainPic);
                productHolder.image.setTag(item.product.mainPic);
            }

            productHolder.title.setText(item.product.title);
            productHolder.price.setText("￥" + TextFormatUtils.formatNumber(item.product.price));
            String raw = "￥" + TextFormatUtils.formatNumber(item.product.originalPrice);
            SpannableString deleteLine = new SpannableString(raw);
            // Strikes through the whole original-price string, currency sign included.
            deleteLine.setSpan(new StrikethroughSpan(), 0, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productHolder.originalPrice.setText(deleteLine);
            productHolder.discountText.setText(TextFormatUtils.formatNumber(item.product.discount));
            productHolder.salesText.setText("销量" + item.product.sales);

            // The discount is truncated before the check. 9.5 becomes 9 and shows the mask and
            // struck price, while 10.3 becomes 10 and hides both, as 10 itself does.
            if (10 != (int) item.product.discount) {
                productHolder.discountMask.setVisibility(View.VISIBLE);
                productHolder.originalPrice.setVisibility(View.VISIBLE);
            } else {
                productHolder.discountMask.setVisibility(View.GONE);
                productHolder.originalPrice.setVisibility(View.GONE);
            }

            // Hidden on every bind, so a recycled card never keeps a visible flag.
            productHolder.flagIcon.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        if (products != null) {
            return products.size();
        } else {
            return 0;
        }
    }

}
