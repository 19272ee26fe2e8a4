/*
 * Shows a filter panel with a minimum and maximum price field and a three-column grid of
 * selectable items, and reports each change to a FilterListener. setFilterData stores a private
 * copy of the incoming FilterData and binds the fields, reset and confirm buttons and the grid to
 * it. After that, the text watchers, cell clicks and the reset and confirm buttons all edit that
 * one shared copy. Every report hands the listener a fresh copy, plus a key computed by AppState.
 * The flag is true only on confirm, where prices are also ordered, and false for item toggles and
 * reset.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.FilterItem;
import com.braravik.brand5.model.PriceRange;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.util.FilterConstants;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends RelativeLayout {

	/**
	 * Layout width in raw pixels given to each grid cell before weight 1 shares out the row.
	 */
	private int itemWidth = 90;
	/**
	 * Raw pixel width applied to both price fields in bindViews.
	 */
	private int editWidth = 180;
	private FilterListener listener;
	private EditText minPriceEdit;

	/**
	 * The panel's own working copy; package-private so the nested listeners and cells can read and
	 * change it.
	 */
	FilterData filterData;
	/**
	 * Key of the data held before the latest setFilterData call, used there to skip a rebind when
	 * the key matches.
	 */
	private int filterKey = 0;
	private EditText maxPriceEdit;

	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.filter_view, this);
		// bindViews returns at once here because filterData is still null, so the price fields,
		// watchers and buttons are bound only on the first setFilterData call.
		bindViews(false);
	}

	public FilterView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.filter_view, this);
		bindViews(false);
	}

	/**
	 * Builds new FilterData, PriceRange and FilterItem objects field by field, so the caller and
	 * the panel never share item objects. The copy always has a non-null price range and item
	 * list, even when the source has none.
	 */
	private FilterData copyFilterData(FilterData data) {
		FilterData oldData = new FilterData();
		FilterData newData = new FilterData();
		newData.priceRange = new PriceRange();
		newData.items = new ArrayList<FilterItem>();
		newData.radio = data.radio;
		if (data.priceRange != null) {
			newData.priceRange.maxPrice = data.priceRange.maxPrice;
			newData.priceRange.minPrice = data.priceRange.minPrice;
		}
		// A null source list leaves the copy with an empty list rather than null.
		if (data.items != null)
			for (int i = 0; i < data.items.size(); i++) {
				FilterItem item = new FilterItem();
				FilterItem oldItem = data.items.get(i);
				item.id = oldItem.id;
				item.count = oldItem.count;
				item.selected = oldItem.selected;
				item.key = oldItem.key;
				item.imageUrl = oldItem.imageUrl;
				item.label = oldItem.label;
				newData.items.add(item);
			}
		return newData;
	}

	/**
	 * Confirm path: copies the field text into the price range, puts the two prices in order,
	 * mirrors the result back into the fields and reports it as final.
	 */
	final void submitFilter() {
		if (filterData.priceRange == null) {
			filterData.priceRange = new PriceRange();
		}
		Editable minText = minPriceEdit.getEditableText();
		if (minText != null) {
			filterData.priceRange.minPrice = minText.toString();
		}
		Editable maxText = maxPriceEdit.getEditableText();
		if (minText != null) {
			filterData.priceRange.maxPrice = maxText.toString();
		}
		// keep the smaller value as the minimum price
		if (!TextUtils.isEmpty(filterData.priceRange.minPrice)
				&& !TextUtils.isEmpty(filterData.priceRange.maxPrice)) {
			// Non-numeric text or values outside int range are left as typed. For example, min
			// "500" and max "100" come out as min "100" and max "500".
			try {
				Integer minInt = Integer.valueOf(filterData.priceRange.minPrice);
				Integer maxInt = Integer.valueOf(filterData.priceRange.maxPrice);
				if (minInt > maxInt) {
					int temp = maxInt;
					maxInt = minInt;
					minInt = temp;
				}
				filterData.priceRange.minPrice = "" + minInt;
				filterData.priceRange.maxPrice = "" + maxInt;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Writing back only when the text differs avoids needless setText calls; a setText still
		// fires the watchers, which store the same text again.
		PriceRange priceRange = filterData.priceRange;
		if (priceRange != null) {
			String minStr = "";
			String maxStr = "";
			try {
				minStr = minPriceEdit.getEditableText().toString();
				maxStr = maxPriceEdit.getEditableText().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!minStr.equals(priceRange.minPrice)) {
				minPriceEdit.setText("" + priceRange.minPrice);
			}
			if (!maxStr.equals(priceRange.maxPrice)) {
				maxPriceEdit.setText("" + priceRange.maxPrice);
			}
		}
		// The keyboard is dismissed before the listener runs.
		AppState.hideSoftInput(AppUtil.getAppContext(), this);
		if (listener != null) {
			listener.onFilterChanged(copyFilterData(filterData),
					AppState.computeFilterKey(filterData), true);
		}
	}

	/**
	 * Flips the item at position and keeps the first item exclusive of the rest. Example with
	 * [all, A, B] and all selected: tapping A selects A and clears all; tapping A again leaves no
	 * other item selected, so all is selected again.
	 */
	private void toggleItem(int position) {
		List<FilterItem> items = filterData.items;
		items.get(position).selected = !items
				.get(position).selected;
		// Selecting the first item clears every other item, both in the data and in its cell,
		// found by id 20000 + i.
		if ((position == 0) && (items.get(position).selected)) {
			for (int i = 1; i < items.size(); i++) {


				FilterItemView filterItemView = (FilterItemView) findViewById(20000 + i);
				filterItemView.setChecked(false);
				items.get(i).selected = false;
			}
		}
		if (position != 0) {
			// Deselecting the last selected non-first item reselects the first item, but only when
			// its key is the "all" key.
			if (!items.get(position).selected) {
				boolean anySelected = false;
				for (int i = 1; i < items.size(); i++) {
					if ((items.get(i)).selected) {
						anySelected = true;
						break;
					}
				}
				if (anySelected == false)
					if (items.get(0).key.equals(FilterConstants.ALL_KEY)) {
						items.get(0).selected = true;
						FilterItemView filterItemView = (FilterItemView) findViewById(20000);
						filterItemView.setChecked(true);
					}
			} else {
				// Selecting any non-first item clears the first item.
				FilterItemView filterItemView = (FilterItemView) findViewById(20000);
				filterItemView.setChecked(false);
				items.get(0).selected = false;
			}
		}
	}

	/**
	 * With onlyAttrView false it rebuilds the grid from scratch. With onlyAttrView true it
	 * repaints the cells that already exist, matched by id, which needs the same item count as
	 * when they were built. A null or empty list changes nothing.
	 */
	private void refreshItems(List<FilterItem> items, boolean onlyAttrView) {
		if (items == null || items.size() <= 0) {
			return;
		}



		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.item_container);
		if (!onlyAttrView) {
			viewGroup.removeAllViews();
			LinearLayout rowLay = null;
			// A new row starts at every third item, so rowLay is set before the first cell is
			// added.
			for (int i = 0; i < items.size(); i++) {
				if (i % 3 == 0) {
					rowLay = new LinearLayout(AppUtil.getAppContext());
					viewGroup.addView(rowLay, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				FilterItemView filterItemView = new FilterItemView(this,
						AppUtil.getAppContext(), items.get(i));
				rowLay.addView(filterItemView);
				// The id 20000 + i is how toggleItem, the in-place repaint and the cell's click
				// handler find this cell or its position again.
				filterItemView.setId(i + 20000);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) filterItemView
						.getLayoutParams();
				layoutParams.width = itemWidth;
				layoutParams.weight = 1;
				// Only the second and third cells in a row get the 6 dp gap on their left.
				if (i % 3 != 0) {
					layoutParams.leftMargin = DensityUtils.dpToPx(6);
				}
				filterItemView.setLayoutParams(layoutParams);
			}
			// pad the last row with invisible placeholders
			int invisibleCount = 0;
			if (items.size() % 3 > 0) {

				// Example: 7 items leaves 7 % 3 = 1 cell in the last row, so 2 placeholders are
				// added.
				invisibleCount = 3 - items.size() % 3;
			}
			while (invisibleCount > 0) {
				// Placeholders copy item 0 and get no id, so they keep the row's three-way split
				// without being reachable by id.
				FilterItemView filterItemView = new FilterItemView(this,
						AppUtil.getAppContext(), items.get(0));
				rowLay.addView(filterItemView);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) filterItemView
						.getLayoutParams();
				layoutParams.width = itemWidth;
				layoutParams.weight = 1;
				layoutParams.leftMargin = DensityUtils.dpToPx(6);
				filterItemView.setLayoutParams(layoutParams);
				filterItemView.setVisibility(View.INVISIBLE);
				invisibleCount--;
			}
		} else {
			// Walks filterData.items rather than the items argument; both callers pass that same
			// list.
			for (int i = 0; i < filterData.items.size(); i++) {
				FilterItem item = filterData.items.get(i);
				FilterItemView filterItemView = (FilterItemView) viewGroup
						.findViewById(i + 20000);
				ImageView imageView = (ImageView) filterItemView
						.findViewById(R.id.image);
				if (!TextUtils.isEmpty(item.imageUrl)) {// 显示图片
					ImageLoader.display("babysnap", item.imageUrl, imageView);

				}




				filterItemView.findViewById(R.id.select_state).setSelected(
						item.selected);
				// "All" cells show the title instead of the image, matching what the cell
				// constructor does.
				if (item.key.equals(FilterConstants.ALL_KEY)) {
					TextView imageTitle = (TextView) filterItemView
							.findViewById(R.id.image_title);
					imageTitle.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.GONE);
					imageTitle.setSelected(item.selected);
				}
				TextView countTxt = (TextView) filterItemView
						.findViewById(R.id.count_txt);
				countTxt.setText("(约" + item.count + "件)");
				filterItemView.setId(i + 20000);
			}
		}

	}



	/**
	 * Binds the price fields, watchers and buttons and fills the grid from filterData; passes
	 * onlyAttrView on to refreshItems.
	 */
	private void bindViews(boolean onlyAttrView) {
		if (filterData == null) {
			return;
		}
		minPriceEdit = (EditText) findViewById(R.id.price_min_edit);
		// Each call adds another watcher to each field, and every watcher writes the field text
		// into filterData.
		minPriceEdit.addTextChangedListener(new MinPriceWatcher(this));
		maxPriceEdit = (EditText) findViewById(R.id.price_max_edit);
		maxPriceEdit.addTextChangedListener(new MaxPriceWatcher(this));
		PriceRange priceRange = filterData.priceRange;
		if (priceRange != null) {
			String minStr = "";
			String maxStr = "";
			try {
				minStr = minPriceEdit.getEditableText().toString();
				maxStr = maxPriceEdit.getEditableText().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!minStr.equals(priceRange.minPrice)) {
				minPriceEdit.setText("" + priceRange.minPrice);
			}
			if (!maxStr.equals(priceRange.maxPrice)) {
				maxPriceEdit.setText("" + priceRange.maxPrice);
			}
		}
		List<FilterItem> items = filterData.items;
		// The whole item section is hidden when there are no items.
		if (items == null || items.size() == 0) {
			findViewById(R.id.attr_container).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.attr_container).setVisibility(
					View.VISIBLE);
		}
		refreshItems(items, onlyAttrView);


		// The price field widths are fixed in raw pixels after the grid is filled.
		android.view.ViewGroup.LayoutParams layoutParams = minPriceEdit
				.getLayoutParams();
		layoutParams.width = editWidth;
		minPriceEdit.setLayoutParams(layoutParams);
		layoutParams = maxPriceEdit.getLayoutParams();
		layoutParams.width = editWidth;
		maxPriceEdit.setLayoutParams(layoutParams);
		ImageView resetImageView = (ImageView) findViewById(R.id.reset_img);
		resetImageView.setOnClickListener(new ResetClickListener(this));


		ImageView confirmImageView = (ImageView) findViewById(R.id.confirm_img);
		confirmImageView.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Reports the current selection as not final; used for item taps and reset.
	 */
	final void notifyChanged() {
		AppState.hideSoftInput(AppUtil.getAppContext(), this);

		if (listener != null) {
			listener.onFilterChanged(copyFilterData(filterData),
					AppState.computeFilterKey(filterData), false);
		}
	}
	/**
	 * Ignores a null data object. When a panel is already showing and its current key equals key,
	 * nothing changes. When the item count and the key at each position match the current ones,
	 * cells are only repainted instead of rebuilt.
	 */
	public void setFilterData(FilterData data, int key) {
		if (data == null) {
			return;
		}


		boolean onlyAttrView = false;
		if (filterData != null) {
			filterKey = AppState.computeFilterKey(filterData);
			if (key == filterKey) {
				return;
			}

			int i;
			// Example: current keys [all, a, b] and new keys [all, a, b] let the loop run to i ==
			// 3, so onlyAttrView becomes true; a mismatch at any index breaks early and forces a
			// full rebuild.
			if (filterData.items != null && data.items != null
					&& filterData.items.size() == data.items.size()) {
				for (i = 0; i < filterData.items.size(); i++) {
					FilterItem item = filterData.items.get(i);
					FilterItem newItem = data.items.get(i);
					if (!item.key.equals(newItem.key)) {
						break;
					}
				}
				if (i == filterData.items.size()) {
					onlyAttrView = true;
				}
			}
		}
		// The panel keeps its own copy, so the caller's later edits to data do not reach it.
		filterData = copyFilterData(data);
		bindViews(onlyAttrView);
	}

	public void setListener(FilterListener loadMoreListener) {
		this.listener = loadMoreListener;
	}

	/** One cell of the item grid: image (or the "all" title), count and selected mark. */
	static class FilterItemView extends LinearLayout implements View.OnClickListener {
		private final FilterView parent;

		/**
		 * Fills the cell from item once; later selection changes go through setChecked.
		 */
		FilterItemView(FilterView parent, Context context, FilterItem item) {
			super(context);
			this.parent = parent;
			LayoutInflater.from(context).inflate(R.layout.filter_item_view, this);
			ImageView imageView = (ImageView) findViewById(R.id.image);
			TextView imageTitle = (TextView) findViewById(R.id.image_title);
			if (item.key != null && item.key.equals(FilterConstants.ALL_KEY)) {
				imageTitle.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			} else {
				imageTitle.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(item.imageUrl)) {
					ImageLoader.display("babysnap", item.imageUrl, imageView);
				}
			}
			imageTitle.setText(item.label);
			((TextView) findViewById(R.id.count_txt)).setText("(约" + item.count + "件)");
			setChecked(item.selected);
			setOnClickListener(this);
		}

		/**
		 * Marks both the select indicator and the "all" title, so either cell style shows the
		 * selection.
		 */
		void setChecked(boolean checked) {
			findViewById(R.id.select_state).setSelected(checked);
			findViewById(R.id.image_title).setSelected(checked);
		}

		/** The cell's place in the list is its id less 20000 (see refreshItems). */
		@Override
		public void onClick(View v) {
			int position = getId() - 20000;
			// Placeholder cells keep the default id, which gives a negative position here and so
			// are ignored.
			if (parent.filterData == null || parent.filterData.items == null
					|| position < 0 || position >= parent.filterData.items.size()) {
				return;
			}
			// The data is toggled first, then this cell is painted from the result, then the
			// change is reported.
			parent.toggleItem(position);
			setChecked(parent.filterData.items.get(position).selected);
			parent.notifyChanged();
		}
	}

	/** Keeps the lower price of the filter data in step with its field. */
	static class MinPriceWatcher implements TextWatcher {
		private final FilterView parent;

		MinPriceWatcher(FilterView parent) {
			this.parent = parent;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (parent.filterData.priceRange == null) {
				parent.filterData.priceRange = new PriceRange();
			}
			// Stores the raw text unordered; ordering happens only in submitFilter.
			parent.filterData.priceRange.minPrice = s.toString();
		}
	}

	/** Keeps the upper price of the filter data in step with its field. */
	static class MaxPriceWatcher implements TextWatcher {
		private final FilterView parent;

		MaxPriceWatcher(FilterView parent) {
			this.parent = parent;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (parent.filterData.priceRange == null) {
				parent.filterData.priceRange = new PriceRange();
			}
			// Stores the raw text unordered; ordering happens only in submitFilter.
			parent.filterData.priceRange.maxPrice = s.toString();
		}
	}

	/**
	 * Back to no filter: the prices are emptied and only the "all" item (when the first item is
	 * one) stays selected; the change is reported unconfirmed.
	 */
	static class ResetClickListener implements View.OnClickListener {
		private final FilterView parent;

		ResetClickListener(FilterView parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(View v) {
			List<FilterItem> items = parent.filterData.items;
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					// Example with [all, A, B]: all ends up selected and A and B do not; if the
					// first key is not the "all" key, nothing stays selected.
					items.get(i).selected = i == 0 && FilterConstants.ALL_KEY.equals(items.get(i).key);
				}
			}
			// These setText calls fire the price watchers, which store empty strings in the price
			// range.
			parent.minPriceEdit.setText("");
			parent.maxPriceEdit.setText("");
			// The cells are repainted in place, since the item list itself is unchanged.
			parent.refreshItems(items, true);
			parent.notifyChanged();
		}
	}

	/** Confirms the panel: prices read, ordered and reported with the final flag. */
	static class ConfirmClickListener implements View.OnClickListener {
		private final FilterView parent;

		ConfirmClickListener(FilterView parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(View v) {
			parent.submitFilter();
		}
	}
}
