/*
 * Shows a screen of similar goods under a title taken from the launching intent, with a slide-in
 * filter panel over the list and a promotion fragment that is refreshed when a filter is
 * submitted. goodsList is the shared filter state: setGoodsList replaces it, optionally carrying
 * selections over, the panel reads it when opened, and FilterCallbackImpl writes the panel's
 * changes back. animateFilter is the one place that opens or closes the panel, and it keeps
 * filterOpen, the list's hit testing and offset, and the floating toggle button in step. The
 * floating button hides on each open, close or resume and comes back through RefreshTask after two
 * seconds, unless the panel is open then.
 */
package com.braravik.brand5;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.fragment.PromotionFragment;
import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.FilterItem;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.view.FilterListener;
import com.braravik.brand5.view.FilterView;
import com.braravik.brand5.view.SimilarGoodsView;
import com.braravik.brand5.utils.EventLogger;

import java.util.HashMap;

public class SimilarGoodsActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Created and added in onCreate with type 2; FilterCallbackImpl refreshes it when a filter is
	 * submitted.
	 */
	PromotionFragment promotionFragment = null;
	private String similarTitle = "";
	private String goodId = "";
	private TextView titleView = null;
	public ImageView filterButton = null;
	public ImageView backButton = null;

	private FilterView filterView = null;
	/**
	 * Current filter data, read by the panel, calcFilterHeight and the callback; stays null until
	 * setGoodsList first gets non-null data.
	 */
	protected FilterData goodsList = null;
	/**
	 * Value from AppState.computeFilterKey for goodsList, handed to the panel together with it.
	 */
	protected int goodsCount = 0;

	private SimilarGoodsView goodsView = null;
	/**
	 * True while the panel is open; it decides what back does and keeps the floating button
	 * hidden.
	 */
	private boolean filterOpen = false;
	private ScaleAnimation showAnimation = null;
	private ScaleAnimation hideAnimation = null;

	private Resources resources = null;

	/**
	 * Cached pixel sizes; 0 means not computed yet, so calcFilterHeight reads the resources on
	 * first use.
	 */
	private int headerHeight = 0;
	private int itemHeight = 0;
	
	public ImageView toggleButton = null;
	
	/**
	 * 筛选回调
	 */
	protected FilterListener filterCallback;
	
	/**
	 * Closes the panel when run; onPause removes any pending post of it.
	 */
	Runnable dismissTask = new DismissTask(this);
	/**
	 * Shows the floating button when run; restartButtonTimer is what posts it.
	 */
	private Runnable refreshTask = new RefreshTask(this);
	
	/**
	 * 动画处理筛选窗口的打开和关闭
	 * @param open 打开/关闭
	 */
	final void animateFilter(boolean open)
	{
		filterOpen = open;
		
		// Hit testing in the list follows the panel state, and its hit rectangles are updated
		// right after the change.
		goodsView.setHitTestEnabled(filterOpen);
		goodsView.updateHitRects(false);
		
		// Hides the floating button now and shows it again after 2000 ms; setButtonVisible keeps
		// it hidden if the panel is still open by then.
		restartButtonTimer(2000);
		
		if(filterOpen)
		{
			// Pushes the latest data into the panel before it becomes visible.
			filterView.setFilterData(goodsList, goodsCount);
			
			// The list offset becomes the panel height from calcFilterHeight, so the panel is
			// sized to its rows; an empty list gives 0.
			goodsView.setOffset(calcFilterHeight());
			
			ViewGroup.LayoutParams params = filterView.getLayoutParams();
			params.width = AppUtil.getScreenWidth()*3/4;
			int height = goodsView.getOffset();
			// With an offset of 0 (no items) the panel keeps the height it already had.
			if(height > 0)
			{
				params.height = height;
			}
			
			// 取消关闭动画
			if(hideAnimation != null)
			{
				// A hide still running would clash with the show, so it is stopped first; the
				// close branch does the same for a running show.
				hideAnimation.cancel();
			}
			
			// 设置打开动画
			if(showAnimation != null)
			{
				filterView.setAnimation(showAnimation);
				showAnimation.startNow();
			}
		}
		else
		{
			// 取消打开动画
			if(showAnimation != null)
			{
				showAnimation.cancel();
			}
			
			// 设置关闭动画
			if(hideAnimation != null)
			{
				filterView.setAnimation(hideAnimation);
				hideAnimation.startNow();
			}
		}
		
		AppState.hideSoftInput(AppUtil.getAppContext(), filterView);
		// Visibility is set last; because hideAnimation does not fill after, GONE is what keeps
		// the panel hidden once the hide ends.
		filterView.setVisibility(filterOpen ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Panel height in pixels: the header dimension plus 116 dp, then one item row per three items,
	 * rounded up. Example: 7 items give rows = (7 + 2) / 3 = 3, so height = headerHeight + 3 ×
	 * itemHeight; a null, item-less or empty list returns 0.
	 */
	private int calcFilterHeight()
	{
		if(resources == null)
		{
			resources = AppUtil.getAppContext().getResources();
		}

		if(headerHeight == 0)
		{
			headerHeight = (int) resources.getDimension(R.dimen.filter_listview_header_height)
			+DensityUtils.dpToPx(116f);
		}

		if(itemHeight == 0)
		{
			itemHeight = (int) resources.getDimension(R.dimen.filter_listview_item_second_label_height);
		}

		int height = 0;
		if(this.goodsList != null && this.goodsList.items != null && this.goodsList.items.size() > 0)
		{
			int rows = (this.goodsList.items.size() + 2) / 3;
			height = headerHeight + rows*itemHeight;
		}

		return height;
	}
	
	/**
	 * 关闭自身
	 */
	public void closeActivity()
	{
        this.finish();
	}
	
	/**
	 * Removing the pending refreshTask first means only the latest call's delay counts, so
	 * repeated calls keep pushing the button's return back.
	 */
	public void restartButtonTimer(int delay)
	{
		setButtonVisible(false);
		mRequestHandler.removeCallbacks(refreshTask);
		mRequestHandler.postDelayed(refreshTask, delay);
	}
	
	/**
	 * Null data is ignored and leaves the current list as it is. With refreshSelection the new
	 * items take the selected flag of old items with the same key, and the old radio value carries
	 * over.
	 */
	public void setGoodsList(FilterData goodsList, boolean refreshSelection)
	{
		if(goodsList == null)
		{
			return;
		}
		
		if(refreshSelection)
		{
			if(this.goodsList != null && this.goodsList.items != null && goodsList.items != null)
			{

				// Key to old selected flag; with duplicate keys in the old list the last one wins.
				// Example: old A=true, B=false and new B, C give B=false while C keeps its own
				// flag.
				HashMap<Object, Boolean> table = new HashMap<Object, Boolean>();
				for(int i = 0; i < this.goodsList.items.size(); i ++)
				{
					table.put(this.goodsList.items.get(i).key, this.goodsList.items.get(i).selected);
				}

				for(int i = 0; i < goodsList.items.size(); i ++)
				{
					if(table.containsKey(goodsList.items.get(i).key))
					{
						goodsList.items.get(i).selected = table.get(goodsList.items.get(i).key);
					}
				}
			}
			
			if(this.goodsList != null)
			{
				goodsList.radio = this.goodsList.radio;
			}
		}

		this.goodsList = goodsList;
		// goodsCount is recomputed on every list change, so the pair handed to the panel stays in
		// step.
		goodsCount = AppState.computeFilterKey(this.goodsList);
		
		if(filterView != null)
		{
			// On onCreate's first call filterCallback is still null, so the listener set here may
			// be null until onCreate sets the callback again.
			filterView.setListener(filterCallback);
		}
	}
	
	/**
	 * While the panel is open the floating button is always GONE, whatever is asked.
	 */
	public void setButtonVisible(boolean visible)
	{
		if(!filterOpen)
		{
			if(visible)
			{
				toggleButton.setVisibility(View.VISIBLE);
			}
			else
			{
				toggleButton.setVisibility(View.GONE);
			}
		}
		else
		{
			toggleButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tracks and logs the tap, then flips the panel; before onCreate finds filterView nothing
	 * toggles.
	 */
	public void toggleFilter()
	{
		new EventTracker().track("open", "searchFilter", "", "", true, false);
		EventLogger.logEvent("onclick_button_5");
		
		if(filterView != null)
		{
			animateFilter(!filterOpen);
		}
	}
	
	public FilterData getGoodsList()
	{
		return goodsList;
	}
	
	public boolean isButtonVisible()
	{
		return toggleButton.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void onClick(View v)
	{
		// The header filter icon toggles the panel and the back icon finishes the activity; other
		// ids are ignored.
		int id = v.getId();
		switch(id)
		{
			case R.id.iv_fliter_icon:
				toggleFilter();
				break;
			case R.id.btn_back:
				closeActivity();
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similar_goods);
		
		goodId = getIntent().getStringExtra("goodId");
		similarTitle = getIntent().getStringExtra("similar_title");
		// The title is cut just after the first "相似商品"; for example "abc相似商品xyz" becomes
		// "abc相似商品". A null or empty title is shown as given.
		if(!TextUtils.isEmpty(similarTitle) && similarTitle.contains("相似商品"))
		{
			int index = similarTitle.indexOf("相似商品");
			similarTitle = similarTitle.substring(0,index + "相似商品".length());
		}
		
		titleView = (TextView) this.findViewById(R.id.tv_title_text);
		titleView.setText(similarTitle);
		
		goodsView = (SimilarGoodsView) findViewById(R.id.similarGoodsView);
		
		filterButton = (ImageView) findViewById(R.id.iv_fliter_icon);
		backButton = (ImageView) findViewById(R.id.btn_back);
		filterButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		toggleButton = (ImageView) findViewById(R.id.iv_fliter_float_icon);
		
		// Gender 1 picks icon_filter and any other value the other icon; onResume repeats this
		// choice each time the screen returns.
		if(ChannelSelection.getGender() == 1)
		{
			toggleButton.setImageResource(R.drawable.icon_filter);
		}
		else
		{
			toggleButton.setImageResource(R.drawable.icon_filter_android_3112);
		}
		
		toggleButton.setOnClickListener(new ToggleClickListener(this));
		
		filterView = (FilterView) findViewById(R.id.filterView);
		
		if(goodsList == null)
		{
			// Falls back to the cached filter data when no list is set yet; a null parse result
			// leaves goodsList null.
			setGoodsList(AppState.parseFilterData(AppState.loadFilterCache()), false);
		}
		
		// 设置相似商品列表偏移
		goodsView.setOffset(calcFilterHeight());

		// The panel takes three quarters of the screen width and the list offset as height, here
		// even when the offset is 0.
		ViewGroup.LayoutParams params = filterView.getLayoutParams();
		params.width = AppUtil.getScreenWidth() * 3 / 4;
		params.height = goodsView.getOffset();

		// The pivot sits 22 dp in from the panel's right edge, at its top. Example: width 810 px
		// and offset 66 px give fromX = 1 - 66/810 ≈ 0.92.
		int offset = DensityUtils.dpToPx(22f);
		float fromX = 1 - (float) offset / (float) params.width;
		showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0);
		showAnimation.setDuration(200);
		// The show keeps its end state; the hide does not, since animateFilter sets the panel
		// GONE.
		showAnimation.setFillAfter(true);

		hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0);
		hideAnimation.setDuration(200);
		hideAnimation.setFillAfter(false);

		// The list is given the panel width and this activity as its context.
		goodsView.setSliderWidth(params.width);
		goodsView.setContext(this);
		
		if(goodsList == null)
		{
			setGoodsList(AppState.parseFilterData(AppState.loadFilterCache()), false);
		}
		
		filterView.setFilterData(goodsList, goodsCount);
		// Created only here, after the first setGoodsList call, then set on the panel.
		filterCallback = new FilterCallbackImpl(this);
		filterView.setListener(filterCallback);
		
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(promotionFragment == null)
		{
			// On a fresh activity the field is null, so the fragment is made, added to its
			// container and given type 2 before the transaction commits.
			promotionFragment = (PromotionFragment) Fragment.instantiate(this, PromotionFragment.class.getName(), null);
			transaction.add(R.id.comment_fragment_container, promotionFragment);
			promotionFragment.setType(2);
		}
		else
		{
			transaction.show(promotionFragment);
		}
		transaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes an open panel and is consumed; every other key, and back with the panel
		// shut, goes to the base class.
		boolean consumed = false;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && filterOpen)
		{
			// 筛选面板拦截返回按钮事件
			animateFilter(false);
			consumed = true;
		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	
	@Override
	protected void onPause()
	{
		// Pending button and dismiss tasks are dropped so neither runs while paused, and both
		// animations are stopped.
		mRequestHandler.removeCallbacks(refreshTask);
		mRequestHandler.removeCallbacks(dismissTask);
		
		if(hideAnimation != null)
		{
			hideAnimation.cancel();
		}
		
		if(showAnimation != null)
		{
			showAnimation.cancel();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Hides the floating button and brings it back after 2000 ms each time the screen returns.
		restartButtonTimer(2000);
		
		if(ChannelSelection.getGender() == 1)
		{
			toggleButton.setImageResource(R.drawable.icon_filter);
		}
		else
		{
			toggleButton.setImageResource(R.drawable.icon_filter_android_3112);
		}
	}

	/** Closes the filter panel if it is open. */
	static class DismissTask implements Runnable
	{
		private final SimilarGoodsActivity activity;

		DismissTask(SimilarGoodsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			// Has no effect when the panel is already closed.
			if (activity.filterOpen)
			{
				activity.animateFilter(false);
			}
		}
	}

	/** Posted by restartButtonTimer: the floating filter button comes back once the delay is over. */
	static class RefreshTask implements Runnable
	{
		private final SimilarGoodsActivity activity;

		RefreshTask(SimilarGoodsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			activity.setButtonVisible(true);
		}
	}

	/** The floating filter button opens or closes the filter panel. */
	static class ToggleClickListener implements View.OnClickListener
	{
		private final SimilarGoodsActivity activity;

		ToggleClickListener(SimilarGoodsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.toggleFilter();
		}
	}

	/**
	 * The filter panel changed: its data becomes the list's; a confirmed change closes the panel
	 * and loads the similar goods again with it.
	 */
	static class FilterCallbackImpl implements FilterListener
	{
		private final SimilarGoodsActivity activity;

		FilterCallbackImpl(SimilarGoodsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onFilterChanged(FilterData data, int key, boolean submit)
		{
			// The panel's data replaces the list as is, with no selections carried over from the
			// old list.
			activity.setGoodsList(data, false);
			if (submit)
			{
				// Only a submitted change closes the panel and refreshes the fragment; other
				// changes just update the data.
				activity.animateFilter(false);
				if (activity.promotionFragment != null)
				{
					activity.promotionFragment.refresh();
				}
			}
		}
	}
}
