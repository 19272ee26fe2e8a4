/*
 * Fills a product header for the detail page from the BabyDetail inside the given BabyDetailInfo,
 * binding every field once in the constructor: snapshot, buy-button text, title, description,
 * discount, current and struck-through original price, category name, sales line and a red badge
 * line. The view is its own click listener. A snapshot click opens BabyImageListActivity with the
 * detail's image list, and a buy click calls openBuyPage, so the context must be a
 * BabyDetailActivity.
 */
package com.braravik.brand5.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.BabyDetailActivity;
import com.braravik.brand5.BabyImageListActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.model.BabyDetail;
import com.braravik.brand5.model.BabyDetailInfo;
import com.braravik.brand5.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class BabyDetailHeaderView extends LinearLayout implements OnClickListener {
    private Context context;
    private BabyDetailInfo dataSource;
    private BabyDetail detail;
    /**
     * Fields are read only here, so a changed detail needs a new header view. dataSource is
     * dereferenced at once and must not be null.
     */
    public BabyDetailHeaderView(Context context, BabyDetailInfo dataSource) {
        super(context);
        
        this.context = context;
        this.dataSource = dataSource;
        detail = dataSource.getDetail();
        
        // Inflating with this view as root attaches the layout's children to it, which lets the
        // findViewById calls below reach them.
        LayoutInflater.from(context).inflate(R.layout.page_product_header, this);
        
        // 商品快照
        ImageView ivSnap = (ImageView)this.findViewById(R.id.id_product_snap);
        loadSnapImage(ivSnap);
        ivSnap.setOnClickListener(this);
        
        // 购买按钮文案
        Button btnBuy = (Button)this.findViewById(R.id.id_product_buy_btn);
        // Without non-empty text from the detail, the button keeps its layout text.
        if (!TextUtils.isEmpty(detail.getBuyButtonText())) {
            btnBuy.setText(detail.getBuyButtonText());
        }
        btnBuy.setOnClickListener(this);
        
        // 标题
        TextView tvTitle = (TextView)this.findViewById(R.id.id_product_title);
        if (TextUtils.isEmpty(detail.getTitle())) {
            tvTitle.setVisibility(View.GONE);
            tvTitle.setText(detail.getTitle());
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(detail.getTitle());
        }
        
        // 描述
        TextView tvDesc = (TextView)this.findViewById(R.id.id_product_desc);
        tvDesc.setText(detail.getDescription());
        
        // 折扣
        TextView tvDiscount = (TextView)findViewById(R.id.id_product_discount);
        String discount = detail.getDiscount();
        
        // A missing discount is computed by AppContext.calcDiscount from the original and current
        // prices as strings; either way the label gets the " 折" suffix.
        if (TextUtils.isEmpty(discount)) {
            discount = AppContext.calcDiscount(detail.getOriginalPrice() + "", detail.getPrice() + "");
        }
        
        tvDiscount.setText(discount + " 折");
        
        // 价格
        String cPrice = detail.getPrice() + "";
        
        // Whole prices lose their zero decimals: "12.0" becomes "12", while "12.5" is left as is.
        if (cPrice.endsWith(".0") || cPrice.endsWith(".00")) {
            cPrice = cPrice.substring(0, cPrice.indexOf("."));
            // A string starting with the dot, such as ".0", would be cut to nothing, so it becomes
            // "0".
            if (cPrice.length() == 0) {
                cPrice = "0";
            }
        }
        
        TextView tvPrice = (TextView)findViewById(R.id.id_product_curprice);
        // Prefixed with the fullwidth currency sign U+FFE5.
        tvPrice.setText("\uffe5" + cPrice);
        
        // 原价
        String oPrice = detail.getOriginalPrice() + "";
        
        if (oPrice.endsWith(".0") || oPrice.endsWith(".00")) {
            oPrice = oPrice.substring(0, oPrice.indexOf("."));
            if (oPrice.length() == 0) {
                oPrice = "0";
            }
        }
        
        TextView tvOriginPrice = (TextView)findViewById(R.id.id_product_originprice);
        tvOriginPrice.setText("\uffe5" + oPrice);
        // Paint.setFlags replaces every flag, so strike-through and anti-alias are the only flags
        // left, drawing the original price crossed out.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        
        // 商品分类名
        TextView tvCName = (TextView)findViewById(R.id.id_product_categoryname);
        String categoryName = detail.getCategoryName();
        if (TextUtils.isEmpty(categoryName)) {
            tvCName.setVisibility(View.GONE);
        } else {
            tvCName.setVisibility(View.VISIBLE);
            tvCName.setText(categoryName);
        }
        
        // Badges（红章）
        List<String> badges = detail.getBadges();
        
        // 近期售量
        TextView tvSold = (TextView)findViewById(R.id.id_product_sold);

        // A count of zero still shows "最近售出 (0)"; only a negative count hides the line, and then
        // only when there are no badges, otherwise it stays visible but empty.
        if (detail.getSoldCount() >= 0) {
            tvSold.setVisibility(View.VISIBLE);
            tvSold.setText("最近售出 (" + detail.getSoldCount() + ")");
        } else {
            if (badges != null && badges.size() > 0) {
                tvSold.setVisibility(View.VISIBLE);
                tvSold.setText("");
            } else {
                tvSold.setVisibility(View.GONE);
            }
        }
        
        // 小提醒数据
        TextView tvAlerts = (TextView)findViewById(R.id.id_product_alerts);
        
        // Badges become one red_new line with " | " after each non-empty badge that is not last by
        // index; empty entries are skipped, so ["A", "", "B"] gives "A | B".
        if (badges != null && badges.size() > 0) {
            try {
                SpannableStringBuilder ssAlerts = new SpannableStringBuilder();
            
                for(int i = 0; i < badges.size(); i++) {
                    if (!TextUtils.isEmpty(badges.get(i))) {
                        SpannableString ssInfo = new SpannableString(badges.get(i));
                        int dataLen = badges.get(i).length();
                        ssInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_new)), 0, dataLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssAlerts.append(ssInfo);

                        if (i != badges.size() - 1) {
                            ssInfo = new SpannableString(" | ");
                            ssInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_border)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssAlerts.append(ssInfo);
                        }
                    }
                }

                tvAlerts.setVisibility(View.VISIBLE);
                tvAlerts.setText(ssAlerts);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            tvAlerts.setVisibility(View.GONE);
        }
    }
    
    /**
     * Loading is left to ImageLoader, with "babysnap" as its first argument.
     */
    private void loadSnapImage(ImageView ivSnap) {
        ImageLoader.loadImage("babysnap", detail.getSnapUrl(), ivSnap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_product_snap) {
            List<String> imgs = detail.getImages();
            
            Intent intent = new Intent(getContext(), BabyImageListActivity.class);
            // The cast needs getImages to return an ArrayList, the only list type the extra
            // accepts; it is stored under the "imgs" key.
            ArrayList<String> images = (ArrayList<String>) imgs;
            intent.putStringArrayListExtra("imgs", images);
            // overridePendingTransition applies to the start just requested, so it must follow
            // startActivity; the new screen enters with product_detail_up_in and the current one
            // gets no exit animation.
            getContext().startActivity(intent);
            ((Activity)getContext()).overridePendingTransition(R.anim.product_detail_up_in, 0);
        } else if(v.getId() == R.id.id_product_buy_btn) {
            ((BabyDetailActivity)getContext()).openBuyPage();
        }
    }
}
