/*
 * List adapter over a caller-supplied SuggestionItem list: one row per item plus, whenever any
 * item has type "history" in any case, a footer row at the end. Item rows mark history entries
 * with the orange line and, on tap, put the name into SearchResultActivity and start its search;
 * the footer's tap calls the fragment's reloadHistory.
 */
package com.braravik.brand5.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.SearchResultActivity;
import com.braravik.brand5.model.SuggestionItem;

import java.util.List;

/**
 * SearchSuggestionFragment's rows: a tap on a suggestion searches it; history entries are marked
 * and followed by a row that clears the search history.
 */
class SuggestionAdapter extends BaseAdapter {

	private final SearchSuggestionFragment fragment;
	private final Activity activity;
	/**
	 * The list passed in, kept by reference, so getItems, addItems and clear act on the caller's
	 * list.
	 */
	private final List<SuggestionItem> items;

	SuggestionAdapter(SearchSuggestionFragment fragment, Activity activity, List<SuggestionItem> items) {
		this.fragment = fragment;
		this.activity = activity;
		this.items = items;
	}

	private boolean hasHistory() {
		for (int i = 0; i < items.size(); i++) {
			if ("history".equalsIgnoreCase(items.get(i).type)) {
				return true;
			}
		}
		return false;
	}

	public List<SuggestionItem> getItems() {
		return items;
	}

	public void addItems(List<SuggestionItem> list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Three items, one of type history, give 4 rows, the last being the footer; with no
		// history item there is no footer.
		return items.size() + (hasHistory() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Separate types keep the list from recycling a footer view into a suggestion row or the
		// reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < items.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= items.size()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.search_bar_clear_history, parent, false);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.reloadHistory();
				}
			});
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.search_suggestion_item, parent, false);
		}
		final SuggestionItem item = items.get(position);
		boolean history = "history".equalsIgnoreCase(item.type);
		convertView.findViewById(R.id.orange_line).setVisibility(history ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.name_textview)).setText(item.name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity instanceof SearchResultActivity) {
					SearchResultActivity ra = (SearchResultActivity) activity;
					ra.setSearchText(item.name);
					// Simulates the keyboard's search key with no view or key event, so the
					// activity runs its usual search for the new text.
					ra.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
				}
			}
		});
		return convertView;
	}
}
