/*
 * Feeds a list with two kinds of rows: a title row showing a bean's showTitle text, and a category
 * row that lays out up to three ThirdCategory cells side by side, each with a logo, a name and a
 * click handler. Rows are recycled through a holder stored in the view's tag, keyed by the two
 * view types. Tapping a cell reports the row position, the cell's 1-based slot and the category to
 * the registered CategorySelectListener. That listener is read at click time, so it can be set
 * after rows are bound. Logos load asynchronously and are resized once the final image arrives.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.CategoryAdapterBean;
import com.braravik.brand5.bean.ThirdCategory;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.LogHolder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvolin.lib.log.Logger2;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Logger2 log = LogHolder.getLogger();

    private Context context;
    /**
     * Replaced by the constructor's list reference; setCategories then edits that same list in
     * place.
     */
    private List<CategoryAdapterBean> categories = new ArrayList<>();
    /**
     * May stay null; every click handler checks it before calling.
     */
    CategorySelectListener listener;
    /**
     * Divisor for the logo width in loadLogo; the cells per row are three, set by the layout and
     * getView.
     */
    private final int columns = 4;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Keeps the application context rather than the passed one, and holds the given list itself
     * rather than a copy, so later changes by the caller show up in getCount.
     */
    public CategoryAdapter(@NonNull Context context, List<CategoryAdapterBean> categories) {
        this.context = context.getApplicationContext();
        this.categories = categories;
    }

    /**
     * Copies first because the incoming list may be the very list this adapter holds, such as the
     * one given to the constructor: clearing it before addAll would empty both and leave no rows.
     * A null argument is ignored and no refresh is signalled.
     */
    public void setCategories(@Nullable List<CategoryAdapterBean> categories) {
        if (null != categories) {
            List<CategoryAdapterBean> copy = new ArrayList<>(categories);
            this.categories.clear();
            this.categories.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Title rows are type 0 and category rows type 1, so the list recycles a convertView only into
     * a row of the same type and the holder cast below matches.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CategoryAdapterBean b = categories.get(position);
        return b.isTitle ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThreeRowHolder holder;
        int type = getItemViewType(position);

        // A new row is inflated without a parent, and only the views of its type are looked up: a
        // title holder gets just footerText, a category holder just the three cell slots.
        if (null == convertView) {
            holder = new ThreeRowHolder();
            if (0 == type) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category_title, null);
                holder.footerText = (TextView) convertView.findViewById(R.id.footer_text);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category_category, null);
                holder.imageOne = (WdImageView) convertView.findViewById(R.id.item_logo_left);
                holder.titleOne = (TextView) convertView.findViewById(R.id.item_title_left);
                holder.containerOne= convertView.findViewById(R.id.item_category_container_left);

                holder.imageTwo = (WdImageView) convertView.findViewById(R.id.item_logo_center);
                holder.titleTwo = (TextView) convertView.findViewById(R.id.item_title_center);
                holder.containerTwo= convertView.findViewById(R.id.item_category_container_center);

                holder.imageThree = (WdImageView) convertView.findViewById(R.id.item_logo_right);
                holder.titleThree = (TextView) convertView.findViewById(R.id.item_title_right);
                holder.containerThree= convertView.findViewById(R.id.item_category_container_right);
            }
            convertView.setTag(holder);
        } else {
            holder = (ThreeRowHolder) convertView.getTag();
        }

        // Binding runs for fresh and recycled rows alike, so each branch resets visibility, text
        // and the click listener left over from the row's previous use.
        CategoryAdapterBean bean = (CategoryAdapterBean)getItem(position);
        if (bean.isTitle) {
            holder.footerText.setText(bean.showTitle);
        } else {
            // thirdCategories must hold at least three entries; a null entry marks an empty slot.
            final ThirdCategory firstCate = bean.thirdCategories[0];
            final ThirdCategory secondCate = bean.thirdCategories[1];
            final ThirdCategory thirdCate = bean.thirdCategories[2];

            if (null != firstCate) {
                // Shown again explicitly because a recycled row may have had this cell hidden.
                setViewVisible(true, holder.containerOne);
                loadLogo(holder.imageOne, firstCate.logourl);
                holder.titleOne.setText(firstCate.categoryname);

                // Replaces any earlier listener; position and firstCate are captured for this
                // binding, and slot 1 tells the callback which cell was tapped.
                holder.containerOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onCategorySelected(position, 1, firstCate);
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE, so the cell keeps its width and the remaining cells
                // stay in their columns.
                setViewVisible(false, holder.containerOne);
            }

            if (null != secondCate) {
                setViewVisible(true, holder.containerTwo);
                loadLogo(holder.imageTwo, secondCate.logourl);
                holder.titleTwo.setText(secondCate.categoryname);

                holder.containerTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onCategorySelected(position, 2, secondCate);
                        }
                    }
                });
            } else {
                setViewVisible(false, holder.containerTwo);
            }

            if (null != thirdCate) {
                setViewVisible(true, holder.containerThree);
                loadLogo(holder.imageThree, thirdCate.logourl);
                holder.titleThree.setText(thirdCate.categoryname);

                holder.containerThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onCategorySelected(position, 3, thirdCate);
                        }
                    }
                });
            } else {
                setViewVisible(false, holder.containerThree);
            }
        }

        return convertView;
    }

    private void setViewVisible(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Resizing waits for onFinalImageSet, that is, until the image pipeline has set the final
     * image.
     */
    private void loadLogo(final WdImageView imageView, String url) {
        ImageUtils.loadImageWithListener(imageView, url, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                resizeLogo(id, (ImageInfo) imageInfo, animatable);
            }

            public void resizeLogo(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // the logo takes 6/10 of one column's width
                int screenWidth = AppUtil.getScreenWidth();
                int cellWidth = screenWidth / columns;
                // The cast requires the logo's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Worked example: a 1080-pixel screen gives cellWidth 1080 / 4 = 270 and width 270
                // * 6 / 10 = 162. Height is then 162 / 4 * 4 = 160, since integer division rounds
                // the width down to a multiple of four.
                lp.width = cellWidth * 6 / 10;
                lp.height = lp.width / 4 * 4;
                imageView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Stores the callback used by every cell; passing null stops click reports.
     */
    public void setOnCategoryClickListener(CategorySelectListener categoryClickListener) {
        this.listener = categoryClickListener;
    }

}
