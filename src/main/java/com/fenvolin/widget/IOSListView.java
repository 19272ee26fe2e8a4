/*
 * A ListView with a pull-down header and a pull-up footer, both driven from onTouchEvent. Each
 * move shifts the header or footer offset by the finger delta divided by 2.2. On release past the
 * refresh height, the header or footer enters state 2 and the Refreshable listener is called. The
 * headerScroller and footerScroller then animate the offset either to the refresh height or back
 * to 0, one step per computeScroll call. The list registers itself as its own scroll listener,
 * forwards every callback to the user's listener, and records totalItemCount there. That count is
 * used to auto-load with click-to-load footers. Callers must call finishRefresh or finishLoadMore
 * to close a started cycle.
 */
package com.fenvolin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.android.internal.util.Predicate;
import com.fenvolin.widget.pulltorefresh.DefaultPullViewFactory;
import com.fenvolin.widget.pulltorefresh.PullFooter;
import com.fenvolin.widget.pulltorefresh.PullHeader;
import com.fenvolin.widget.pulltorefresh.PullViewFactory;

/**
 * ios风格上下拉列表，实现了自己的下拉刷新和上拉加载下一页
 */
public class IOSListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * 手势开始位置
     */
    private float touchStartY = -1;
    /**
     * 头视图
     */
    private PullHeader headerView;

    /**
     * Animates the header offset after release; computeScroll reads it each frame.
     */
    private Scroller headerScroller;

    /**
     * Added once as a list header in initView; setHeaderView only swaps the child inside it, so
     * the list's header slot never changes.
     */
    private ViewGroup headerContainer;

    private boolean headerEnabled = true;

    /**
     * Becomes true on a release past the refresh height and is cleared only by finishRefresh.
     * While it is true, moveHeader leaves the state alone, resetHeader settles at the refresh
     * height and triggerLoadMore refuses to start.
     */
    private boolean headerRefreshing = false;

    /**
     * 是否允许加载下一页
     */
    private boolean footerEnabled = true;

    /**
     * 加载下一页中状态下为true
     */
    boolean footerLoading;

    /**
     * 脚部分页
     */
    private PullFooter footerView;

    /**
     * Animates the footer offset after release or after a load finishes.
     */
    private Scroller footerScroller;

    /**
     * Set by the first setAdapter call. Until then the pull footer is kept out of the list, and
     * addFooterView and setFooterView check this flag before adding it.
     */
    private boolean footerAttached = false;

    /**
     * Edge latch for onScroll: it is set when the last row first becomes visible and cleared when
     * it leaves, so auto-load fires once per arrival at the end.
     */
    private boolean loadMoreArmed = false;

    /**
     * Its refresh() is called when a load-more starts, and its cancel() when a pull-down release
     * starts refreshing.
     */
    private Refreshable refreshListener;

    /**
     * Receives the scroll callbacks forwarded from this list's own onScroll and
     * onScrollStateChanged.
     */
    private OnScrollListener userScrollListener;

    /**
     * Total count from the last onScroll call; it stays 0 until the first call. It is compared
     * with getLastVisiblePosition to tell whether the last row is on screen.
     */
    private int totalItemCount;

    /**
     * Touches inside this view's hit rect are left to the children instead of being intercepted by
     * the list.
     */
    private View interceptExcludedView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public IOSListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public IOSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IOSListView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 新增一个头视图
     *
     * @param v
     */
    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    private void initView(Context context) {
        footerScroller = new Scroller(context,
                new DecelerateInterpolator());
        headerScroller = new Scroller(context,
                new DecelerateInterpolator());
        // Registers with the base class directly, because this class's setOnScrollListener
        // override only stores a user listener and would leave the list's own callbacks
        // unregistered.
        super.setOnScrollListener(this);
        PullViewFactory factory = new DefaultPullViewFactory();
        headerContainer = new FrameLayout(context);
        // The container must already exist and be in the list because setHeaderView adds the
        // header view into it.
        addHeaderView(headerContainer);
        setHeaderView(factory.createHeaderView(context));
        // footerAttached is still false here, so the footer view is prepared but only enters the
        // list on the first setAdapter.
        setFooterView(factory.createFooterView(context));
    }

    /**
     * 新增一个脚部视图，放在分页脚部视图之前
     *
     * @param v 新增视图
     */
    @Override
    public void addFooterView(View v) {
        // Takes the pull footer out and re-adds it after the new view, so the pull footer always
        // stays the last footer once it is attached.
        removeFooterView(footerView.getView());
        super.addFooterView(v);
        if (footerAttached) {
            super.addFooterView(footerView.getView());
        }
    }

    /**
     * 设置头视图
     *
     * @param header
     */
    public void setHeaderView(PullHeader header) {
        // 先移除以前的视图
        if (headerView != null) {
            headerContainer.removeView(headerView.getView());
        }
        headerView = header;
        if (headerView != null) {
            // The header fills the container's width and sizes its own height; its visible height
            // is then controlled through setOffset.
            headerContainer.addView(headerView.getView(),
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (headerEnabled) {
                headerView.enable();
            } else {
                headerView.disable();
            }
        }
    }

    /**
     * 设置脚部视图
     *
     * @param footer
     */
    public void setFooterView(PullFooter footer) {
        // 先移除以前的视图
        if (footerView != null) {
            removeFooterView(footerView.getView());
        }
        footerView = footer;
        if (footerView != null) {
            if (footerEnabled) {
                footerView.enable();
            } else {
                footerView.disable();
            }
            // Click-to-load footers load on tap or on reaching the end (see onScroll), and
            // onTouchEvent never drags them.
            if (footerView.isClickToLoad()) {
                footerView.getView().setOnClickListener(footerClickListener);
            }
            if (footerAttached) {
                super.addFooterView(footerView.getView());
            }
        }
    }

    /**
     * 第一次设置adapter时加入脚部视图
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Attaches the pull footer only once, on the first adapter; later adapters reuse it.
        if (!footerAttached) {
            footerAttached = true;
            super.addFooterView(footerView.getView());
        }
        super.setAdapter(adapter);
    }

    /**
     * headerView must be non-null here. When disabled, computeScroll also aborts any running
     * header animation.
     */
    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
        if (enabled) {
            headerView.enable();
        } else {
            headerView.disable();
        }
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        if (!footerEnabled) {
            footerView.disable();
        } else {
            // Re-enabling clears footerLoading, so a load still in progress no longer blocks
            // triggerLoadMore even though finishLoadMore was never called.
            footerLoading = false;
            footerView.enable();
        }
    }

    /**
     * 刷新成功动作，将隐藏下拉刷新视图
     */
    public void finishRefresh() {
        // Does nothing unless a refresh is running. headerRefreshing is cleared before
        // resetHeader, so the header animates back to 0 instead of to the refresh height.
        if (headerRefreshing) {
            headerRefreshing = false;
            headerView.setState(0);
            resetHeader();
        }
    }

    /**
     * 加载下一页完成，将隐藏上拉加载视图
     */
    public void finishLoadMore() {
        // Does nothing unless a load is running. footerLoading is cleared first, so resetFooter
        // targets 0.
        if (footerLoading) {
            footerLoading = false;
            footerView.setState(0);
            resetFooter();
        }
    }

    /**
     * 去掉Footer
     */
    public void disableFooter() {
        // The footer view stays in the list; it is only put into its disabled state.
        setFooterEnabled(false);
    }

    /**
     * 手势事件分发之前的准入点，落在interceptExcludedView中的手势不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getHitRect is in the excluded view's parent coordinates while getX/getY are relative to
        // this list. The test therefore lines up when the excluded view's parent is this list.
        if (interceptExcludedView != null) {
            Rect rect=new Rect();
            interceptExcludedView.getHitRect(rect);
            if (rect.contains((int)ev.getX(), (int)ev.getY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 重绘头视图
     *
     * @param offsetY
     */
    private void moveHeader(float offsetY) {
        // Offsets accumulate: a 22px downward move becomes moveHeader(10), which adds 10 to the
        // current offset. Only an idle, enabled header switches state: 1 above the refresh height,
        // 0 at or below it.
        headerView.setOffset((int) offsetY + headerView.getOffset());
        if (headerEnabled && !headerRefreshing) {
            if (headerView.getOffset() > headerView.getRefreshHeight()) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the top row selected so the list stays at its start while the header is stretched.
        setSelection(0);
    }

    /**
     * 头视图滚回刷新状态的位置或者收起
     */
    private void resetHeader() {
        // The target is the refresh height while refreshing and 0 otherwise. For example, offset
        // 150 with refresh height 100 scrolls from 150 by -50 over 400 ms. Nothing starts when the
        // offset is already at the target.
        int finalH = headerRefreshing ? headerView.getRefreshHeight() : 0;
        int currentH = headerView.getOffset();
        if (finalH != currentH) {
            headerScroller.startScroll(0, currentH, 0, finalH - currentH, 400);
            invalidate();
        }
    }

    /**
     * The caller negates the finger delta, so pulling up grows the footer offset. State is
     * computed from the new offset before it is applied: 1 above the refresh height, 0 otherwise.
     */
    private void moveFooter(float offsetY) {
        int offset = footerView.getOffset() + (int) offsetY;
        System.out.println("fffff:" + offset);
        if (footerEnabled && !footerLoading) {
            if (offset > footerView.getRefreshHeight()) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setOffset(offset);
        // Keeps the last row in view while the footer is stretched.
        setSelection(totalItemCount - 1);
    }

    /**
     * Unlike resetHeader, this starts a scroll even when the distance is 0.
     */
    private void resetFooter() {
        int finalH = footerLoading ? footerView.getRefreshHeight() : 0;
        footerScroller.startScroll(0, footerView.getOffset(), 0, finalH - footerView.getOffset(), 400);
        invalidate();
    }

    /**
     * 触发加载下一页
     */
    final void triggerLoadMore() {
        // Refuses while a load or a pull-down refresh is already running, so the two cycles never
        // overlap and a load starts at most once until finishLoadMore or setFooterEnabled(true).
        if (footerEnabled && !footerLoading && !headerRefreshing) {
            footerLoading = true;
            footerView.setState(2);
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        }
    }

    /**
     * 手势事件中实现上拉下拉动作
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means no gesture is tracked. A first event that is not ACTION_DOWN seeds the start,
        // which makes its delta 0.
        if (touchStartY == -1) {
            touchStartY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event, not from ACTION_DOWN, because the
                // start is moved on every move.
                float offsetY = ev.getRawY() - touchStartY;
                touchStartY = ev.getRawY();
                // The header takes the move when the top row is visible and the header is already
                // open or the finger moves down; pushing up on an open header therefore shrinks
                // it. Otherwise the footer takes it, but only when the last row is visible, no
                // load is running and the footer is not click-to-load.
                if (headerEnabled && (getFirstVisiblePosition() == 0) &&
                        (headerView.getOffset() > 0 || offsetY > 0)) {
                    moveHeader(offsetY / 2.2f);
                } else if (footerEnabled && (getLastVisiblePosition() == totalItemCount - 1) &&
                        !footerLoading && !footerView.isClickToLoad()) {
                    moveFooter(-offsetY / 2.2f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchStartY = -1;
                // This branch also runs for a short list whose top and bottom are both visible, as
                // long as the footer is not pulled open. A release past the refresh height starts
                // refreshing and calls cancel() on the listener.
                if (getFirstVisiblePosition() == 0 &&
                        (headerView.getOffset() > 0 || footerView.getOffset() <= 0)) {
                    if (headerEnabled && !headerRefreshing && headerView.getOffset() > headerView.getRefreshHeight()) {
                        headerRefreshing = true;
                        headerView.setState(2);
                        if (refreshListener != null) {
                            refreshListener.cancel();
                        }
                    }
                    resetHeader();
                } else if (footerEnabled && (getLastVisiblePosition() == totalItemCount - 1) && !footerLoading &&
                        !footerView.isClickToLoad()) {
                    // triggerLoadMore sets footerLoading first, so resetFooter then settles at the
                    // refresh height; if no load starts, the footer returns to 0.
                    if (footerView.getOffset() > footerView.getRefreshHeight()) {
                        triggerLoadMore();
                    }
                    resetFooter();
                }
                break;
            default:
                break;
        }
        // The base class still gets every event, so normal list scrolling goes on during pulls.
        return super.onTouchEvent(ev);
    }

    /**
     * 控制动画
     */
    @Override
    public void computeScroll() {
        // Each call advances both scrollers one step. A disabled side aborts its animation instead
        // of applying it. invalidate keeps frames coming until neither scroller is running.
        boolean needInvalidate = false;
        if (headerScroller.computeScrollOffset()) {
            if (headerEnabled) {
                headerView.setOffset(headerScroller.getCurrY());
            } else {
                headerScroller.abortAnimation();
            }
            needInvalidate = true;
        }
        if (footerScroller.computeScrollOffset()) {
            if (footerEnabled) {
                footerView.setOffset(footerScroller.getCurrY());
            } else {
                footerScroller.abortAnimation();
            }
            needInvalidate = true;
        }
        if (needInvalidate) {
            invalidate();
        }
        super.computeScroll();
    }

    /* Listener相关 */

    /**
     * 具备了触发下一页的能力，所以自己实现了过滤器，如果要设置过滤器在这里设置，自己的过滤器将在上面通过super处理
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stores the listener; the list stays registered as the real listener from initView
        // and forwards the callbacks.
        userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 以下自己的单边触发模式
        this.totalItemCount = totalItemCount;
        // Example: first 5, visible 5, total 10 gives 5 + 5 = 10, so the end is reached. Auto-load
        // needs firstVisibleItem > 0, so a list that fits on one screen never loads by scrolling.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!loadMoreArmed) {
                loadMoreArmed = true;
                if (firstVisibleItem > 0 && footerView.isClickToLoad() && footerEnabled && !footerLoading) {
                    triggerLoadMore();
                }
            }
        } else {
            loadMoreArmed = false;
        }
    }

    /**
     * 监听手动点击底部
     */
    private OnClickListener footerClickListener = new IOSListViewClickHandler(this);

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Hands both pulls to one listener: the next page to onLoadMore, the pull-down to onRefresh.
     */
    public void setListViewListener(ListViewListener listener) {
        // A null listener clears the refresh listener instead of wrapping it.
        setRefreshListener(listener == null ? null : new ListViewRefresher(listener));
    }

    /**
     * Bridges the two Refreshable calls the list makes: refresh() from triggerLoadMore and
     * cancel() from a pull-down release.
     */
    private static class ListViewRefresher implements Refreshable {
        private final ListViewListener listener;

        ListViewRefresher(ListViewListener listener) {
            this.listener = listener;
        }

        @Override
        public void refresh() {
            listener.onLoadMore();
        }

        @Override
        public void cancel() {
            listener.onRefresh();
        }
    }

}
