/*
 * Callback set through CategoryRequest.setListener. After each fresh download it gets the full
 * category list as read back from the cache.
 */
package com.braravik.brand5.api;

import com.braravik.brand5.model.Category;

import java.util.List;

/** Told when the channel menu's categories (CategoryRequest) have arrived. */
public interface CategoryListener {
	void onCategoriesLoaded(List<Category> categories);
}
