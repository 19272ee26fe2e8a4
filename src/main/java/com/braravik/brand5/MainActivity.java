/*
 * Runs the app's main screen: a sliding channel menu sits behind, and in front is either the goods
 * content (a search list, a theme list or a hot-brands list under an optional ad pager), the
 * favorites or the settings. Screens are swapped by hiding and showing fragments that are each
 * created once. The pair mainJumpType/mainJumpSubType records which screen is in front, and most
 * methods branch on it; onCreate picks it from the launch intent and the current ChannelSelection
 * category, and menu picks change it later. A filter panel scales out from a floating button, and
 * its FilterData feeds the search list, which reloads when a change is confirmed. The request
 * listeners, click listeners and timed Runnables are static nested classes holding this activity;
 * the timed ones run on mRequestHandler, and onPause removes each of them.
 */
package com.braravik.brand5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.core.CacheManager;
import com.braravik.brand5.fragment.FavoriteFragment;
import com.braravik.brand5.fragment.PromotionFragment;
import com.braravik.brand5.fragment.SearchTabFragment;
import com.braravik.brand5.fragment.SettingFragment;
import com.braravik.brand5.fragment.ThemeFragment;
import com.fenvolin.lib.log.LoggerFactory;
import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.api.CategoryListener;
import com.braravik.brand5.api.InitListener;
import com.braravik.brand5.api.InitRequest;
import com.braravik.brand5.api.CategoryRequest;
import com.braravik.brand5.utils.AppUpdater;
import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.utils.DensityUtils;
import com.fenvolin.lib.log.LogConfig;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.slidingactivity.SlidingActivity;
import com.braravik.brand5.slidingactivity.SlidingMenu;
import com.braravik.brand5.view.AdvertiseAdapter;
import com.braravik.brand5.view.AdvertiseViewPager;
import com.braravik.brand5.view.ControlView;
import com.braravik.brand5.view.FilterListener;
import com.braravik.brand5.view.FilterView;
import com.braravik.brand5.view.MainView;
import com.braravik.brand5.view.PromotionContentView;
import com.braravik.brand5.view.OnChannelSelectedListener;
import com.braravik.brand5.utils.EventLogger;

import java.util.HashMap;

/**
 * Members used here but not declared in this class (mRequestHandler, logger, mComeFrom,
 * sliderRatio, getSlidingMenu, toggle, showContent, setBehindContentView) are inherited from
 * SlidingActivity or a class above it.
 */
public class MainActivity extends SlidingActivity {

	/**
	 * Which screen is in front: 0 goods content, 1 favorites, 2 settings. showMainTab writes it,
	 * and the touch, badge, back-key and float-button rules all test it.
	 */
	int mainJumpType = 0;
	/**
	 * Within goods content: 0 search list, 1 theme list, 2 hot-brands list. It is -1 while
	 * favorites or settings is in front, so hideOtherFragments matches none of the three list
	 * fragments and hides them all.
	 */
	int mainJumpSubType = 0;

	private TextView titleText = null;
	private ImageView searchButton = null;
	private ImageView menuButton = null;
	private Button actionButton;
	PromotionContentView promotionView = null;
	private AdvertiseViewPager advertiseViewPager = null;
	private FrameLayout favoriteContainer = null;
	private FrameLayout settingContainer = null;

	boolean hasAdvertise = false;

	SearchTabFragment searchTabFragment = null;
	/**
	 * Each *Shown flag mirrors whether its fragment was last shown, so hideOtherFragments adds a
	 * hide only for a fragment that is actually visible.
	 */
	private boolean searchTabShown = false;

	private FavoriteFragment favoriteFragment = null;
	private boolean favoriteShown = false;

	private SettingFragment settingFragment = null;
	private boolean settingShown = false;

	ThemeFragment themeFragment = null;
	private boolean themeShown = false;

	// the hot-brands channel (HOT_CHANNEL -1000): its goods as a theme list
	private ThemeFragment trademarkFragment = null;
	private boolean trademarkShown = false;

	/**
	 * Set only from the result of setupAdvertise. It stays false when no ads are cached or setup
	 * threw, so showMainContent and IdleTask try again later.
	 */
	boolean adsLoaded = false;

	FilterView filterView = null;
	ControlView controlView = null;
	protected FilterData filterData = null;
	protected int selectedCount = 0;

	boolean reserved = false;

	private MainView mainView = null;

	/**
	 * setFilterVisible is the only writer. While this is true the float button is forced hidden
	 * and the back key closes the panel first.
	 */
	boolean filterVisible = false;

	private ScaleAnimation showAnimation = null;
	private ScaleAnimation hideAnimation = null;

	private Resources resources = null;

	/**
	 * Pixel heights that calcFilterHeight reads once from resources; 0 means not read yet.
	 */
	private int filterHeaderHeight = 0;
	private int filterItemHeight = 0;

	/**
	 * Only 0 or 1. A value of 1 means the exit toast was shown and the next back press exits;
	 * ExitResetTask, onPause and any non-back key put it back to 0.
	 */
	public int exitPressCount = 0;

	public ImageView floatButton = null;
	public ImageView promptIcon = null;

	/**
	 * Each of these listeners and tasks is built at field initialisation and holds this activity.
	 * The Runnables are removed from mRequestHandler by reference, so these single instances must
	 * be the ones that are posted.
	 */
	protected CategoryListener dataListener = new MainCategoryListener(this);

