/*
 * Extends ListView with a pull-down header that starts a refresh and a footer that loads more. The
 * footer loads when it is pulled up or when scrolling nears the end of the list. Touch moves are
 * damped and resize the header's content height or the footer's bottom margin. On release a
 * Scroller animates them back, and computeScroll applies each step to the part chosen by
 * scrollTarget. onRefresh and onLoadMore go to a LoadMoreListener, and the caller must answer with
 * completeRefresh or finishLoadMore to clear the busy flags. The view registers itself as the
 * list's scroll listener and forwards the events to any listener set from outside.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.R;
import com.braravik.brand5.utils.UiUtil;

public class IOSListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Time and item count taken when a load starts; replaced only as startLoadMore decides.
	 */
	private LoadRecord loadRecord;
	/**
	 * Total item count from the last onScroll, including header and footer rows.
	 */
	private int totalItemCount;
	private int loadThreshold = -1;
	private LoadMoreListener loadMoreListener;
	private OnScrollListener scrollListener;
	/**
	 * -1 means no gesture is being tracked; any other value is the raw Y of the last touch event.
	 */
	private float lastTouchY = -1;
	/**
	 * Header content height that counts as pulled far enough to refresh, and the height the header
	 * holds while refreshing.
	 */
	int pullThreshold;
	/**
	 * 0 makes computeScroll animate the header height, 1 the footer bottom margin.
	 */
	private int scrollTarget;
	RelativeLayout headerContainer;

	private IOSListViewHeader header;
	private IOSListViewFooter footer;

	private boolean headerEnabled = true;
	private boolean isLoading;
	private boolean isRefreshing = false;
	private boolean footerEnabled = true;
	/**
	 * Ensures the footer is added to the list only on the first setAdapter call.
	 */
	private boolean adapterSet = false;
	private boolean autoLoad = true;
	/**
	 * First visible position plus visible count from the previous onScroll, compared with the
	 * current one.
	 */
	private int lastVisibleEnd = 0;
	private boolean disabled = false;

	public IOSListView(Context context) {
		super(context);
		init(context);
	}

	public IOSListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IOSListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The overridden setOnScrollListener only stores an outside listener, so super is called
		// here to keep this view receiving scroll events.
		super.setOnScrollListener(this);

		header = new IOSListViewHeader(context);
		headerContainer = (RelativeLayout) header
				.findViewById(R.id.refresh_container);
		headerHint = (TextView) header.findViewById(R.id.header_hint_text);
		addHeaderView(header);

		headerContainer.setVisibility(this.headerEnabled ? View.VISIBLE
				: View.INVISIBLE);

		// The footer is created here but added to the list only in setAdapter.
		footer = new IOSListViewFooter(context);
		footer.setOnClickListener(new FooterClickListener(this));
		if (!footerEnabled) {
			footer.hide();
		}

		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));

	}

	private void moveHeader(float deltaY) {
		if (disabled) {
			return;
		}
		// Grows the header from its last laid-out height. Example: height 100 with a damped delta
		// of 20 asks for 120; setVisibleHeight clamps a negative result to 0.
		int newHeight = (int) deltaY + header.getContentHeight();
		header.setVisibleHeight(newHeight);

		if (headerEnabled && !isRefreshing) {
			// Reads the laid-out height, which reflects the new size only after the next layout
			// pass.
			if (header.getContentHeight() > pullThreshold) {
				header.setState(IOSListViewHeader.STATE_READY);
			} else {
				header.setState(IOSListViewHeader.STATE_NORMAL);
			}
		}

		// Keeps the list pinned to its top while the header is being pulled.
		setSelection(0);
	}

	private void moveFooter(float deltaY) {
		int newHeight = footer.getBottomMargin() + (int) deltaY;


		if (footerEnabled && !isLoading) {
			// A footer margin above 50 px means a release will load more.
			if (newHeight > 50) {
				footer.setState(IOSListViewFooter.STATE_READY);
			} else {
				footer.setState(IOSListViewFooter.STATE_NORMAL);
			}
		}
		// setPullOffset ignores negative values, so a move that would go below 0 leaves the margin
		// where it was.
		footer.setPullOffset(newHeight);
	}

	/**
	 * Animates the header back over 400 ms, to 0 normally or to pullThreshold while a refresh
	 * runs. Example: refreshing, height 180 and threshold 120 scroll by -60. A header that is
	 * already closed, or refreshing at or below the threshold, is left alone.
	 */
	private void resetHeader() {
		int height = header.getContentHeight();
		if (height == 0 || (isRefreshing && height <= pullThreshold)) {
			return;
		}

		int target = 0;
		if (isRefreshing && height > pullThreshold) {
			target = pullThreshold;
		}

		scrollTarget = 0;
		scroller.startScroll(0, height, 0, target - height, 400);
		invalidate();
	}

	/**
	 * Animates the footer margin back to 0 over 400 ms when it is above 0.
	 */
	private void resetFooter() {
		int height = footer.getBottomMargin();
		if (height > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, height, 0, -height, 400);
			invalidate();
		}
	}
	/**
	 * Does nothing while disabled, refreshing, already loading or with the footer off.
	 */
	final void startLoadMore() {
		if (!footerEnabled || isLoading || isRefreshing || disabled) {
			return;
		}

		// The loading flag and footer state are set even when no listener is set; only
		// finishLoadMore or setFooterEnabled(true) clears them.
		isLoading = true;
		footer.setState(IOSListViewFooter.STATE_LOADING);
		if (loadMoreListener != null) {
			if (loadRecord == null) {
				loadRecord = new LoadRecord();
				loadRecord.time = System.currentTimeMillis();
				loadRecord.count = totalItemCount;
			} else {
				// An existing record is replaced only when the item count has not changed and more
				// than a second has passed since it was taken.
				if ((totalItemCount == loadRecord.count)
						&& (Math.abs(System.currentTimeMillis() - loadRecord.time) > 1000)) {
					loadRecord = new LoadRecord();
					loadRecord.time = System.currentTimeMillis();
					loadRecord.count = totalItemCount;
				}
			}

			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * Clearing the flag before resetHeader makes the header close fully instead of holding at
	 * pullThreshold.
	 */
	public void completeRefresh() {
		if (isRefreshing) {
			isRefreshing = false;
			resetHeader();
		}
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Disabling removes the footer and hides the header. Re-enabling restores them only when the
	 * adapter has rows beyond its header and footer; for example a count of 5 with one header and
	 * one footer leaves 3.
	 */
	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
		if (this.disabled) {
			if (getFooterViewsCount() > 0) {
				removeFooterView(footer);
			}

			header.setVisibility(View.GONE);
		} else if (getAdapter() != null && getAdapter().getCount()
				- getHeaderViewsCount() - getFooterViewsCount() > 0) {
			header.setVisibility(View.VISIBLE);
			if (getFooterViewsCount() <= 0) {
				addFooterView(footer);
			}
		}
	}
	public void setHeaderVisible(boolean visible) {
		if (disabled) {
			headerContainer
					.setVisibility(View.INVISIBLE);
		}
		// INVISIBLE keeps the header's space in the layout; only its contents are hidden.
		this.headerEnabled = visible;
		headerContainer.setVisibility(headerEnabled ? View.VISIBLE
				: View.INVISIBLE);
	}

	@Override
	public void addHeaderView(View headerView) {
		super.addHeaderView(headerView);
	}

	/**
	 * Must be called after each onLoadMore, or no further load can start.
	 */
	public void finishLoadMore() {
		isLoading = false;
		footer.setState(IOSListViewFooter.STATE_NORMAL);
	}

	public void setFooterEnabled(boolean enabled) {
		footerEnabled = enabled;
		if (!footerEnabled || this.disabled) {
			footer.hide();
		} else {
			// Turning the footer on also clears a pending loading flag.
			isLoading = false;
			footer.show();
			footer.setState(IOSListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame copies its current Y into the header height or
		// footer margin and asks for another frame.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setPullOffset(scroller.getCurrY());
			}
			postInvalidate();
		}

		super.computeScroll();
	}

	private Scroller scroller;
	private TextView headerHint;
	private View stickyView;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Touches inside the sticky view's bounds are never intercepted, so its children get them.
		if (stickyView != null) {
			Rect rect = new Rect();
			stickyView.getHitRect(rect);
			if (rect.contains((int) ev.getX(), (int) ev.getY())) {

				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);



	}

	/**
	 * Forwards the event first, then records the total and may start an automatic load.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		if (loadThreshold <= 0) {
			loadThreshold = this.totalItemCount - getHeaderViewsCount()
					- getFooterViewsCount();
		} else {
			if (totalItemCount - this.totalItemCount > 0) {
				if ((totalItemCount - this.totalItemCount) < loadThreshold) {
				}
			}
		}

		this.totalItemCount = totalItemCount;

		boolean shouldLoad = false;


		// End index, one past the last visible position, used for the next call's comparison.
		int curLastEnd = firstVisibleItem + visibleItemCount;

		// A load is due when the visible end has moved, the list is scrolled past position 0, and
		// fewer than 2 content rows followed the previous end. Example: 23 total with one header
		// and one footer is 21 rows; a previous end of 20 leaves 1.
		if ((lastVisibleEnd != curLastEnd) && (firstVisibleItem > 0)
				&& (this.totalItemCount - getHeaderViewsCount()
						- getFooterViewsCount() - lastVisibleEnd < 2)) {
			shouldLoad = true;
		}

		if (!isLoading && autoLoad && footerEnabled && shouldLoad) {
			// Without a network a short notice is shown and the footer is returned to its normal
			// state instead of loading.
			if (UiUtil.isNetworkAvailable(view.getContext()
					.getApplicationContext())) {
				startLoadMore();
			} else {
				Toast.makeText(view.getContext().getApplicationContext(),
						"网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				finishLoadMore();
			}
		}
		this.lastVisibleEnd = curLastEnd;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}

		// The footer collapses while the header row is the first visible position and reappears
		// once the list scrolls past it.
		if (footer != null && footerEnabled) {
			if (getFirstVisiblePosition() == 0) {
				footer.hide();
			} else {
				footer.show();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Sets the start point when the view never saw the ACTION_DOWN for this gesture.
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}

		float deltaY;
		if (disabled) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();

			// drag distance is damped before moving header or footer
			if (!headerEnabled || getFirstVisiblePosition() != 0
					|| (header.getContentHeight() <= 0 && deltaY <= 0)) {
				// The footer is moved only when it is enabled, the last row is visible, the list
				// is not at its top, and the gesture is not a downward move with the footer
				// already closed.
				if (!footerEnabled
						|| getLastVisiblePosition() != totalItemCount - 1
						|| (footer.getBottomMargin() <= 0 && deltaY >= 0)
						|| getFirstVisiblePosition() <= 0) {
					break;
				}
				// Pulling up gives a negative delta, so it is negated to grow the margin; for
				// example a 44 px drag becomes 20 px.
				moveFooter(-deltaY / 2.2f);
			} else {
				// The header follows a downward drag at the top, or any drag while the header is
				// partly open.
				moveHeader(deltaY / 2.2f);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastTouchY = -1;
			// Release at the top: a header above the threshold starts a refresh, then resetHeader
			// either holds it at the threshold or closes it.
			if (getFirstVisiblePosition() == 0) {
				if (headerEnabled
						&& header.getContentHeight() > pullThreshold) {
					isRefreshing = true;
					header.setState(IOSListViewHeader.STATE_REFRESHING);
					if (loadMoreListener != null) {
						loadMoreListener.onRefresh();
					}
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// Release at the bottom loads more only when the footer margin passed 50 px and
				// the list is scrolled past its top; the footer is then animated closed.
				if ((footerEnabled && getFirstVisiblePosition() > 0)
						&& footer.getBottomMargin() > 50) {
					startLoadMore();
				}

				resetFooter();
			}
			break;
		}

		// Every event still reaches ListView, so normal scrolling keeps working alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before super.setAdapter, so the adapter the list builds already
		// includes it; later adapters keep the same footer.
		if (!adapterSet) {
			adapterSet = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The listener is only stored and is called from this view's own scroll callbacks.
		this.scrollListener = l;
	}

	/**
	 * Pull-down header whose content height is set directly while dragging; a state of normal,
	 * ready or refreshing drives the arrow, spinner and status text.
	 */
	public static class IOSListViewHeader extends LinearLayout {

		public static final int STATE_NORMAL = 0;
		public static final int STATE_READY = 1;
		public static final int STATE_REFRESHING = 2;
		private LinearLayout contentLayout;
		private ImageView arrowView;
		private ProgressBar progressBar;
		private TextView statusText;
		/**
		 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) does nothing.
		 */
		private int state = 0;
		private Animation rotateUp;
		private Animation rotateDown;
		private final int animationDuration = 180;

		public IOSListViewHeader(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public IOSListViewHeader(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			// The content starts at height 0, so the header takes no space until pulled.
			LinearLayout.LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.xlistview_header, null);
			addView(contentLayout, lp);
			// Bottom gravity keeps the content anchored to the bottom edge as its height grows.
			setGravity(Gravity.BOTTOM);

			arrowView = (ImageView) findViewById(R.id.arrow);
			statusText = (TextView) findViewById(R.id.status_text);
			progressBar = (ProgressBar) findViewById(R.id.header_loading);

			rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateUp.setDuration(animationDuration);
			rotateUp.setFillAfter(true);

			rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateDown.setDuration(animationDuration);
			rotateDown.setFillAfter(true);
		}

		public int getContentHeight() {
			return contentLayout.getHeight();
		}

		/**
		 * Repeating the current state is ignored, so the arrow animations run only on real
		 * transitions.
		 */
		public void setState(int status) {
			if (status == state) {
				return;
			}

			if (status == STATE_REFRESHING) {
				arrowView.clearAnimation();
				arrowView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}

			// Going from ready back to normal rotates the arrow down; going to ready rotates it
			// up. fillAfter keeps the arrow at its end angle.
			switch (status) {
			case STATE_NORMAL:
				if (state == STATE_READY) {
					arrowView.startAnimation(rotateDown);
				}
				if (state == STATE_REFRESHING) {
					arrowView.clearAnimation();
				}
				statusText.setText("下拉刷新");
				break;

			case STATE_READY:
				if (state != STATE_READY) {
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateUp);
					statusText.setText("松开刷新数据");
				}
				break;
			case STATE_REFRESHING:
				statusText.setText("正在加载...");
				break;
			default:
			}

			state = status;
		}

		/**
		 * Negative heights are clamped to 0.
		 */
		public void setVisibleHeight(int height) {
			if (height < 0) {
				height = 0;
			}
			LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
			lp.height = height;
			contentLayout.setLayoutParams(lp);
		}
	}
	/**
	 * Footer whose container bottom margin is the pull-up offset and whose container height is set
	 * to 0 to hide it.
	 */
	public static class IOSListViewFooter extends LinearLayout {

		private Context context;

		private View container;
		private TextView hintText;
		private View loadingView;

		public IOSListViewFooter(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public IOSListViewFooter(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			this.context = context;

			View footerView = LayoutInflater.from(this.context).inflate(
					R.layout.xlistview_footer, null);
			addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			container = footerView.findViewById(R.id.footerContainer);
			loadingView = footerView.findViewById(R.id.loading);
			hintText = (TextView) footerView.findViewById(R.id.hint);
		}

		/**
		 * The current pull-up offset in pixels.
		 */
		public int getBottomMargin() {
			return ((LayoutParams) container.getLayoutParams()).bottomMargin;
		}

		/**
		 * Ready shows the release hint, loading shows only the progress view, and any other value
		 * shows the tap hint.
		 */
		public void setState(int state) {
			hintText.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.INVISIBLE);

			hintText.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("松开载入更多");
			} else if (state == STATE_LOADING) {
				loadingView.setVisibility(View.VISIBLE);
			} else {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText("点击查看更多");
			}
		}

		/**
		 * Sets the height to 0 so the footer stays in the list but takes no space.
		 */
		public void hide() {
			LayoutParams lp = (LayoutParams) container.getLayoutParams();
			lp.height = 0;
			container.setLayoutParams(lp);
		}

		/**
		 * Negative offsets are ignored, so the margin never goes below 0.
		 */
		public void setPullOffset(int offset) {
			if (offset >= 0) {
				LayoutParams lp = (LayoutParams) container.getLayoutParams();
				lp.bottomMargin = offset;
				container.setLayoutParams(lp);
			}
		}

		/**
		 * Returns the container to its natural height after hide.
		 */
		public void show() {
			LayoutParams lp = (LayoutParams) container.getLayoutParams();
			lp.height = LayoutParams.WRAP_CONTENT;
			container.setLayoutParams(lp);
		}

		public static final int STATE_NORMAL = 0;
		public static final int STATE_READY = 1;
		public static final int STATE_LOADING = 2;
	}

}
