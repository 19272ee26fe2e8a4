/*
 * Lists search suggestions, showing each suggestion's name in a freshly inflated
 * search_suggestion_item view. The mode field, set from outside, picks how rows look. Mode 1 shows
 * the orange line; mode 2 hides it and colours the names of suggestions whose type is history
 * orange. addSuggestions appends to the adapter's own list and clearSuggestions empties it, each
 * followed by a refresh.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {
	private Context context;
	private List<SearchSuggestion> suggestions = new ArrayList<SearchSuggestion>();

	/**
	 * Defaults to 0, in which case getView leaves the line and text colour as the layout defines
	 * them.
	 */
	private int mode;

	static {
		// never true; only keeps a class reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public SearchSuggestionAdapter(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addSuggestions(List<SearchSuggestion> newSuggestions) {
		suggestions.addAll(newSuggestions);
		notifyDataSetChanged();
	}
	
	public void clearSuggestions() {
		suggestions.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so no state from a
		// previous row carries over.
		convertView = LayoutInflater.from(context).inflate(R.layout.search_suggestion_item, null);

		SearchSuggestion suggestion = (SearchSuggestion) getItem(position);

		View line = convertView.findViewById(R.id.orange_line);
		TextView nameView = (TextView) convertView.findViewById(R.id.name_textview);
		
		if (1 == mode) {
			line.setVisibility(View.VISIBLE);
		}
		
		if (2 == mode) {
			line.setVisibility(View.GONE);
			
			if ("history".equals(suggestion.type)) {
				nameView.setTextColor(context.getResources().getColor(R.color.orange));
			}
		}

		nameView.setText(suggestion.name);
		return convertView;
	}
}
