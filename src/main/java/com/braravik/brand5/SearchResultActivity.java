/*
 * Search screen that swaps between a suggestion page (pageState 0) and a results page (pageState
 * 1), each backed by a fragment created lazily in its own container. The query lives in the static
 * searchText, which afterTextChanged updates on every edit. search() either refreshes the results
 * fragment or stores the query in the intent and switches pages. A filter panel shows FilterData
 * loaded from AppState's cache. It is sized from its item count and scales in and out near its
 * top-right corner, and its listener writes the chosen data back and searches again. Keyboard
 * hiding is delayed through runnables posted on the inherited mRequestHandler.
 */
package com.braravik.brand5;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.FilterItem;
import com.braravik.brand5.fragment.SearchSuggestionFragment;
import com.braravik.brand5.fragment.SearchTabFragment;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.util.ChannelSelection;
import com.fenvolin.lib.log.LogConfig;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.view.FilterListener;
import com.braravik.brand5.view.FilterView;
import com.braravik.brand5.view.SearchView;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.utils.UiUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果页。搜索结果用{@link SearchTabFragment}实现。搜索提示页用{@link SearchSuggestionFragment}实现。另外提供搜索框管理供提示页、结果页调用。
 */
public class SearchResultActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * Separate from mRequestHandler, so the keyboard task posted in onWindowFocusChanged is not
	 * removed by onPause.
	 */
	private Handler handler = new Handler();
	public int pageState = -1; // 0 建议 1 结果

	/**
	 * Static, so the query outlives this instance and is shared by every instance of the screen.
	 * lastSearchText records the query the current results fragment was built for.
	 */
	public static String searchText = ""; // 当前检索文本
	private String lastSearchText = "";

	private View clearButton;
	private Button actionButton;
	private SearchSuggestionFragment suggestionFragment = null;
	SearchTabFragment resultFragment = null;
	EditText searchInput;
	public boolean canShowSuggestions = true;
	public ImageView backButton = null;
	public ImageView voiceButton = null;

	private View suggestionContainer;
	View resultContainer;

	// 搜索筛选弹框控制
	private SearchView searchView = null;
	private boolean filterShown = false;
	private FilterView filterView = null;
	// 搜索筛选数据
	protected FilterData searchData = null;
	/**
	 * Recomputed by setSearchData through AppState.computeFilterKey and handed to FilterView
	 * together with the data.
	 */
	protected int filterOffset = 0;

	protected FilterListener filterListener;

	private ScaleAnimation showAnimation = null;
	private ScaleAnimation hideAnimation = null;

	private Resources resources = null;
	/**
	 * Both heights are cached by computeFilterHeight; 0 means not yet read from resources.
	 */
	private int filterBaseHeight = 0;
	private int filterRowHeight = 0;

	public ImageView clearIcon = null;

	/**
	 * Calls hideSuggestionsDelayed, which hides the clear icon and schedules hideKeyboardTask one
	 * second later. Posted 200 ms out by search(), the keyboard hide therefore lands about 1.2 s
	 * after the tap.
	 */
	private Runnable hideSuggestionsTask = new Runnable() {

		@Override
		public void run() {
			hideSuggestionsDelayed(1000); // 1s
		}
	};

	Runnable clearSuggestionsTask = new Runnable() {

		@Override
		public void run() {

		}
	};

	private Runnable hideKeyboardTask = new Runnable() {
		@Override
		public void run() {
			hideKeyboard();
		}
	};

	/**
	 * Only web-search and search actions are handled. Their result is written into this activity's
	 * own intent as "to_search_result" and "searchKey", which onCreate reads afterwards, so this
	 * must run before those reads.
	 */
	private void handleIntent(Intent intent) {
		if (TextUtils.equals(Intent.ACTION_WEB_SEARCH, intent.getAction())
				|| TextUtils.equals(Intent.ACTION_SEARCH, intent.getAction())) {
			String searchKey = intent.getStringExtra(SearchManager.QUERY);

			// An empty query sends the screen to suggestions. The tracking event below still
			// fires, logging "null" when the extra was missing.
			if (TextUtils.isEmpty(searchKey)) {
				getIntent().putExtra("to_search_result", false);
			} else {

				// Long queries are cut: a 25-character query keeps its first 20 characters.
				if (searchKey.length() > 20) {
					searchKey = searchKey.substring(0, 20);
				}

				getIntent().putExtra("to_search_result", true);
				getIntent().putExtra("searchKey", searchKey);
				EventLogger.logEvent("web_search");
			}

			// 事件
			new EventTracker().track("search", "externalSearch", "" + searchKey, "", true, true);

		}
	}

	/**
	 * 切换建议页/结果页
	 * 
	 * @param page
	 */
	private void showPage(int page) {

		// A request for the page already shown does nothing. pageState starts at -1, so the first
		// call from onCreate always runs.
		if (pageState == page) {
			return;
		}

		if (page == 0) {
			// 显示建议页

			resultContainer.setVisibility(View.GONE);
			suggestionContainer.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);

			searchInput.setCursorVisible(true);

			actionButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);

			// The suggestion fragment is created and added to search_content on the first switch
			// only; later switches just show the keyboard.
			if (suggestionFragment == null) {
				android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
				suggestionFragment = (SearchSuggestionFragment) Fragment.instantiate(SearchResultActivity.this,
						SearchSuggestionFragment.class.getName(), null);

				if (!TextUtils.isEmpty(searchText)) {
					suggestionFragment.setKeyword(searchText);
				}

				trans.add(R.id.search_content, suggestionFragment,
						"tag_fragment_search_suggestion_fragment");
				trans.commit();
			} else {
				// 显示输入法
				UiUtil.showKeyboardDelayed(this, searchInput);
			}

			// 从结果模式返回，立即再次检索
			try {
				// Runs in both branches, so a freshly added fragment also receives the box's
				// current text. Any exception is printed and the switch carries on.
				String query = searchInput.getText().toString();
				suggestionFragment.setKeywordDelayed(query);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			// Hides the clear icon and schedules the keyboard to hide after one second.
			hideSuggestionsDelayed(1000);

			resultContainer.setVisibility(View.VISIBLE);
			suggestionContainer.setVisibility(View.GONE);
			clearButton.setVisibility(View.INVISIBLE);

			searchInput.setCursorVisible(false);

			// 显示结果页
			actionButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);

			// Filter data is reloaded from the cache without preserving selections, so entering
			// the results page resets the panel's choices.
			setSearchData(AppState.parseFilterData(AppState.loadFilterCache()), false);

			android.support.v4.app.FragmentTransaction trans;

			// 同一个搜索词不重新切换fragment
			if (resultFragment == null || !lastSearchText.equals(searchText)) {
				trans = getSupportFragmentManager().beginTransaction();

				// The old fragment is removed in the same transaction that adds the new one, so
				// the container never holds two results fragments.
				if (resultFragment != null) {
					trans.remove(resultFragment);
					resultFragment = null;
				}

				resultFragment = (SearchTabFragment) Fragment.instantiate(SearchResultActivity.this,
						SearchTabFragment.class.getName(), null);

				trans.add(R.id.result_content, resultFragment, "tag_fragment_search_result_fragment");
				trans.commit();
				// its pages list search results (type 1) by themselves on this screen (PromotionFragment)
			} else {
				// 同一词检索，直接刷新
				resultFragment.refreshPromotions();
			}

			lastSearchText = searchText;

			// Command words, compared ignoring case, act after the switch: "@id@" toasts the
			// channel name, and "@debug@" and "@release@" turn LogConfig logging on and off.
			if (searchText.equalsIgnoreCase("@id@")) {
				Toast.makeText(AppUtil.getAppContext(), ChannelSelection.getChannelName(), Toast.LENGTH_LONG).show();
			}else if (searchText.equalsIgnoreCase("@debug@")) {
				LogConfig.setEnabled(true);
			} else if (searchText.equalsIgnoreCase("@release@")) {
				LogConfig.setEnabled(false);
			}

		}

		// Set last, so the early-return check and the branches above all see the previous page.
		pageState = page;

	}

	/**
	 * 设置筛选栏显示状态
	 * 
	 * @param shown
	 */
	private void setFilterShown(boolean shown) {
		// Stored first, because setClearVisible, reached through hideSuggestionsDelayed below,
		// reads it and hides the clear icon while the panel is open.
		filterShown = shown;
		searchView.setHitTestEnabled(filterShown);
		searchView.updateHitRects(false);

		hideSuggestionsDelayed(1000);

		if (filterShown) {
			filterView.setFilterData(searchData, filterOffset);

			// 根据布局和筛选项数量设置高度和偏移
			searchView.setOffset(computeFilterHeight());

			// The panel takes three quarters of the screen width, for example 810 px on a 1080 px
			// screen. The height follows the offset only when it is positive, so with no filter
			// items the previous height stays.
			ViewGroup.LayoutParams params = filterView.getLayoutParams();
			int screenWith = AppUtil.getScreenWidth();
			params.width = screenWith * 3 / 4;

			// 设置高度
			int offset = searchView.getOffset();
			if (offset > 0) {
				params.height = offset;
			}

			// The opposite animation is cancelled before the new one starts, so a quick toggle
			// doesn't leave both running on the view.
			if (hideAnimation != null) {
				hideAnimation.cancel();
			}
			if (showAnimation != null) {
				filterView.setAnimation(showAnimation);
				showAnimation.startNow();
			}

		} else {
			if (showAnimation != null) {
				showAnimation.cancel();
			}
			if (hideAnimation != null) {
				filterView.setAnimation(hideAnimation);
				hideAnimation.startNow();
			}

		}

		// In both directions, the keyboard is hidden and visibility switched right after the
		// animation starts.
		AppState.hideSoftInput(AppUtil.getAppContext(), filterView);
		filterView.setVisibility(filterShown ? View.VISIBLE : View.GONE);
	}

	private void clearInput() {
		searchInput.setText("");
	}

	/**
	 * An empty query only schedules the delayed hide. On the results page the fragment is
	 * refreshed in place. Otherwise the query goes into the intent's searchKey extra and
	 * showPage(1) runs, building a new fragment when the query changed.
	 */
	private void search() {

		UiUtil.hideKeyboard(this);

		if (TextUtils.isEmpty(searchText)) {

			mRequestHandler.removeCallbacks(hideSuggestionsTask);
			mRequestHandler.postDelayed(hideSuggestionsTask, 200); // 0.2s

		} else {
			if (pageState == 1) {

				if (resultFragment != null) {
					resultFragment.refreshPromotions();
				}

			} else {
				getIntent().putExtra("searchKey", searchText);
				showPage(1);
			}
		}
	}

	public void onFilterClick() {

		// Tracked on every click, even before filterView has been found; toggling needs
		// filterView.
		new EventTracker().track("open", "searchFilter", "", "", true, false);
		EventLogger.logEvent("onclick_button_2");
		if (filterView != null) {
			boolean showFilter = !filterShown;
			setFilterShown(showFilter);
		}
	}

	/**
	 * Removing the pending callback first means repeated calls push the keyboard hide back instead
	 * of stacking several.
	 */
	public void hideSuggestionsDelayed(int delay) {
		setClearVisible(false);
		mRequestHandler.removeCallbacks(hideKeyboardTask);
		mRequestHandler.postDelayed(hideKeyboardTask, delay);
	}

	/**
	 * 供外部设置搜索数据，可保留已经筛选的情况
	 * 
	 * @param searchData
	 * @param preserve
	 *            true 保留当前的选择，false 不保留
	 */
	public void setSearchData(FilterData searchData, boolean preserve) {
		// A null argument is ignored, keeping the current data.
		if (searchData == null) {
			return;
		}

		if (preserve) {
			if (this.searchData != null && this.searchData.items != null && searchData.items != null) {

				// 构建旧的选择表
				Map<Object, Boolean> oldChecked = new HashMap<Object, Boolean>();
				for (int i = 0; i < this.searchData.items.size(); i++) {
					oldChecked.put(this.searchData.items.get(i).id,
							this.searchData.items.get(i).selected);
				}

				for (int i = 0; i < searchData.items.size(); i++) {
					if (oldChecked.containsKey(searchData.items.get(i).id)) {
						searchData.items.get(i).selected = oldChecked
								.get(searchData.items.get(i).id);
					}
				}
			}

			// 保留选中的排序
			if (this.searchData != null) {
				searchData.radio = this.searchData.radio;
			}

		}

		this.searchData = searchData;
		filterOffset = AppState.computeFilterKey(this.searchData);

		// Reattached on every call. In onCreate, filterListener is still null during the earlier
		// calls, so the setListener at the end of onCreate is what first attaches it.
		if (filterView != null) {
			filterView.setListener(filterListener);
		}
	}

	public void setSearchText(String text) {
		searchText = text;

		if (searchInput != null) {
			// Setting the text fires afterTextChanged, which assigns searchText again and, on the
			// results page, runs search().
			searchInput.setText(searchText);
			searchInput.setSelection(searchText.length()); // 设置光标位置
		}
	}

	public void setClearVisible(boolean visible) {
		// The clear icon shows only on the results page with the filter panel closed; otherwise it
		// is hidden whatever visible says.
		if (resultContainer.getVisibility() == View.VISIBLE && !filterShown) {
			if (visible) {
				clearIcon.setVisibility(View.VISIBLE);
			} else {
				clearIcon.setVisibility(View.GONE);
			}
		} else {
			clearIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		// An empty box labels the action button as cancel, otherwise as search. onClick handles
		// both labels by calling search().
		if (TextUtils.isEmpty(s.toString())) {
			actionButton.setText("取消");
		} else {
			actionButton.setText("搜索");
		}

		// Also fires for programmatic setText, so the setText in onCreate, which runs after
		// showPage, triggers search() straight away when the results page is shown.
		searchText = s.toString();

		if (pageState == 0) {
			if (TextUtils.isEmpty(s.toString())) {
				clearButton.setVisibility(View.INVISIBLE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}

			if (suggestionFragment == null) {
				suggestionFragment = new SearchSuggestionFragment();
			}
			suggestionFragment.setKeywordDelayed(searchText);

		} else {
			// On the results page every edit searches again: an empty box schedules the hide, and
			// any other text refreshes the results fragment.
			search();
		}

	}

	/**
	 * 隐藏键盘并延迟执行任务
	 */
	public void searchDelayed() {

		// Same as an empty-query search: the keyboard is hidden now, and hideSuggestionsTask is
		// rescheduled 200 ms later, replacing any pending one.
		UiUtil.hideKeyboard(this);

		mRequestHandler.removeCallbacks(hideSuggestionsTask);
		mRequestHandler.postDelayed(hideSuggestionsTask, 200); // 0.2s
	}

	public void setInputText(String text) {
		if (text != null) {
			searchInput.setText(text);
			searchInput.setSelection(text.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void hideKeyboard() {
		UiUtil.hideKeyboard(this);
	}

	public FilterData getSearchData() {
		return this.searchData;
	}

	public boolean isClearVisible() {
		return clearIcon.getVisibility() == View.VISIBLE;
	}

	// R.id.action_button 点击"搜索"触发的函数处理。等同于按下回车按钮。
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.clear_button:
			clearInput();
			break;
		case R.id.action_button:
			// 阻止输入时提示页
			canShowSuggestions = false;
			search();
			break;

		case R.id.filter_button:
			onFilterClick();
			break;
		case R.id.voice_button:
			searchDelayed();
			break;

		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		
		// Runs before the layout is set, so the extras it writes decide the first page below.
		handleIntent(getIntent());
		
		setContentView(R.layout.activity_search_panel);
		
		searchView = (SearchView) findViewById(R.id.search_outter);
		
		searchInput = (EditText) findViewById(R.id.search_input);
		actionButton = (Button) findViewById(R.id.action_button);
		// backButton holds the filter_button view, so its clicks reach the filter_button case in
		// onClick and toggle the panel.
		backButton = (ImageView) findViewById(R.id.filter_button);
		voiceButton = (ImageView) findViewById(R.id.voice_button);
		clearButton = findViewById(R.id.clear_button);
		
		clearButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
		
		suggestionContainer = findViewById(R.id.search_content);
		
		resultContainer = findViewById(R.id.result_content);
		
		clearIcon = (ImageView) findViewById(R.id.clear_input);
		// Gender 1 picks the del_normal icon; onResume repeats the same choice.
		if(ChannelSelection.getGender() == 1){
			clearIcon.setImageResource(R.drawable.del_normal);
		}else{
			clearIcon.setImageResource(R.drawable.search_icon_banish_normal);
		}
		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInput();
			}
		});
		
		//如果需要设置对应的搜索词，展示结果
		if(getIntent().getBooleanExtra("to_search_result", false))
		{
			showPage(1);
		}
		else
		{
			showPage(0);
		}
		
		//取搜索框目前的输入内容
		String searchKey = getIntent().getStringExtra("searchKey");
		
		if(searchKey == null )
		{
			searchKey = "";
		}
		
		// A missing searchKey has become empty here. Setting it fills searchText through
		// afterTextChanged.
		searchInput.setText(searchKey);
		searchInput.setSelection(searchKey.length());
		
		searchInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 若内容为空且处于结果页，切换到建议模式
				if (TextUtils.isEmpty(searchInput.getText().toString())) {
					if (pageState == 1) {
						showPage(0);
					}
				}
			}
		});
		
		filterView = (FilterView) findViewById(R.id.filter_view);
		
		// Filter data is loaded before sizing, because computeFilterHeight counts its items.
		if (searchData == null) {
			setSearchData(AppState.parseFilterData(AppState.loadFilterCache()), false);
		}

		// 设置offset高度和浮动窗高度

		// 根据布局和筛选项数量设置高度和偏移
		searchView.setOffset(computeFilterHeight());

		// The height is the computed offset, which is 0 when there are no filter items.
		ViewGroup.LayoutParams filterParams = filterView.getLayoutParams();
		int screenWith = AppUtil.getScreenWidth();
		filterParams.width = screenWith * 3 / 4;
		filterParams.height = searchView.getOffset();

		// 设置动画
		float widgetWidth = DensityUtils.dpToPx(22);
		// The pivot x sits 22 dp in from the panel's right edge, and the pivot y is at its top.
		// With an 810 px panel and 22 dp at 66 px, the ratio is 1 - 66/810 ≈ 0.92.
		float widgetWidthRatio = 1 - widgetWidth / (float) filterParams.width;

		// 筛选布局动画视觉效果
		showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, widgetWidthRatio,
				Animation.RELATIVE_TO_SELF, 0);
		showAnimation.setDuration(200);
		// The show animation keeps its full final scale. The hide one does not hold its end state,
		// and setFilterShown sets the view GONE as it starts.
		showAnimation.setFillAfter(true);

		hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, widgetWidthRatio,
				Animation.RELATIVE_TO_SELF, 0);
		hideAnimation.setDuration(200);
		hideAnimation.setFillAfter(false);

		searchView.setSliderWidth(filterParams.width);
		searchView.setContext(this);

		if (searchData == null) {
			setSearchData(AppState.parseFilterData(AppState.loadFilterCache()), false);
		}

		// Initial contents only; setFilterShown passes the latest data and offset again on every
		// opening.
		filterView.setFilterData(searchData, filterOffset);

		filterListener = new FilterListener() {

			/**
			 * The panel's data becomes the search's; a confirmed change closes the panel and
			 * searches again (onFilterChanged(true)).
			 */
			@Override
			public void onFilterChanged(FilterData data, int key, boolean submit) {
				setSearchData(data, false);
				if (submit) {
					onFilterChanged(true);
				}
			}

			// Closing this way leaves the data as it is and does not search.
			public void onBack() {
				setFilterShown(false);
			}

			public void onFilterChanged(boolean needRefresh) {

				setFilterShown(false);

				if (needRefresh) {
					new EventTracker().track(EventTracker.SEARCH, EventTracker.FILTER_RESULT, "" + searchText + "/"
							+ searchData.getFilterText(), "", true, false);
					search();
				}
			}

			public void onFilterItemClick(FilterItem item) {

				if (item != null) {
					new EventTracker().track(EventTracker.SEARCH, EventTracker.FILTER_ITEM, "" + searchText
							+ "/" + item.id + "/" + item.label + "/" + item.selected, "", false, false);
				}

			}
		};
		filterView.setListener(filterListener);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Enter (IME_NULL) or the keyboard's search action starts a search only for a non-empty
		// query. Otherwise false leaves the event to default handling.
		if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
				&& !TextUtils.isEmpty(searchText)) {

			search();
			return true;
		}
		return false;
	}

	/**
	 * Items are laid out three to a row, so rows round up: 7 items give (7+2)/3 = 3 rows, and the
	 * height is the base plus 3 row heights. The base is grid_category plus 116 dp. No data or no
	 * items gives 0.
	 */
	private int computeFilterHeight() {

		if (resources == null) {
			resources = AppUtil.getAppContext().getResources();
		}

		if (filterBaseHeight == 0) {
			filterBaseHeight = (int) resources.getDimension(R.dimen.grid_category) + DensityUtils.dpToPx(116);
		}

		if (filterRowHeight == 0) {
			filterRowHeight = (int) resources.getDimension(R.dimen.grid_cate_column);
		}

		int height = 0;

		if (searchData != null && searchData.items != null) {
			int count = searchData.items.size();
			if (count > 0) {
				int rows = (count + 2) / 3;
				height = filterBaseHeight + rows * filterRowHeight;
			}
		}

		return height;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 返回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && filterShown) {

			setFilterShown(false);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pending keyboard hides are removed so none fire while paused, and both panel animations
		// are stopped.
		mRequestHandler.removeCallbacks(hideKeyboardTask);
		mRequestHandler.removeCallbacks(clearSuggestionsTask);

		if (hideAnimation != null) {
			hideAnimation.cancel();
		}
		if (showAnimation != null) {
			showAnimation.cancel();
		}

		super.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();
		// The delayed keyboard hide, the clear icon state and its image are reapplied on every
		// return.
		hideSuggestionsDelayed(1000);

		if(ChannelSelection.getGender() == 1){
			clearIcon.setImageResource(R.drawable.del_normal);
		}else{
			clearIcon.setImageResource(R.drawable.search_icon_banish_normal);
		}

		// A panel left open is laid out and animated again on the results page, but closed on the
		// suggestion page.
		if (this.filterShown) {
			if (pageState == 0) {
				this.setFilterShown(false);
			} else {
				this.setFilterShown(true);
			}

		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {

			// Shows the keyboard 200 ms after the window gains focus, but only when AppState
			// reports it hidden.
			Runnable showKeyboardTask = new Runnable() {
				@Override
				public void run() {
					if (!AppState.isKeyboardShown(SearchResultActivity.this, searchInput)) {
						UiUtil.showKeyboardDelayed(SearchResultActivity.this, searchInput);
					}
				}
			};

			handler.postDelayed(showKeyboardTask, 200);
		}
	}
}
