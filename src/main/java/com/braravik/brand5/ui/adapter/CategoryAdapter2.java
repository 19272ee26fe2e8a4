/*
 * Feeds a list widget with category rows built from cat_item3, showing each category's name and
 * highlighting the row whose position matches the selected index. getView reuses recycled views
 * through a CategoryViewHolder stored as the view's tag. It colours every row on each call, so a
 * reused view never keeps an old highlight. The selected index starts at 0 and changes only
 * through setSelected.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Categorys;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {
	/**
	 * The list passed to this instance's constructor.
	 */
	private List<Categorys> categories;
	private final Context context;
	private LayoutInflater inflater;

	private int selected = 0;

	static {
		// never true; only keeps a class reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CategoryAdapter2(Context context, List<Categorys> cats) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Kept by reference; addCategories appends to this same list.
		this.categories = cats;
	}

	public void addCategories(List<Categorys> cats) {
		// Null or empty input is ignored and causes no refresh.
		if (cats != null && cats.size() > 0) {
			categories.addAll(cats);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return null != categories ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end yield null instead of throwing.
		return null != categories && position < categories.size() ? categories.get(position)
		        : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelected(int selected) {
		// Only stores the index. Rows show the new highlight the next time getView runs for them,
		// such as after notifyDataSetChanged.
		this.selected = selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		if (convertView == null) {
			// A new view gets a holder built and stored as its tag. A recycled view's tag supplies
			// the holder, which skips the id lookups.
			convertView = inflater.inflate(R.layout.cat_item3, null);

			holder = new CategoryViewHolder(this);
			holder.root = convertView.findViewById(R.id.cat_item3_rootview);
			holder.indicator = (ImageView) convertView.findViewById(R.id.cat_item3_indicator);
			holder.label = (TextView) convertView.findViewById(R.id.cat_item3_textview);

			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		Categorys category = categories.get(position);

		holder.label.setText(category.categoryname);

		// Both branches set the background, text colour and indicator, because a recycled view may
		// carry either state.
		if (selected == position) {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.menu_hl_bg));
			holder.label.setTextColor(context.getResources().getColor(R.color.orange));
			holder.indicator.setVisibility(View.VISIBLE);
		} else {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.search_text_color));
			holder.label.setTextColor(context.getResources().getColor(R.color.menu_item_txt_color));
			holder.indicator.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
