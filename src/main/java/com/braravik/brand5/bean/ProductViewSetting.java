/*
 * Holds nine display switches for a product view, which parse builds from the "show_ctrl" object
 * of a JSON response and which Android components pass to each other as a Parcelable. parse reads
 * each switch by its key and defaults it to false. writeToParcel and the Parcel constructor carry
 * the nine flags as ints in one shared sequence that differs from parse's order.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

public class ProductViewSetting implements Parcelable, IJsonSeriable {
    public boolean showRecommendReason;// 推荐理由，红人位
    public boolean showDigRecommendReason;// 推荐理由，挖掘位
    public boolean showSellerRecommendReason;// 商品弟推荐理由
    public boolean showTitle;// 标题
    public boolean showTags;
    public boolean showOriginalPrice;
    public boolean showPromotion;
    public boolean showSoldout;
    public boolean showTehui;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns null, not a default object, when jsonObject has no "show_ctrl" key or its value is
     * not a JSON object; jsonObject itself must not be null. Example:
     * {"show_ctrl":{"show_tehui":true}} gives showTehui true and the other eight flags false.
     */
    public static ProductViewSetting parse(JSONObject jsonObject) {
        JSONObject jobj = jsonObject.optJSONObject("show_ctrl");
        if (jobj != null) {
            ProductViewSetting setting = new ProductViewSetting();
            // optBoolean gives true for a JSON true or the string "true" in any case; a missing
            // key or any other value gives the default false.
            setting.showPromotion = jobj.optBoolean("show_promotion", false);
            setting.showOriginalPrice = jobj.optBoolean("show_original_price", false);
            // The title switch is read from the key show_tilte exactly as spelled; a payload using
            // any other key leaves showTitle false.
            setting.showTitle = jobj.optBoolean("show_tilte", false);
            setting.showRecommendReason = jobj.optBoolean("show_recommend_reason", false);
            setting.showDigRecommendReason = jobj.optBoolean("show_dig_text", false);
            setting.showSellerRecommendReason = jobj.optBoolean("show_seller_recommend_reason", false);
            setting.showTags = jobj.optBoolean("show_tag_text", false);
            setting.showSoldout = jobj.optBoolean("show_sold_out", false);
            setting.showTehui = jobj.optBoolean("show_tehui", false);

            return setting;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag becomes an int, 1 or 0, nine ints in total, in the order the Parcel constructor
     * reads them back; a new flag has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showRecommendReason ? 1 : 0);
        dest.writeInt(showDigRecommendReason ? 1 : 0);
        dest.writeInt(showSellerRecommendReason ? 1 : 0);
        dest.writeInt(showTitle ? 1 : 0);
        dest.writeInt(showTags ? 1 : 0);
        dest.writeInt(showOriginalPrice ? 1 : 0);
        dest.writeInt(showPromotion ? 1 : 0);
        dest.writeInt(showSoldout ? 1 : 0);
        dest.writeInt(showTehui ? 1 : 0);
    }

    public static final Creator<ProductViewSetting> CREATOR = new Creator<ProductViewSetting>() {
        @Override
        public ProductViewSetting createFromParcel(Parcel source) {
            return new ProductViewSetting(source);
        }

        @Override
        public ProductViewSetting[] newArray(int size) {
            return new ProductViewSetting[size];
        }
    };

    /**
     * Reads the nine ints in writeToParcel's order; any nonzero value counts as true.
     */
    ProductViewSetting(Parcel in) {
        showRecommendReason = in.readInt() != 0;
        showDigRecommendReason = in.readInt() != 0;
        showSellerRecommendReason = in.readInt() != 0;
        showTitle = in.readInt() != 0;
        showTags = in.readInt() != 0;
        showOriginalPrice = in.readInt() != 0;
        showPromotion = in.readInt() != 0;
        showSoldout = in.readInt() != 0;
        showTehui = in.readInt() != 0;
    }

    public ProductViewSetting() {
    }
}
