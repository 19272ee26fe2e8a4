/*
 * Adds pull to refresh, load more and a scroll-position toggle to RecyclerView by wrapping every
 * adapter it is given in a HeaderFooterAdapter, along with the header views and the footer it
 * keeps. A pull resizes the refresh header's layout height from touch events, and the
 * OnRefreshListener runs when the finger is released past refresh_distance; stopRefresh must then
 * be called to collapse the header again. Load more is armed through LoadMoreHelper whenever
 * canLoadMore holds and an adapter is set, and a scroll threshold can also start it early. Every
 * setter that changes one of canLoadMore's conditions runs setLoadMoreEnabled again, so the footer
 * always follows the current state.
 */
package com.jalnelix.ui.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelix.ui.R;
import com.jalnelix.ui.headerfooter.HeaderFooterAdapter;
import com.jalnelix.ui.listener.ItemPositionListener;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.listener.TouchMoveListener;
import com.jalnelix.ui.recycler.LoadMoreHelper;
import com.jalnelix.ui.recycler.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, pull to refresh and load more. The adapter set here is wrapped
 * in a HeaderFooterAdapter: header views come first (the pull-to-refresh header, a
 * TouchMoveListener, before the others), the load-more footer last. Mode bit 1 allows pull to
 * refresh, bit 2 load more.
 */
public class WdRecyclerView extends RecyclerView implements ItemPositionListener {
    /**
     * The bits combine: mode 3 (the default) allows both features, 1 only refresh, 2 only load
     * more, and 0 neither.
     */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;

    protected boolean headerDisabled;
    protected OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private OnToggleListener toggleListener;

    private final LoadMoreHelper loadMoreHelper = new LoadMoreHelper(this);
    /**
     * The wrapper shows headers in this order; index 0 holds the refresh header when there is one.
     */
    private final List<View> headerViews = new ArrayList<>();
    private View refreshHeader;
    private View footerView;
    /**
     * The unwrapped adapter, kept so that addHeaderView can wrap it again.
     */
    private Adapter wrappedAdapter;

    private int mode = MODE_REFRESH | MODE_LOAD_MORE;
    /**
     * Remembered even before an adapter exists; setAdapter applies it later.
     */
    private boolean loadMoreEnabled = true;
    private int loadMoreThreshold;
    /**
     * While true, the pull gesture is ignored until stopRefresh is called.
     */
    private boolean refreshing;
    /**
     * The last state sent to the toggle listener, so that the listener hears only changes.
     */
    private boolean toggled;
    /**
     * Raw screen Y of the previous DOWN or MOVE event; each MOVE measures its distance from this
     * value.
     */
    private float lastY;

    private int refreshDistance;
    private int maxToPull;
    private int positionToShow;

    public WdRecyclerView(Context context) {
        this(context, null);
    }