	private InitListener stateListener = new MainInitListener(this);

	private Runnable hideFilterTask = new HideFilterTask(this);

	private Runnable exitResetTask = new ExitResetTask(this);

	Runnable refreshTask = new RefreshTask(this);

	/**
	 * Written from outside this class. DelayedTask and PendingTask turn it into the visible prompt
	 * icon and clear it.
	 */
	public boolean pendingPrompt = false;
	Runnable pendingTask = new PendingTask(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The badge flag is cleared on each creation; refreshNewVersionBadge reads it back when
		// deciding whether to show the badge.
		PrefUtils.putBoolean("has_new_version", false);
		InitRequest.setListener(stateListener);
		setContentView(R.layout.activity_main);
		findViewById(R.id.main_title_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.main_tab_layout).setVisibility(View.GONE);

		mainView = (MainView) findViewById(R.id.mainView);

		titleText = (TextView) findViewById(R.id.titleText);
		searchButton = (ImageView) findViewById(R.id.searchButton);
		menuButton = (ImageView) findViewById(R.id.menuButton);
		actionButton = (Button)findViewById(R.id.actionButton);

		floatButton = (ImageView)findViewById(R.id.filterButton);
		// Gender 1 gets one float-button image and every other value gets the other. onResume
		// repeats this, so a change made on another screen shows when the user comes back.
		if (ChannelSelection.getGender() == 1) {
			floatButton.setImageResource(R.drawable.listpage_filtertypeselectbutton_man);
		} else {
			floatButton.setImageResource(R.drawable.listpage_filtertypeselectbutton_woman);
		}
		floatButton.setOnClickListener(new FloatButtonClickListener(this));

		promptIcon = (ImageView)findViewById(R.id.promptIcon);
		setPromptVisible(PrefUtils.getBoolean("should_show_new_prompt", true));
		promptIcon.setOnClickListener(new PromptClickListener(this));

		// Hides the float button for the first second. HideFilterTask then shows it, but only if
		// the search list is in front and the panel is closed.
		hideFilterDelayed(1000);

		searchButton.setOnClickListener(new SearchClickListener(this));
		menuButton.setOnClickListener(new MenuClickListener(this));

		promotionView = (PromotionContentView) findViewById(R.id.promotionContentView);
		advertiseViewPager = (AdvertiseViewPager) this.findViewById(R.id.ads);
		favoriteContainer = (FrameLayout) findViewById(R.id.favorite_container);
		settingContainer = (FrameLayout) findViewById(R.id.setting_container);
		
		filterView = (FilterView)findViewById(R.id.fv_filter_id);

		// The cached filter data is parsed before the panel is sized, because calcFilterHeight
		// takes its height from the item count. setFilterData ignores a null parse result, leaving
		// filterData null and the height 0.
		if (filterData == null) {
			setFilterData(AppState.parseFilterData(AppState.loadFilterCache()), false);
		}
		mainView.setOffset(calcFilterHeight());

		ViewGroup.LayoutParams lps = filterView.getLayoutParams();
		// The panel is three quarters of the screen wide; for example, a 1080 px screen gives 810
		// px.
		lps.width = AppUtil.getScreenWidth() * 3/4;
		lps.height = mainView.getOffset();

		// The scale pivot is a fraction of the panel width: 22 dp in from the right edge, at the
		// top. With 810 px and 22 dp = 66 px, 1 - 66/810 ≈ 0.92, so the panel grows from that
		// point and shrinks back into it.
		float position = 1.f - (float)DensityUtils.dpToPx(22.f)/lps.width;

		showAnimation = new ScaleAnimation(0.f, 1.f, 0.f, 1.f, Animation.RELATIVE_TO_SELF, position, Animation.RELATIVE_TO_SELF, 0.f);
		showAnimation.setDuration(200);
		showAnimation.setFillAfter(true);

		hideAnimation = new ScaleAnimation(1.f, 0.f, 1.f, 0.f, Animation.RELATIVE_TO_SELF, position, Animation.RELATIVE_TO_SELF, 0.f);
		hideAnimation.setDuration(200);
		// Only the show animation keeps its end state. After hiding, setFilterVisible makes the
		// view INVISIBLE, so no final frame needs to be kept.
		hideAnimation.setFillAfter(false);

		mainView.setSliderWidth(lps.width);
		mainView.setContext(this);

		filterView.setFilterData(filterData, selectedCount);
		filterListener = new MainFilterListener(this);
		filterView.setListener(filterListener);

		controlListener = new MainChannelListener(this);

		// Registered here and cleared in onDestroy, so category results reach MainCategoryListener
		// only while this activity exists.
		CategoryRequest.setListener(dataListener);
		initSlidingMenu();
		// handleJumpIntent may replace mainJumpType and the current category, so it must run
		// before showMainTab picks the screen from them.
		handleJumpIntent();

		showMainTab(mainJumpType);

		// Registers with the WeChat SDK. When the installed client reports an API level at or
		// above the check below, a flag in the "halfprice" preferences records that timeline
		// sharing is available.
		com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// minimum WeChat API level that supports sharing to the friend timeline
		if(api.getWXAppSupportAPI() >= 553779201) {
			SharedPreferences sp = getApplicationContext().getSharedPreferences("halfprice", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("weixinSupportShareFriendGroup", true);
			editor.commit();  
		}

		// Both values are in seconds, so the update check runs only when more than 172800 s have
		// passed since the stored cancel time.
		long cancelTime = PrefUtils.getLong("update_time_cancel_key_340");
		long time = System.currentTimeMillis()/1000;
		if (time - cancelTime > 60 * 60 * 24 * 2) {//距离上次用户取消更新提示超过一定时间（目前为两天）
			AppUpdater.checkUpdate(this);
		}

		AppContext.onMainCreated(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering the listeners stops the request classes from calling back into this
		// destroyed activity.
		mRequestHandler.removeCallbacks(refreshTask);
		InitRequest.setListener((InitListener) null);
		CategoryRequest.setListener((CategoryListener) null);

		CacheManager.clear();
		LoggerFactory.flushAll();

		// DestroyTask runs one second later on a fresh Handler, so none of the removals from
		// mRequestHandler touch it. It acts only if the activity was finishing.
		new Handler().postDelayed(new DestroyTask(this), 1000);
		logger.debug("MainTabsActivity ondestroy");
	}

	public boolean isTouchAllowed() {
		// && binds tighter than ||. Touch is allowed when the menu is closed and favorites is not
		// in front, or when favorites is in front and its fragment exists and is not in edit mode;
		// in that second case the menu state is not checked.
		boolean allowed = !getSlidingMenu().isMenuShowing() && mainJumpType != 1
				|| mainJumpType == 1 && favoriteFragment != null && !favoriteFragment.editMode;

		return allowed;
	}

	final void updateTitle() {
		Category category = ChannelSelection.getCurrentCategory();
		// Falls back to the fixed default title when there is no current category or it has no
		// name.
		if  (category == null || category.name == null) {
			setTitle("今日半价");
		}
		else {
			setTitle(category.name);
		}
	}

	/**
	 * Returns 0 when there is no filter data or no items. Otherwise the height is the cached
	 * header height (the resource plus 116 dp) plus one item height per row of three.
	 */
	private int calcFilterHeight() {
		if (resources == null) {
			resources = AppUtil.getAppContext().getResources();
		}
		if (filterHeaderHeight == 0) {
			filterHeaderHeight = (int)resources.getDimension(R.dimen.filter_header_height) + DensityUtils.dpToPx(116.f);
		}
		if (filterItemHeight == 0) {
			filterItemHeight = (int)resources.getDimension(R.dimen.filter_item_height);
		}
		int height = 0;
		if (filterData != null && filterData.items != null && filterData.items.size() > 0) {
			// Rounds up to whole rows of three: 7 items give (7+2)/3 = 3 rows, 6 give 2, and 1
			// gives 1.
			int rows = (filterData.items.size() + 2)/3;
			height = filterHeaderHeight + rows * filterItemHeight;

		}
		return height;
	}

	/**
	 * Hides the float button now and restarts a single pending HideFilterTask. Repeated calls keep
	 * pushing its return to msTime after the last call.
	 */
	public void hideFilterDelayed(int msTime) {
		setFloatButtonVisible(false);
		mRequestHandler.removeCallbacks(hideFilterTask);
		mRequestHandler.postDelayed(hideFilterTask, msTime);
	}

	protected OnChannelSelectedListener controlListener;

	protected FilterListener filterListener;
	/**
	 * A null data argument is ignored. With retainRadio set, selections are carried over by item
	 * id and the old radio value is kept; otherwise the new data replaces the old as it stands.
	 */
	public void setFilterData(FilterData data, boolean retainRadio) {
		if (data != null) {
			if (retainRadio) {
				//如果新数据retainRadio为true，并且选择数据不为null，则需要保留当前的选择状态
				if (filterData != null && filterData.items != null && data.items != null) {
					// Example: the old items are A (selected) and B, and the new items are A and
					// C. A comes out selected, and C keeps whatever its own data says. Ids that
					// appear twice keep the last old state seen.
					HashMap<String, Boolean> states = new HashMap<String, Boolean>();
					for (int i = 0; i < filterData.items.size(); i++)
						states.put(filterData.items.get(i).id, filterData.items.get(i).selected);
					for (int i = 0; i < data.items.size(); i++)
						if (states.containsKey(data.items.get(i).id))
							data.items.get(i).selected = states.get(data.items.get(i).id);
				}
				if (filterData != null)
					data.radio = filterData.radio;				
			}
			
			filterData = data;
			// selectedCount is recomputed from the new data so the panel receives a matching count
			// when it is next filled.
			selectedCount = AppState.computeFilterKey(filterData);

			if (filterView != null) {
				filterView.setListener(filterListener);
			}
		}
	}

	public void setTitle(String text) {
		// The fixed "0 goods selected" title is replaced by a plain prompt. With logging enabled,
		// " Debug" is appended to every title.
		if(text.equalsIgnoreCase("已选择0件商品")) {
			text = "选择商品";
		}
		if(LogConfig.isEnabled()) {
			text+=" Debug";
		}
		if (titleText != null) {
			titleText.setText(text);
		}
	}

	public void setMenuButtonVisible(boolean visible) {
		// A visible menu button pairs with touch mode 1, the mode set in initSlidingMenu and when
		// the panel closes. A hidden one pairs with mode 2, the mode used while the panel is open.
		if (visible) {
			menuButton.setVisibility(View.VISIBLE);
			getSlidingMenu().setTouchModeAbove(1);
		}
		else {
			menuButton.setVisibility(View.GONE);
			getSlidingMenu().setTouchModeAbove(2);
		}
	}

	/**
	 * Reports true only for goods content: on the search list it asks the current tab page when
	 * that page is a PromotionFragment, and on the theme or hot-brands list it asks that fragment.
	 * Every other case, and any exception, gives false.
	 */
	public boolean isScrollAtTop() {
		try{
			if (mainJumpType == 0) {
				if (mainJumpSubType == 0) {
					if (searchTabFragment != null) {
						android.support.v4.app.Fragment fragment = searchTabFragment.getTabStrip().getCurrentFragment();
						if (fragment instanceof PromotionFragment) {
							PromotionFragment promotionFragment = (PromotionFragment)fragment;
							return promotionFragment.isListAtTop();
						}
					}
				}
				else if (mainJumpSubType == 1) {
					if (themeFragment != null) {
						return themeFragment.isAtTop();
					}
				}
				else if (mainJumpSubType == 2){
					if(trademarkFragment != null){
						return trademarkFragment.isAtTop();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public Button getActionButton() {
		return actionButton;
	}

	public void setFloatButtonVisible(boolean visible) {
		// The visible argument counts only on the search list with the panel closed; in every
		// other state the button is forced GONE.
		if ((mainJumpType == 0 && mainJumpSubType == 0) && !filterVisible) {
			if (visible) {
				floatButton.setVisibility(View.VISIBLE);
			}
			else {
				floatButton.setVisibility(View.GONE);
			}
		}
		else {
			floatButton.setVisibility(View.GONE);
		}
	}

	public FilterData getFilterData() {
		return filterData;
	}

	public void setPromptVisible(boolean visible) {
		if (visible) {
			promptIcon.setVisibility(View.VISIBLE);
		}
		else {
			promptIcon.setVisibility(View.GONE);
		}
	}

	public void refreshNewVersionBadge(){
		boolean hasNew = PrefUtils.getBoolean("has_new_version", false);
		boolean hasOrderUpdate = PrefUtils.getBoolean("orderHasUpdate", false);
		// The badge is hidden while favorites is in edit mode. Otherwise it shows when either the
		// new-version flag or the order-update flag is set.
		if (mainJumpType == 1 && favoriteFragment != null && favoriteFragment.editMode) {
			findViewById(R.id.new_version_label).setVisibility(View.GONE);
		}
		else if (hasNew || hasOrderUpdate) {
			findViewById(R.id.new_version_label).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.new_version_label).setVisibility(View.GONE);
		}
		// controlView is created in initSlidingMenu during onCreate, so this must not be called
		// before that.
		controlView.updateRedDot();
	}

	public boolean isFloatButtonVisible() {
		return floatButton.getVisibility() == View.VISIBLE;
	}

	/**
	 * Values 0, 1 and 2 pass through unchanged; any other value comes back as 0.
	 */
	public int getJumpType() {
		int toMainTabType = 0;
		if (mainJumpType == 0) {
			toMainTabType = 0;
		} else if (mainJumpType == 1) {
			toMainTabType = 1;
		} else if (mainJumpType == 2) {
			toMainTabType = 2;
		}
		return toMainTabType;
	}

	public void reloadControl() {
		if (controlView != null) {
			controlView.syncSelection();
		}
	}

	public boolean isMenuCloseable() {
		boolean result = true;
		if (!getSlidingMenu().isMenuShowing()) {
			// Gives false only when the menu is hidden, the search list is in front and the
			// current category is of type CATEGORY with id "0". Every other state gives true.
			if (mainJumpType == 0 && mainJumpSubType == 0) {
				Category category = ChannelSelection.getCurrentCategory();
				if (category.type.equalsIgnoreCase("CATEGORY")
						&& category.id.equals("0")) {
					result = false;
				}
			}
		}
		return result;
	}

	public boolean isFavoriteSelecting() {
		// True only on the favorites tab when its fragment exists, is not being edited and reports
		// items on sale.
		return (mainJumpType == 1 && favoriteFragment != null
				&& !favoriteFragment.editMode && favoriteFragment.hasOnSaleItems());
	}

	/**
	 * Index 1 shows favorites and 2 shows settings, each with subtype -1. Every other index goes
	 * to the goods content, where showMainContent picks the subtype from the current category.
	 */
	private void showMainTab(int tabIndex) {
		mainJumpType = tabIndex;
		switch (mainJumpType) {
			case 1:
				mainJumpSubType = -1;
				showFavoriteTab();
				break;
			case 2:
				mainJumpSubType = -1;
				showSettingTab();
				break;
			default:
				showMainContent();
				break;
		}
	}

	private void showMainContent() {
		if (!adsLoaded) {
			adsLoaded = setupAdvertise();
		}
		updateTitle();
		favoriteContainer.setVisibility(View.GONE);
		settingContainer.setVisibility(View.GONE);
		promotionView.setVisibility(View.VISIBLE);
		Category category = ChannelSelection.getCurrentCategory();
		// The flag test comes first: any HOT_CHANNEL with flag "0" gets the theme list, a
		// HOT_CHANNEL with id -1000 gets the hot-brands list, and everything else gets the search
		// list.
		if (category.type.equals("HOT_CHANNEL")
				&& category.flag.equals("0")) {
			mainJumpSubType = 1;
			showThemeTab();
		}else if(category.type.equals("HOT_CHANNEL") && category.id.equalsIgnoreCase("-1000")){
			mainJumpSubType = 2;
			showTrademarkTab();
		}else {
			mainJumpSubType = 0;
			showSearchTab();
		}
	}

	private void showTrademarkTab(){
		actionButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		hideOtherFragments(transaction, 0, 2);
		// Each fragment is instantiated and added once; later calls only show it again. The hide
		// calls from hideOtherFragments go into the same transaction, so the swap is committed as
		// one step.
		if (trademarkFragment == null) {
			trademarkFragment = (ThemeFragment) Fragment.instantiate(this, ThemeFragment.class.getName(), null);
			transaction.add(R.id.main_container, trademarkFragment, "tag_trademark_fragment");
		} else {
			transaction.show(trademarkFragment);
		}
		trademarkShown = true;
		transaction.commit();
	}

	private void showThemeTab() {
		actionButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		hideOtherFragments(transaction, 0, 1);
		if (themeFragment == null) {
			// The theme and hot-brands lists are two separate ThemeFragment instances, told apart
			// by their tags and by which field holds them.
			themeFragment = (ThemeFragment) Fragment.instantiate(this, ThemeFragment.class.getName(), null);
			transaction.add(R.id.main_container, themeFragment, "tag_theme_fragment");
		} else {
			transaction.show(themeFragment);
		}
		themeShown = true;
		transaction.commit();
	}

	private void showSearchTab() {
		actionButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		hideOtherFragments(transaction, 0, 0);
		if (searchTabFragment == null) {
			searchTabFragment = (SearchTabFragment) Fragment.instantiate(this, SearchTabFragment.class.getName(), null);
			transaction.add(R.id.main_container, searchTabFragment, "tag_default_fragment");
		} else {
			transaction.show(searchTabFragment);
		}
		searchTabShown = true;
		transaction.commit();
	}

	private void showFavoriteTab() {
		setTitle("收藏");
		// The edit action button appears only when a favorites fragment already exists and has
		// items, so it stays hidden on the first visit.
		if (favoriteFragment != null && favoriteFragment.hasItems()) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
		searchButton.setVisibility(View.GONE);
		settingContainer.setVisibility(View.GONE);
		promotionView.setVisibility(View.GONE);
		favoriteContainer.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		hideOtherFragments(transaction, 1, -1);
		if (favoriteFragment == null) {
			favoriteFragment = (FavoriteFragment) Fragment.instantiate(this, FavoriteFragment.class.getName(), null);
			// The favorites, settings and search fragments share one tag but sit in different
			// containers; the code reaches them through its fields, not by tag.
			transaction.add(R.id.favorite_container, favoriteFragment, "tag_default_fragment");
		} else {
			transaction.show(favoriteFragment);
		}
		favoriteShown = true;
		transaction.commit();
	}

	private void showSettingTab() {
		setTitle("设置");
		actionButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		favoriteContainer.setVisibility(View.GONE);
		promotionView.setVisibility(View.GONE);
		settingContainer.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		hideOtherFragments(transaction, 2, -1);
		if (settingFragment == null) {
			settingFragment = (SettingFragment) Fragment.instantiate(this, SettingFragment.class.getName(), null);
			transaction.add(R.id.setting_container, settingFragment, "tag_default_fragment");
		} else {
			transaction.show(settingFragment);
		}
		settingShown = true;
		transaction.commit();
	}

	/**
	 * Keeps visible only the fragment matching (type, subtype): search for (0,0), theme for (0,1),
	 * hot brands for (0,2), favorites for type 1 and settings for type 2. Every other fragment
	 * that is currently shown gets a hide in the caller's transaction, which the caller commits.
	 */
	private void hideOtherFragments(FragmentTransaction transaction, int fragmentType, int subType) {
		if (transaction != null) {
			if (fragmentType != 0 || subType != 0) {
				if (searchTabFragment != null) {
					if (searchTabShown) {
						transaction.hide(searchTabFragment);
						searchTabShown = false;
					}
				}
			}
			if ((fragmentType != 0 || subType != 1) && themeFragment != null) {
				if (themeShown) {
					transaction.hide(themeFragment);
					themeShown = false;
				}
			}
			if ((fragmentType != 0 || subType != 2) && trademarkFragment != null) {
				if (trademarkShown) {
					transaction.hide(trademarkFragment);
					trademarkShown = false;
				}
			}
			if (fragmentType != 1 && favoriteFragment != null) {
				if (favoriteShown) {
					transaction.hide(favoriteFragment);
					favoriteShown = false;
				}
			}
			if (fragmentType != 2 && settingFragment != null) {
				if (settingShown) {
					transaction.hide(settingFragment);
					settingShown = false;
				}
			}
		}
	}

	public void refreshFavorites() {
		if (mainJumpType == 1 && favoriteFragment != null) {
			favoriteFragment.confirmDeleteAll();
		}
	}

	public boolean isFavoriteTab() {
		return mainJumpType == 1 && favoriteFragment != null;
	}

	/**
	 * Returns true only when cached start-up data contains ads and the pager was set up. No ads,
	 * or an exception, gives false, so callers can try again later.
	 */
	final boolean setupAdvertise() {
		try {
			InitRequest.loadCache();
			if (promotionView != null && InitRequest.hasAdvertise()) {
				int statusHeight = ActivityUtil.getStatusBarHeight();
				int titleHeight = ActivityUtil.getTitleBarHeight(this);
				int extraHeight = ActivityUtil.getAdvertiseHeight();
				// Example: screen 1920, status bar 75, title bar 150 and ad 360 give 1920 - 75 -
				// 150 + 360 = 2055. The inner container gets 2055 - 360 = 1695, which is the
				// height left under the status and title bars, and the pager takes the extra 360
				// above it.
				int mainHeight = AppUtil.getScreenHeight() - statusHeight
						- titleHeight + extraHeight;
				ViewGroup.LayoutParams layoutPs = promotionView.getLayoutParams();
				layoutPs.height = mainHeight;
				promotionView.setLayoutParams(layoutPs);
				FrameLayout subTabContainer = (FrameLayout) promotionView
						.findViewById(R.id.main_container);
				ViewGroup.LayoutParams subContainerLayoutParams = subTabContainer
						.getLayoutParams();
				subContainerLayoutParams.height = mainHeight - extraHeight;
				subTabContainer.setLayoutParams(subContainerLayoutParams);
			}
			if (!InitRequest.hasAdvertise()) {
				hasAdvertise = false;
				advertiseViewPager.setVisibility(View.GONE);
			} else {
				hasAdvertise = true;
				ViewGroup.LayoutParams adLps = advertiseViewPager.getLayoutParams();
				adLps.height = ActivityUtil.getAdvertiseHeight();
				advertiseViewPager.setLayoutParams(adLps);
				advertiseViewPager.setVisibility(View.VISIBLE);
				AdvertiseAdapter adapter = new AdvertiseAdapter(this,
						"0");
				advertiseViewPager.setAdapter(adapter);
				advertiseViewPager.setAutoScroll(true);
				advertiseViewPager.startAutoScroll();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private Runnable delayedTask = new DelayedTask(this);

	Runnable idleTask = new IdleTask(this);

	/**
	 * Removing the task first leaves a single pending DelayedTask, three seconds after the latest
	 * resume.
	 */
	private void postDelayedTask() {
		mRequestHandler.removeCallbacks(delayedTask);
		mRequestHandler.postDelayed(delayedTask, 3000);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is handled in this order: close the filter panel,
		// swallow the key while the menu is open, leave favorites edit mode, then require a second
		// press to exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (filterVisible) {
				setFilterVisible(false);
			} else if (getSlidingMenu().isMenuShowing()) {
				// menu is open: consume the key
			} else {
				if (mainJumpType == 1 && favoriteFragment != null && favoriteFragment.editMode) {
					favoriteFragment.exitEditMode();
				}
				else {
					// The first press shows the toast and arms a five-second window; a second
					// press inside that window logs the exit and leaves the app. After
					// ExitResetTask runs, the sequence starts over.
					if (exitPressCount == 0) {
						exitPressCount = 1;
						Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
						mRequestHandler.removeCallbacks(exitResetTask);
						mRequestHandler.postDelayed(exitResetTask, 5000);
					}
					else {
						EventLogger.logEvent("exitApp_0");
						Brand5App.exitApp();
					}
				}
			}
		} else {
			// Only the back key is always consumed here. Any other key cancels a pending exit and
			// goes to the superclass, whose result is returned.
			exitPressCount = 0;
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void handleJumpIntent() {
		try {
			// Extras are read only when mComeFrom differs from "comeFromNormal". An exception,
			// such as missing extras, is caught, and whatever was set before it stays in place.
			if (!mComeFrom.equalsIgnoreCase("comeFromNormal")) {
				Intent intent = getIntent();
				mainJumpType = intent.getExtras().getInt("main_jump_type");
				mainJumpSubType = intent.getExtras().getInt("main_jump_sub_type");
				// The subtype read here only decides which Category gets stored. showMainTab later
				// recomputes mainJumpSubType from that category.
				if (mainJumpType == 0) {
					if (mainJumpSubType == 0) {
						String categoryId = intent.getExtras().getString("categoryId");
						String categoryName = intent.getExtras().getString("categoryName");
						String bundleType = intent.getExtras().getString("bundle_type");
						if (TextUtils.isEmpty(bundleType)) {
							bundleType = "CATEGORY";
						}
						// Both id and name must be non-empty; otherwise the current category is
						// left unchanged. A missing type defaults to CATEGORY.
						if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
							Category category = new Category();
							category.id = categoryId;
							category.name = categoryName;
							category.type = bundleType;
							category.iconRes = R.drawable.listpage_tabcategroy_select;
							category.extra = "";
							ChannelSelection.setCurrentCategory(category);
						}
					} else if (mainJumpSubType == 1) {
						String themeId = intent.getExtras().getString("theme_id");
						String themeTitle = intent.getExtras().getString("theme_title");
						if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(themeTitle)) {
							Category category = new Category();
							category.id = themeId;
							category.name = themeTitle;
							category.type = "HOT_CHANNEL";
							category.flag = "0";
							category.iconRes = R.drawable.listpage_tabcategroy_select;
							category.extra = "";
							ChannelSelection.setCurrentCategory(category);
						}
					} else if (mainJumpSubType == 2){
						// Hot brands use fixed values: the id -1000 that showMainContent tests for
						// and a fixed name.
						String brandId = "-1000";
						String brandName = "热门品牌";
						if(!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(brandName)){
							Category category = new Category();
							category.id = brandId;
							category.name = brandName;
							category.type = "HOT_CHANNEL";
							category.iconRes = R.drawable.listpage_tabcategroy_select;
							category.extra = "";
							ChannelSelection.setCurrentCategory(category);
						}
					}
				} else if (mainJumpType == 1) {
					mainJumpType = 1;
				} else if (mainJumpType == 2) {
					mainJumpType = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initSlidingMenu() {
		// The menu view is sliderRatio of the screen width, and the behind offset is the remaining
		// share. For a ratio of 0.8 on 1080 px, the menu is 864 px and the offset is 216 px.
		if (controlView == null)
			controlView = new ControlView(this,
					(int) (AppUtil.getScreenWidth() * sliderRatio));
		setBehindContentView(controlView);

		SlidingMenu slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidth(20);
		slidingMenu.setFadeDegree(0.45f);

		slidingMenu.setShadowDrawable(R.drawable.left_sidebar_shadow);

		// 设置在屏幕边沿可以滑出菜单
		slidingMenu.setMode(0);
		// 设置滑动菜单占用的距离
		slidingMenu.setBehindOffset((int) (AppUtil.getScreenWidth() * (1f - sliderRatio)));

		slidingMenu.setTouchModeAbove(1);

		controlView.setChannelListener(controlListener);
	}

	@Override
	protected void onPause() {
		// Everything posted to mRequestHandler is removed and the animations and ad scrolling
		// stop, so no task runs against a paused screen. onResume restarts what is needed.
		exitPressCount = 0;

		mRequestHandler.removeCallbacks(hideFilterTask);
		mRequestHandler.removeCallbacks(refreshTask);
		mRequestHandler.removeCallbacks(delayedTask);
		mRequestHandler.removeCallbacks(pendingTask);
		mRequestHandler.removeCallbacks(idleTask);
		mRequestHandler.removeCallbacks(exitResetTask);

		if (hideAnimation != null) {
			hideAnimation.cancel();
		}

		if (showAnimation != null) {
			showAnimation.cancel();
		}

		if (advertiseViewPager != null) {
			advertiseViewPager.stopAutoScroll();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reposts the three-second DelayedTask, refreshes the badge and gender image, and starts
		// the float-button delay again. An open panel is reopened because onPause cancelled its
		// animation.
		postDelayedTask();
		refreshNewVersionBadge();
		if (ChannelSelection.getGender() == 1) {
			floatButton.setImageResource(R.drawable.listpage_filtertypeselectbutton_man);
		} else {
			floatButton.setImageResource(R.drawable.listpage_filtertypeselectbutton_woman);
		}
		hideFilterDelayed(1000);
		// After the user taps it away, the prompt stays hidden, since PromptClickListener stores
		// false.
		setPromptVisible(PrefUtils.getBoolean("should_show_new_prompt", false));
		if (advertiseViewPager != null) {
			advertiseViewPager.startAutoScroll();
		}
		if (filterVisible) {
			setFilterVisible(true);
		}
	}

	final void setFilterVisible(boolean visible) {
		filterVisible = visible;

		// Hit testing on mainView is enabled only while the panel is open.
		mainView.setHitTestEnabled(filterVisible);
		mainView.updateHitRects(false);

		// Hides the float button and schedules its return. While the panel is open,
		// setFloatButtonVisible keeps it hidden anyway, so the button reappears one second after
		// closing.
		hideFilterDelayed(1000);
		if (filterVisible) {
			filterView.setFilterData(filterData, selectedCount);

			mainView.setOffset(calcFilterHeight());
			ViewGroup.LayoutParams lps = filterView.getLayoutParams();
			lps.width = AppUtil.getScreenWidth() * 3/4;
			int height = mainView.getOffset();
			// With no items the computed height is 0, and the panel keeps its previous height.
			if (height > 0) lps.height = height;

			if (hideAnimation != null) {
				hideAnimation.cancel();
			}

			if (showAnimation != null) {
				filterView.setAnimation(showAnimation);
				showAnimation.startNow();
			}

			// Touch mode 2 is held while the panel is open; closing restores mode 1.
			getSlidingMenu().setTouchModeAbove(2);
		}
		else {
			if (showAnimation != null) {
				showAnimation.cancel();
			}

			if (hideAnimation != null) {
				filterView.setAnimation(hideAnimation);
				hideAnimation.startNow();
			}

			getSlidingMenu().setTouchModeAbove(1);
		}
		AppState.hideSoftInput(AppUtil.getAppContext(), filterView);
		// INVISIBLE rather than GONE keeps the panel's place in the layout.
		filterView.setVisibility(filterVisible ? View.VISIBLE : View.INVISIBLE);
	}

	/** Categories loaded: the channel menu and the title are brought up to date. */
	static class MainCategoryListener implements CategoryListener {
		private final MainActivity activity;

		MainCategoryListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCategoriesLoaded(java.util.List<Category> categories) {
			if (activity.controlView != null) {
				activity.controlView.setChannels(categories);
			}
			// Removing before posting combines several results arriving together into one refresh.
			activity.mRequestHandler.removeCallbacks(activity.refreshTask);
			activity.mRequestHandler.post(activity.refreshTask);
		}
	}

	/** The start-up data (ads among it) arrived: the ad pager is set up if it is not yet. */
	static class MainInitListener implements InitListener {
		private final MainActivity activity;

		MainInitListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onInitFinished() {
			// Removing before posting leaves at most one pending IdleTask.
			activity.mRequestHandler.removeCallbacks(activity.idleTask);
			activity.mRequestHandler.post(activity.idleTask);
		}
	}

	/** Runs once the screen has been left alone for the delay: the float button comes back. */
	static class HideFilterTask implements Runnable {
		private final MainActivity activity;

		HideFilterTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.setFloatButtonVisible(true);
		}
	}

	/** The second back press has to come within the window this task closes. */
	static class ExitResetTask implements Runnable {
		private final MainActivity activity;

		ExitResetTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.exitPressCount = 0;
		}
	}

	/** Marks the current channel in the menu and renames the title after it. */
	static class RefreshTask implements Runnable {
		private final MainActivity activity;

		RefreshTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.reloadControl();
			// The channel title is applied only while goods content is in front, so the favorites
			// and settings titles are left alone.
			if (activity.mainJumpType == 0) {
				activity.updateTitle();
			}
		}
	}

	/** Shows the prompt icon when a prompt is waiting. */
	static class PendingTask implements Runnable {
		private final MainActivity activity;

		PendingTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The flag is cleared before the icon is shown, so each pending prompt is shown once.
			if (activity.pendingPrompt) {
				activity.pendingPrompt = false;
				activity.setPromptVisible(true);
			}
		}
	}

	/** 3 s after each resume: the badge is read again (the update check may have found news since). */
	static class DelayedTask implements Runnable {
		private final MainActivity activity;

		DelayedTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.refreshNewVersionBadge();
			// A waiting prompt is shown through PendingTask, posted on the same handler.
			if (activity.pendingPrompt) {
				activity.mRequestHandler.post(activity.pendingTask);
			}
		}
	}

	/** Sets the ad pager up on the main content once the start-up data is there. */
	static class IdleTask implements Runnable {
		private final MainActivity activity;

		IdleTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Ads are set up only when goods content is in front and not already loaded. A false
			// result leaves adsLoaded false for a later try.
			if (activity.mainJumpType == 0 && !activity.adsLoaded) {
				activity.adsLoaded = activity.setupAdvertise();
			}
		}
	}

	/** After the main screen is gone, the next screen created starts the app afresh. */
	static class DestroyTask implements Runnable {
		private final MainActivity activity;

		DestroyTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Resets the first-start flags only if the activity was finishing, not when it is
			// destroyed for another reason such as recreation.
			if (activity.isFinishing()) {
				BaseActivity.bFristStart = true;
				AppState.setLaunched(false);
			}
		}
	}

	/** The float button opens the filter panel, a second tap closes it. */
	static class FloatButtonClickListener implements View.OnClickListener {
		private final MainActivity activity;

		FloatButtonClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Toggles based on the current filterVisible, so a second tap closes the panel.
			activity.setFilterVisible(!activity.filterVisible);
		}
	}

	/** The prompt is seen once: it goes away for good and the filter panel it points at opens. */
	static class PromptClickListener implements View.OnClickListener {
		private final MainActivity activity;

		PromptClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			PrefUtils.putBoolean("should_show_new_prompt", false);
			activity.setPromptVisible(false);
			// The stored false keeps the prompt hidden on later starts and resumes.
			activity.setFilterVisible(true);
		}
	}

	/**
	 * Opens SearchResultActivity and passes on the "refer" extra this activity was started with.
	 */
	static class SearchClickListener implements View.OnClickListener {
		private final MainActivity activity;

		SearchClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("refer", activity.getIntent().getStringExtra("refer"));
			activity.startActivity(intent);
		}
	}

	/**
	 * The menu button toggles the sliding menu open or closed.
	 */
	static class MenuClickListener implements View.OnClickListener {
		private final MainActivity activity;

		MenuClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.toggle();
		}
	}

	/**
	 * The filter panel changed: its data becomes the screen's; a confirmed change closes the panel
	 * and loads the list again with it.
	 */
	static class MainFilterListener implements FilterListener {
		private final MainActivity activity;

		MainFilterListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFilterChanged(FilterData data, int key, boolean submit) {
			// With retainRadio false, the panel's data replaces the current data as it stands, and
			// selectedCount is recomputed from it.
			activity.setFilterData(data, false);
			if (submit) {
				activity.setFilterVisible(false);
				if (activity.searchTabFragment != null) {
					// Only a confirmed change closes the panel and reloads the search list; an
					// unconfirmed change just updates the data.
					activity.searchTabFragment.refreshPromotions();
				}
			}
		}
	}

	/** A channel or one of the two fixed entries picked in the sliding menu. */
	static class MainChannelListener implements OnChannelSelectedListener {
		private final MainActivity activity;

		MainChannelListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChannelSelected(Category category) {
			// The new category must be stored before showMainTab(0), because showMainContent picks
			// the list type from it.
			ChannelSelection.setCurrentCategory(category);
			activity.showContent();
			activity.showMainTab(0);
			// A list page made just now loads the new channel itself; one already there reloads.
			if (activity.mainJumpSubType == 0 && activity.searchTabFragment != null
					&& activity.searchTabFragment.isAdded()) {
				activity.searchTabFragment.applyFilter(category);
			}
			// Marks the picked channel in the menu after the screen has switched.
			activity.reloadControl();
		}

		@Override
		public void onTabSelected(int jumpType) {
			// Closes the menu, then shows the chosen screen: 1 favorites, 2 settings, any other
			// value goods content.
			activity.showContent();
			activity.showMainTab(jumpType);
			activity.reloadControl();
		}
	}
}
