/*
 * Callback that FavoriteProductAdapter invokes with the clicked remove-button view.
 */
package com.braravik.brand5.ui.adapter;

import android.view.View;

public interface FavoriteAdapterListener {
    void onItemClick(View view);
}
