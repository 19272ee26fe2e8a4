/*
 * Triggers a load-more callback when the list comes to rest with its last item visible, or when
 * the footer is clicked, and keeps footer views informed. attachLoadMore collects the footer and
 * any direct children implementing LoadMoreItemListener, registers the scroll listener and a click
 * handler, and hands the footer to RecyclerViewUtils. onScrolled records in loading whether the
 * last item is visible, and onScrollStateChanged fires once scrolling is idle. enabled blocks
 * repeated triggers until resetLoadMore or reattachLoadMore sets it back to true.
 */
package com.jalnelix.ui.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelix.ui.listener.LoadMoreItemListener;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.ptr.WdRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreHelper {
    OnLoadMoreListener listener;
    WdRecyclerView recyclerView;

    List<LoadMoreItemListener> items;

    /**
     * True while the last adapter position was visible on the latest counted scroll callback.
     */
    boolean loading = false;
    /**
     * Cleared on each trigger so only one load-more fires until a reset.
     */
    boolean enabled = true;
    /**
     * Starts true so the first onScrolled callback is skipped without changing loading.
     */
    boolean ignoreNextScroll = true;

    public LoadMoreHelper(WdRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The can-load-more check uses the WdRecyclerView given to the constructor, not the
            // RecyclerView passed to this callback.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loading && enabled && LoadMoreHelper.this.recyclerView.canLoadMore() && listener != null) {
                // Cleared before the callback so a later idle event during the load does not fire
                // it again.
                enabled = false;
                listener.onLoadMore();
                for (LoadMoreItemListener item : items) {
                    item.onLoadMoreStart();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (ignoreNextScroll) {
                ignoreNextScroll = false;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // 最后一个可见项是否为列表最后一项
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                    // With 20 items, a last visible position of 19 gives 19 + 1 == 20, so loading
                    // becomes true; GridLayoutManager extends LinearLayoutManager and takes this
                    // branch too.
                    loading = true;
                } else {
                    loading = false;
                }
            } else {
                // Any layout manager that is not a LinearLayoutManager is cast to
                // StaggeredGridLayoutManager here. The largest last visible position across all
                // spans is compared with the item count.
                int[] last = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                // Starting at -1 means an empty span array yields -1, which matches only an
                // adapter with zero items.
                int lastPosition = -1;
                for (int position : last) {
                    lastPosition = Math.max(lastPosition, position);
                }
                if (lastPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                    loading = true;
                } else {
                    loading = false;
                }
            }
        }
    };

    /**
     * 绑定需要监听加载更多的Footer
     */
    public void attachLoadMore(final RecyclerView recyclerView, View footer, final OnLoadMoreListener loadMoreListener) {
        this.listener = loadMoreListener;

        // The list is reused and emptied, so only the current footer's listeners get notified.
        if (items != null)
            items.clear();
        if (items == null)
            items = new ArrayList<LoadMoreItemListener>();

        if (footer instanceof LoadMoreItemListener) {
            items.add((LoadMoreItemListener) footer);
        }

        // Only direct children are checked; deeper descendants implementing the interface are not
        // collected.
        if (footer instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) footer).getChildCount(); i++) {
                View child = ((ViewGroup) footer).getChildAt(i);
                if (child instanceof LoadMoreItemListener) {
                    items.add((LoadMoreItemListener) child);
                }
            }
        }

        RecyclerViewUtils.getInstance().onFooterShown(recyclerView, footer);

        // Removing first keeps the same listener from being registered twice when attach runs
        // again.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        // A click triggers the load without the scroll checks but still respects enabled. Here
        // items are notified before the callback, the reverse of the scroll path.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null && enabled) {
                    enabled = false;
                    for (LoadMoreItemListener item : items) {
                        item.onLoadMoreStart();
                    }
                    loadMoreListener.onLoadMore();
                }
            }
        });

        // Every collected item is told that load-more has started as soon as it is attached.
        for (LoadMoreItemListener item : items) {
            item.onLoadMoreStart();
        }
    }

    /**
     * 重置状态并重新绑定footer
     */
    public void reattachLoadMore(final RecyclerView recyclerView, View footer, final OnLoadMoreListener loadMoreListener) {
        // The flags are reset here because attachLoadMore leaves loading and enabled unchanged.
        loading = false;
        enabled = true;
        this.attachLoadMore(recyclerView, footer, loadMoreListener);
    }

    /**
     * 重置loadmore状态，并通知所有Item
     */
    public void resetLoadMore() {
        if (items != null && items.size() > 0) {
            for (LoadMoreItemListener item : items) {
                item.onLoadMoreReset();
            }
        }
        loading = false;
        enabled = true;
    }

    public void attachLoadMoreTo(View target, View footer) {
        if (target instanceof RecyclerView) {
            // Reuses the listener from the previous attach; before any attach it is null, so
            // neither a scroll nor a click triggers a load.
            attachLoadMore((RecyclerView) target, footer, listener);
        }
    }

    public static void clearFooter(RecyclerView recyclerView, View footer) {
        RecyclerViewUtils.getInstance().onFooterRemoved(recyclerView, footer);
    }
}