    public WdRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WdRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WdRecyclerView, defStyle, 0);
        // Defaults are 60dp and 150dp converted to pixels, so a density of 2 gives 120 and 300 px;
        // position_to_show defaults to item 10.
        refreshDistance = a.getDimensionPixelSize(R.styleable.WdRecyclerView_refresh_distance, (int) (60 * density));
        maxToPull = a.getDimensionPixelSize(R.styleable.WdRecyclerView_max_to_pull, (int) (150 * density));
        positionToShow = a.getInt(R.styleable.WdRecyclerView_position_to_show, 10);
        headerDisabled = !a.getBoolean(R.styleable.WdRecyclerView_isSwipeToRefresh, true);
        a.recycle();

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // the toggle reports when the first visible item passes position_to_show
                boolean show = visiblePosition(false) >= positionToShow;
                // The state moves only while a listener is set. Example with positionToShow 10:
                // the first visible item going from 9 to 10 gives onToggle(true) once, and going
                // back to 9 gives onToggle(false).
                if (show != toggled && toggleListener != null) {
                    toggled = show;
                    toggleListener.onToggle(show);
                }
                // with a threshold, load more starts that many items before the end, as a footer
                // click would start it
                if (loadMoreThreshold > 0 && footerView != null && canLoadMore()
                        && visiblePosition(true) >= getAdapter().getItemCount() - 1 - loadMoreThreshold) {
                    // getAdapter() is the wrapper here, so its count includes the headers and the
                    // footer. For example, 30 items in all with threshold 3 fire once the last
                    // visible position reaches 26, and they fire again on every later scroll event
                    // that still meets the check.
                    footerView.performClick();
                }
            }
        });
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it takes the first branch; any other
     * manager gives NO_POSITION, which never shows the toggle.
     */
    private int visiblePosition(boolean last) {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return last ? ((LinearLayoutManager) manager).findLastVisibleItemPosition()
                    : ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array, one entry per span.
            int[] positions = last ? ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)
                    : ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            int position = positions[0];
            // For the last position this takes the largest value over the spans, so [12, 14] gives
            // 14; for the first position only the first span's value is used.
            for (int i = 1; last && i < positions.length; i++) {
                position = Math.max(position, positions[i]);
            }
            return position;
        }
        return NO_POSITION;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrappedAdapter = adapter;
        // Builds a new wrapper on every call, using the current header list.
        super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(this, adapter));
        if (adapter != null) {
            for (View header : headerViews) {
                // After wrapping, each current header is passed to onFooterAttached.
                RecyclerViewUtils.getInstance().onFooterAttached(this, header);
            }
            // Attaches the footer now that getAdapter() is set, because setLoadMoreEnabled returns
            // early while there is no adapter.
            setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    /**
     * A pull-to-refresh header (a TouchMoveListener) goes first and replaces an earlier one; other
     * headers follow in the order added.
     */
    public void addHeaderView(View view) {
        if (view instanceof TouchMoveListener) {
            // Drops the previous refresh header; on the first call refreshHeader is null and
            // nothing is removed.
            headerViews.remove(refreshHeader);
            refreshHeader = view;
            headerViews.add(0, view);
            // A new refresh header starts collapsed and opens only when pulled.
            setHeaderHeight(0);
        } else {
            headerViews.add(view);
        }
        if (wrappedAdapter != null) {
            // Wrapping the adapter again makes the new header appear in a list that is already
            // showing.
            setAdapter(wrappedAdapter);
        }
    }

    /**
     * The footer replaces the default load-more footer.
     */
    public void addFooterView(View view) {
        if (footerView != null) {
            // The old footer is cleared before it is replaced, so only one footer is ever
            // attached.
            LoadMoreHelper.clearFooter(this, footerView);
        }
        footerView = view;
        // Attaches the new footer straight away when load more is possible.
        setLoadMoreEnabled(loadMoreEnabled);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        setLoadMoreEnabled(loadMoreEnabled);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // For example, setMode(MODE_REFRESH) removes the footer, and setting bit 2 again brings it
        // back.
        setLoadMoreEnabled(loadMoreEnabled);
    }

    public void setLoadMoreThreshold(int threshold) {
        loadMoreThreshold = threshold;
    }

    public boolean canLoadMore() {
        // For example, with mode 1, 1 & 2 is 0, so this is false even when a listener is set.
        return loadMoreEnabled && (mode & MODE_LOAD_MORE) != 0 && loadMoreListener != null;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Shows the load-more footer and arms it again, or takes it away.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // The flag is kept anyway, and setAdapter applies it once an adapter arrives.
        if (getAdapter() == null) {
            return;
        }
        if (canLoadMore()) {
            if (footerView == null) {
                // The default footer is inflated once and reused afterwards, including after it
                // has been cleared.
                footerView = LayoutInflater.from(getContext()).inflate(R.layout.default_footer, this, false);
            }
            loadMoreHelper.reattachLoadMore(this, footerView, loadMoreListener);
        } else if (footerView != null) {
            LoadMoreHelper.clearFooter(this, footerView);
        }
    }

    public void setPullLoadEnable(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void stopLoadMore() {
        loadMoreHelper.resetLoadMore();
    }

    public void onLoadMoreComplete() {
        stopLoadMore();
    }

    public void stopRefresh() {
        // Has no effect unless a refresh was started by a release past refresh_distance.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            ((TouchMoveListener) refreshHeader).onTouchUp();
        }
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    private int headerHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(float height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        // Clamps the height to the range 0 to maxToPull and truncates fractions; with maxToPull
        // 300, a height of 320 gives 300 and -5 gives 0.
        lp.height = (int) Math.max(0, Math.min(height, maxToPull));
        refreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This method sees every DOWN, even one that a child goes on to handle, so the
            // baseline is set before any MOVE reaches onTouchEvent.
            lastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Pulling down at the top opens the refresh header at half the finger's distance; released
     * beyond refresh_distance it stays open at that height and the refresh starts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // All four conditions must hold; otherwise events go straight to RecyclerView.
        if (refreshHeader != null && refreshListener != null && (mode & MODE_REFRESH) != 0 && !refreshing) {
            TouchMoveListener header = (TouchMoveListener) refreshHeader;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Halves the finger's travel, so 100 px of movement grows the header by 50 px.
                    float dy = (e.getRawY() - lastY) / 2;
                    lastY = e.getRawY();
                    // the header is at the top while it is laid out and not scrolled away
                    boolean atTop = refreshHeader.getParent() == this && refreshHeader.getTop() >= 0;
                    // While the header is closed, only downward motion opens it; once it is open,
                    // upward motion shrinks it.
                    if (atTop && (dy > 0 || headerHeight() > 0)) {
                        setHeaderHeight(headerHeight() + dy);
                        // Runs on every move, so the header always knows whether a release now
                        // would start a refresh.
                        if (headerHeight() > refreshDistance) {
                            header.onTouchCancel();
                        } else {
                            header.onTouchUp();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Example with refreshDistance 120: releasing at 130 starts a refresh and
                    // holds the header at 120, while releasing at 80 collapses it to 0.
                    if (headerHeight() > refreshDistance) {
                        refreshing = true;
                        setHeaderHeight(refreshDistance);
                        header.onTouchEnd();
                        refreshListener.onRefresh();
                    } else if (headerHeight() > 0) {
                        setHeaderHeight(0);
                        header.onTouchUp();
                    }
                    break;
            }
        }
        // The event always reaches super, so the list keeps scrolling alongside the pull.
        return super.onTouchEvent(e);
    }

    @Override
    public void onItemBound(ViewHolder holder, int position) {
        if (itemClickListener != null) {
            // Forwards every onItemBound call, with its holder and position, to the item click
            // listener.
            itemClickListener.onItemClick(this, holder, position);
        }
    }

    @Override
    public boolean isItemSelectable(ViewHolder holder, int position) {
        return false;
    }
}
