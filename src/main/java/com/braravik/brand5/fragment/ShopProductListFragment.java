/*
 * Lists a shop's products in a two-column staggered grid, sorted according to a FilterInfo from
 * the arguments. It pages in two ways. With sortKey "default", each request sends minTime and
 * maxTime, and maxTime becomes the updateTimestamp of the last product loaded. With any other key,
 * it sends a one-based page number with limit 20. onViewCreated needs shopId and filterInfo. With
 * default sorting and cached products in the arguments, it shows them without a request; otherwise
 * it calls onRefresh. Responses arrive through a MessageCallback on handler's message, and
 * onResult appends them and advances the cursor for the current mode.
 */
package com.braravik.brand5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.braravik.brand5.R;
import com.braravik.brand5.adapter.StaggeredProductAdapter;
import com.braravik.brand5.activity.ProductDetailActivity;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.view.TopChecker;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.StaggeredGridView;
import com.fenvolin.widget.LoadMoreListener;
import com.fenvolin.widget.ScrollChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表的瀑布流显示
 */
public class ShopProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener, TopChecker,
		RefreshListener, LoadMoreListener {
	public static Logger2 logger = LoggerFactory.getLogger("brand5-shop");

	StaggeredGridView gridView;

	ImageView scrollTopButton;

	private StaggeredProductAdapter adapter;

	/**
	 * Sent as "sortKey"; the value "default" switches paging to the time window.
	 */
	private String sortKey;

	/**
	 * Sent unchanged as "order".
	 */
	private String order;

	/**
	 * One-based page used only when sortKey is not "default"; reset to 1 on refresh.
	 */
	private int page = 1;
	/** 默认排序用，请求的最小时间 */
	private long minTime = 0;
	/** 默认排序用，已加载的最后一个商品的时间，以便下次分页 */
	private long maxTime = Long.MAX_VALUE;

	private String shopId;

	private LoadingInfoView loadingView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.waterfall_product_list, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// 获取本类创建时的所需参数
		Bundle bundle = getArguments();
		// Each early return happens before adapter and gridView are created, so nothing is shown
		// or loaded.
		if (bundle == null) {
			logger.error("failed to load products info for the Shop, args must not be null!");
			return;
		}

		this.shopId = bundle.getString("shopId");
		if (TextUtils.isEmpty(this.shopId)) {
			logger.error("failed to load products info for the shop, shopId is required!");
			return;
		}

		FilterInfo productFilter = (FilterInfo) bundle.getParcelable("filterInfo");
		if (productFilter == null) {
			logger.error("failed to load products info for the shop, shopId is required!");
			return;
		}
		this.order = productFilter.order;
		this.sortKey = productFilter.sortKey;

		// The adapter exists only once every argument check has passed.
		adapter = new StaggeredProductAdapter(context);
		gridView = (StaggeredGridView) view.findViewById(R.id.gridview_waterfall);
		loadingView = (LoadingInfoView) view.findViewById(R.id.layout_info_view);

		gridView.setAdapter(adapter);
		gridView.setPullRefreshEnabled(false);
		gridView.setOnLoadMoreListener(this);
		gridView.setColumnCount(2);
		gridView.getListView().setOnItemClickListener(this);

		// 返回到顶部按钮
		scrollTopButton = (ImageView) view.findViewById(R.id.btn_scroll_top);
		// The same top-button behaviour as the other grid lists: a synthetic down and cancel
		// event, then a scroll to 0, with exceptions only logged.
		scrollTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					MotionEvent motionEvent = MotionEvent.obtain(System.currentTimeMillis(), System
							.currentTimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
					gridView.onTouchEvent(motionEvent);

					motionEvent.setAction(MotionEvent.ACTION_CANCEL);
					gridView.onTouchEvent(motionEvent);
					motionEvent.recycle();

				} catch (Exception e) {
					logger.error(Log.getStackTraceString(e));
				}

				// 滚动到顶部
				gridView.scrollTo(0, 0);
				scrollTopButton.setVisibility(View.GONE);
			}

		});
		gridView.setOnScrollListener(new ScrollChangeListener() {
			@Override
			public void onScrolled(int oldY, int newY) {
				// Two columns, so the button appears from item position 6 onward (row 3).
				if (gridView.getFirstVisiblePosition() / 2 >= 3) {
					scrollTopButton.setVisibility(View.VISIBLE);
				} else {
					scrollTopButton.setVisibility(View.GONE);
				}
			}

		});

		// 检测是否有缓存的当前tag下的product数据
		List productList = getArguments().getParcelableArrayList("products");

		logger.debug("create the ShopProductListFragment, order=" + order + ", sortKey=" + sortKey
				+ ", productList.size=" + (productList != null ? productList.size() : 0));
		// Only default sorting reuses the cache, because its next cursor can be rebuilt from the
		// last cached product. Page-number mode has no stored page to resume from, so it always
		// refreshes.
		if ("default".equals(this.sortKey) && ListUtils.isNotEmpty(productList)) {
			// 已经有了缓存的数据，不需要下拉刷新，只需显示缓存的数据即可
			adapter.addProducts(productList);
			loadingView.hide();
			// 从已有缓存数据中取得当前最后一个商品的更新时间，以此填充请求参数为下次分页做准备。
			maxTime = ((Product) productList.get(productList.size() - 1)).updateTimestamp;
			// No request is made in this branch, so the refer from the arguments is used for items
			// opened from the cached list.
			this.requestRefer = bundle.getString("refer");
		} else {
			loadingView.showLoadingDefault();
			// 否则下拉刷新，并加载商品列表
			onRefresh();
		}
	}

	/** 更新筛选条件 */
	public void setFilter(FilterInfo filterInfo) {
		// Only the fields change; page and maxTime are not reset and nothing is reloaded, so
		// callers need onRefresh to apply the filter from the start.
		this.order = filterInfo.order;
		this.sortKey = filterInfo.sortKey;
	}

	/**
	 * 请求商品列表
	 */
	public void loadProducts() {
		Map params = new HashMap();
		params.put("shopId", this.shopId);
		params.put("order", this.order);
		params.put("sortKey", this.sortKey);
		// Default sorting sends the time window and no page; other sort keys send the page and a
		// limit of 20.
		if ("default".equals(this.sortKey)) {
			params.put("minTime", minTime + "");
			params.put("maxTime", maxTime + "");
		} else {
			params.put("page", page + "");
			params.put("limit", "20");
		}

		// The message carries no request code, so responses are not checked against the latest
		// request.
		Message msg = handler.obtainMessage();
		// The refer returned for this request becomes the refer of pages opened from the list.
		requestRefer = ShopApi.getShopDetail(context, new MessageCallback<GetShopDetailResult>(msg), params);
	}

	@Override
	protected void onResult(int requestCode, Object result) {

		loadingView.hide();
		gridView.stopLoadMore();

		GetShopDetailResult response = (GetShopDetailResult) result;

		// This count is used only for the debug log.
		int size = 0;
		if (response != null && ListUtils.isNotEmpty(response.productList)) {
			size = response.productList.size();
		}
		logger.debug("onSuccess called, sortKey=" + sortKey + ", listSize=" + size);

		// no new data?
		if (response == null || ListUtils.isEmpty(response.productList)) {
			// 没有新的数据了
			if (adapter.getCount() == 0) {
				loadingView.showEmptyDefault();
			} else {
				UiUtil.showToast(context, getString(R.string.no_more_data2));
			}
			// 设置不加载状态
			gridView.setLoadMoreEnabled(false);
			return;
		}

		adapter.addProducts(response.productList);
		// The last item in the adapter after appending sets the cursor; for example, if the final
		// product's updateTimestamp is 900, the next request sends maxTime "900".
		if ("default".equals(sortKey)) {
			// 设置最后一个商品的时间为maxTime，以便下次分页
			maxTime = ((Product) adapter.getItem((adapter.getCount() - 1))).updateTimestamp;
		} else {
			// 分页后用的页码
			page++;
		}
	}

	@Override
	protected void onError(int requestCode, ErrorInfo info) {
		loadingView.hide();
		gridView.stopLoadMore();

		// Code 11 is handled as a network error and all other codes as a server error. The
		// full-page view is used only when the list is empty, and load-more stays enabled.
		if (info.getErrorCode() == 11) {
			if (adapter.getCount() == 0) {
				loadingView.showNetworkErrorDefault();
			} else {
				UiUtil.showToast(context, getString(R.string.network_error2));
			}
			logger.error("load shop product list failed, network error, code=" + info.getErrorCode());

		} else {

			if (adapter.getCount() == 0) {
				loadingView.showError();
			} else {
				UiUtil.showToast(context, getString(R.string.server_error2));
			}
			logger.warn("load shop product data list failed, server error returned");
		}
	}

	@Override
	public boolean isTop() {
		return gridView.getScrollY() == 0;
	}

	@Override
	public void onRefresh() {
		// Clearing makes empty-state decisions in onResult and onError use the full-page views,
		// and re-enabling load-more undoes an earlier end-of-list state.
		adapter.clear();
		loadingView.showLoadingDefault();

		gridView.setLoadMoreEnabled(true);
		// Only the cursor of the active mode is reset: page back to 1, or the time window back to
		// 0 and Long.MAX_VALUE.
		if (!"default".equals(this.sortKey)) {
			page = 1;
		} else {
			maxTime = Long.MAX_VALUE;
			minTime = 0;
		}
		loadProducts();
	}

	@Override
	public void onLoadMore() {
		// Continues from the current cursor, either the page number or maxTime, without resetting
		// anything.
		loadProducts();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Product product = (Product) parent.getAdapter().getItem(position);
		if (product == null || TextUtils.isEmpty(product.id)) {
			logger.error("failed to jump to product detail, productId or product is empty");
			return;
		}
		// createIntent attaches requestRefer from the latest request, or the cached refer when no
		// request was made.
		Intent intent = createIntent(ProductDetailActivity.class);
		intent.putExtra("productId", product.id);
		context.startActivity(intent);
	}
}
