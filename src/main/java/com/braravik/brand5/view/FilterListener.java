/*
 * A single callback that a filter panel calls each time its selection changes, with the data, its
 * key and a flag for whether the change was confirmed.
 */
package com.braravik.brand5.view;

import com.braravik.brand5.model.FilterData;

/**
 * What FilterView reports to its screen (MainActivity, SearchResultActivity, SimilarGoodsActivity):
 * a copy of the panel's data, its key (AppState.computeFilterKey), and whether the change was
 * confirmed (the confirm button: true) or only made (an item tapped, reset: false).
 */
public interface FilterListener {

	void onFilterChanged(FilterData data, int key, boolean submit);
}
