/*
 * Wraps a StaggeredGridAdapterView in a vertical ScrollView, with a pull header above it and a
 * pull footer below it. Moves at the top of the scroll drag the header. Moves with a pull-type
 * footer in view drag the footer, while a click-to-load footer loads when it is reached or
 * clicked. On release, an offset past the refresh height starts a refresh or a load. Two
 * Scrollers, stepped in computeScroll, animate the offsets back. The refreshing and loading flags
 * keep one of each running until stopRefresh or stopLoadMore clears them.
 */
package com.fenvolin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.android.internal.util.Predicate;
import com.fenvolin.widget.pulltorefresh.DefaultPullViewFactory;
import com.fenvolin.widget.pulltorefresh.PullFooter;
import com.fenvolin.widget.pulltorefresh.PullHeader;
import com.fenvolin.widget.pulltorefresh.PullViewFactory;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridView extends ScrollView {

    /**
     * The grid between header and footer; it points back here through its scrollView field.
     */
    private StaggeredGridAdapterView gridView;

    private PullHeader header;

    private PullFooter footer;

    private RefreshListener refreshListener;

    private LoadMoreListener loadMoreListener;

    private VisibleItemsListener visibleItemsListener;

    private ScrollChangeListener scrollListener;

    private LayoutListener layoutListener;

    /**
     * This scroller and the next animate the header and footer offsets to rest; computeScroll
     * applies each step.
     */
    private Scroller headerScroller;

    private Scroller footerScroller;

    /**
     * When set, touches inside this view's hit rect are never intercepted, so they are left to the
     * view itself.
     */
    private View stickyView;
    
    private float touchStartY;
    private int touchSlop;
    
    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastRawY = -1; 
    
    /**
     * Vertical LinearLayout and the only child of this ScrollView, ordered header, grid, footer;
     * setHeader depends on the header being at index 0.
     */
    private ViewGroup container;
    
    private boolean refreshEnabled = true;

    /**
     * Set when a release past the refresh height starts a refresh and cleared by stopRefresh.
     * While it is set, a second refresh is blocked and the header settles at its refresh height.
     */
    private boolean refreshing = false;
    
    private boolean loadMoreEnabled = true;

    private List<View> headerViews = new ArrayList<View>();

    private List<View> footerViews = new ArrayList<View>();

    private Handler handler = new Handler();

    private Runnable visibilityChecker = new VisibilityCheckTask(this);

    /**
     * Package-visible so HeaderClickListener can skip clicks during a load; set by startLoading,
     * cleared by stopLoadMore.
     */
    boolean loading;

    /**
     * Whether the footer top was in view at the last scroll step, so a click-to-load load fires
     * once per arrival instead of on every step.
     */
    private boolean footerReached = false;

    private View.OnClickListener footerClickListener = new HeaderClickListener(this);

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds the container in order: header at index 0, the grid from this view's attributes, then
     * the footer last.
     */
    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalFadingEdgeEnabled(false);
        headerScroller = new Scroller(context, new DecelerateInterpolator());
        footerScroller = new Scroller(context, new DecelerateInterpolator());

        container = new LinearLayout(context);
        ((LinearLayout) container).setOrientation(LinearLayout.VERTICAL);
        addView(container);

        PullViewFactory homeViewFactory = new DefaultPullViewFactory();
        PullHeader header = homeViewFactory.createHeaderView(context);
        setHeader(header);

        gridView = new StaggeredGridAdapterView(context, attrs);
        gridView.scrollView = this;
        container.addView(gridView);

        PullFooter footer = homeViewFactory.createFooterView(context);
        setFooter(footer);

        ViewConfiguration cfg = ViewConfiguration.get(context);
        touchSlop = cfg.getScaledTouchSlop();
    }

    /**
     * Removes the old header by index 0 and inserts the new one there, then applies the current
     * refresh-enabled flag to it.
     */
    public void setHeader(PullHeader header) {
        if (this.header != null) {
            container.removeViewAt(0);
        }
        this.header = header;
        if (this.header != null) {
            container.addView(this.header.getView(), 0, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (refreshEnabled) {
                this.header.enable();
            } else {
                this.header.disable();
            }
        }
    }

    /**
     * Applies the load-more flag to the new footer and attaches the click listener only when the
     * footer is click-to-load.
     */
    public void setFooter(PullFooter footer) {
    	if (this.footer != null) {
    		container.removeView(this.footer.getView());
    	}
    	this.footer = footer;
        if (this.footer != null) {
        	container.addView(this.footer.getView());
        	if (loadMoreEnabled) {
        		this.footer.enable();
        	} else {
        		this.footer.disable();
        	}
        	if (this.footer.isClickToLoad()) {
                this.footer.getView().setOnClickListener(footerClickListener);
            }
        }
    }
    
    public void setAdapter(StaggeredGridAdapter adapter) {
        gridView.setGridAdapter(adapter);
    }

    /** The grid itself, for its item click listener. */
    public StaggeredGridAdapterView getListView() {
        return gridView;
    }

    public void setColumnCount(int count) {
        gridView.setColumnCount(count);
    }

    /**
     * The flag is stored even when no header exists, so setHeader picks it up later.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (header != null) {
            if (enabled) {
                header.enable();
            } else {
                header.disable();
            }
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (footer != null) {
            if (enabled) {
                footer.enable();
            } else {
                footer.disable();
            }
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnScrollListener(ScrollChangeListener listener) {
        scrollListener = listener;
    }

    /** Ends a pull-to-refresh: the header goes back. */
    public void stopRefresh() {
        // Does nothing when no refresh is running. Because refreshing is cleared first,
        // settleHeader animates the header to offset 0.
        if (refreshing) {
            refreshing = false;
            header.setState(0);
            settleHeader();
        }
    }

    /** Ends a load-more: the footer goes back and the next one may start. */
    public void stopLoadMore() {
        // Clearing loading first makes settleFooter animate to 0 rather than to the refresh
        // height.
        if (loading) {
            loading = false;
            footer.setState(0);
            settleFooter();
        }
    }

    /** The smallest position among the items in view, 0 when none is. */
    public int getFirstVisiblePosition() {
        List<Integer> visible = gridView.getVisibleItemPositions();
        int first = 0;
        if (visible != null && visible.size() > 0) {
            // Seeding with an element keeps the minimum correct for an unordered list; for
            // example, [7, 3, 9] gives 3.
            first = visible.get(0);
            for (int position : visible) {
                first = Math.min(first, position);
            }
        }
        return first;
    }

    @Override
    public void fling(int velocityY) {
    		super.fling(velocityY);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
        this.gridView.requestRelayout();
        
        // Example: footer top 2000, scroll 1300 and height 800 give 2000 <= 2100, so the footer
        // counts as reached.
        if (footer.getView().getTop() <= (t + getHeight())) {
            if (!footerReached) {
                footerReached = true;
                if (!loading && footer.isClickToLoad() && loadMoreEnabled) {
                    startLoading();
                }
            }
        } else {
            footerReached = false;
        }

        if (scrollListener != null) {
            scrollListener.onScrolled(oldt, t);
        }

        // Removing the pending task first means the report runs once, 200 ms after scrolling
        // pauses.
        handler.removeCallbacks(visibilityChecker);
        handler.postDelayed(visibilityChecker, 200);
    }

    /**
     * Adds the drag delta to the header offset; the delta is truncated to int, so moves under one
     * pixel are lost. If refresh is on and not running, the state becomes 1 past the refresh
     * height and 0 otherwise. For example, offset 40 plus 30 with a refresh height of 60 gives 70
     * and state 1.
     */
    private void moveHeader(float delta) {
        int offset = (int) delta + header.getOffset();
        
        header.setOffset(offset);
        
        if (refreshEnabled && !refreshing) {
    		if (header.getOffset() > header.getRefreshHeight()) {
            	header.setState(1);
        	} else {
        		header.setState(0);
        	}
    	}
    }
    
    /**
     * Animates over 400 ms toward the refresh height while refreshing and toward 0 otherwise; no
     * animation starts when the header is already there.
     */
    private void settleHeader() {
    	int endOffset = refreshing ? header.getRefreshHeight() : 0;
    	
    	int startOffset = header.getOffset();
        if (endOffset != startOffset) {
	        headerScroller.startScroll(0, startOffset,
	        		0, endOffset - startOffset, 400);
	        invalidate();
        }
    }

    /**
     * Like settleHeader, but the scroller is started even for a zero distance.
     */
    private void settleFooter() {
    	int endOffset = loading ? footer.getRefreshHeight() : 0;
    	
    	int startOffset = footer.getOffset();
    	footerScroller.startScroll(0, startOffset,
        		0, endOffset - startOffset, 400);
        invalidate();
    }
    
    /**
     * Sets loading and state 2 before calling the listener, so a re-entrant trigger already sees
     * loading set.
     */
    final void startLoading() {
        loading = true;
        footer.setState(2);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Takes the gesture from children once it has moved more than touchSlop vertically since
     * ACTION_DOWN, even when ScrollView itself would not, so drags that start on item views still
     * scroll or pull.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
        }

        if (stickyView != null) {
            Rect r = new Rect();
            stickyView.getHitRect(r);
            if (r.contains((int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }

        boolean intercepted = super.onInterceptTouchEvent(ev);

        if (!intercepted && ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = Math.abs(touchStartY - ev.getY());
            if (dy > touchSlop) {
                intercepted = true;
            }
        }

        return intercepted;
    }

    /**
     * When load-more is on and idle, and a pull-type footer is in view, the scroll snaps to the
     * bottom of the container. For example, a container of 3000 in a view of 800 scrolls to 2200.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (loadMoreEnabled && !loading && !footer.isClickToLoad()) {
            if (footer.getView().getTop() <= (getScrollY() + getHeight())) {
                int newY = container.getMeasuredHeight() - (b - t);
                scrollTo(0, newY);
            }
        }

        if (layoutListener != null) {
            layoutListener.onLayout(this);
        }
    }

    /**
     * Uses raw Y, so the delta f does not depend on this view's own scrolling. Header and footer
     * drags move at 1/2.2 of the finger distance. Any other move is passed to ScrollView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
    	// Reseeds when this view did not see the gesture's DOWN, for example after an intercept
    	// during a move, so the first delta is 0.
    	if (lastRawY == -1) {
    		lastRawY = ev.getRawY();
    	}
    	
        boolean result = true;

        float f;
        
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	lastRawY = ev.getRawY();
            result = super.onTouchEvent(ev);
            break;
        case MotionEvent.ACTION_MOVE:
        	
        	f = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();

			// 下拉刷新
        	if (refreshEnabled && this.getScrollY() == 0
					&& (header.getOffset() > 0 || f > 0)) {
                moveHeader(f / 2.2F);
            } else if (loadMoreEnabled && !footer.isClickToLoad()
                    && footer.getView().getTop() <= (getScrollY() + getHeight()) && !loading) {
            	int offset = footer.getOffset();
            	// A finger moving up gives a negative f and a growing offset; f = -22 adds about
            	// 10 pixels.
            	offset = offset - (int) (f / 2.2F);
                footer.setOffset(offset);
                // Re-lays out so that onLayout can pin the scroll to the bottom under the grown
                // footer.
                requestLayout();

                if (footer.getOffset() > footer.getRefreshHeight()) {
                   	footer.setState(1);
                } else {
                	footer.setState(0);
                }
            } else {
            	result = super.onTouchEvent(ev);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
			lastRawY = -1;
			// 到顶了，下拉刷新
			if (this.getScrollY() == 0) {
				if (refreshEnabled && !refreshing
						&& header.getOffset() > header.getRefreshHeight()) {
					// 需要刷新
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				// Runs whether or not a refresh started, moving the header to 0 or to its refresh
				// height.
				settleHeader();
        	} else if (loadMoreEnabled
					&& footer.getView().getTop() < getScrollY() + getHeight()
					&& !loading && !footer.isClickToLoad()) {
				// A load starts only past the footer's refresh height; either way the footer then
				// settles.
				if (footer.getOffset() > footer.getRefreshHeight()) {
					startLoading();
				}
				settleFooter();
			}
			result = super.onTouchEvent(ev);
            break;
        default:
        	result = super.onTouchEvent(ev);
            break;
        }

        return result;
    }

    /**
     * Steps both animations; a scroller that is still running after its feature was disabled is
     * aborted instead of applied. Each step relayouts the grid and invalidates, which leads to the
     * next computeScroll.
     */
    @Override
    public void computeScroll() {
        boolean completed = false;

        if (headerScroller.computeScrollOffset()) {
        	if (refreshEnabled) {
        		header.setOffset(headerScroller.getCurrY());
        	} else {
        		headerScroller.abortAnimation();
        	}
            completed = true;
        }

        if (footerScroller.computeScrollOffset()) {
        	if (loadMoreEnabled) {
        		footer.setOffset(footerScroller.getCurrY());
        	} else {
        		footerScroller.abortAnimation();
        	}
            completed = true;
        }

        if (completed) {
            gridView.requestRelayout();
            invalidate();
        }

        super.computeScroll();
    }

    /**
     * Called from VisibilityCheckTask; a null or empty list of positions is not reported.
     */
    final void notifyVisibleItems() {
        if (visibleItemsListener != null) {
            List<Integer> visibleItems = gridView.getVisibleItemPositions();
            if (visibleItems != null && visibleItems.size() > 0) {
                visibleItemsListener.onVisibleItemsChanged(this, visibleItems);
            }
        }
    }
}
