/*
 * Shows products in a two-column staggered grid whose request parameters and sending come from an
 * externally set BrandProductListener, keyed by the tab position from the arguments. onViewCreated
 * sets up the grid and calls onRefresh right away. loadPage(100) restarts at page 0 and
 * loadPage(101) fetches the next page. Responses come back tagged with that code; onResult keeps
 * only those matching the last code sent, fills the adapter, advances the page and hands the
 * result back to the provider. setProvider must be called before the view is created, or the first
 * load only logs and returns.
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
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.contract.ProductListView;
import com.braravik.brand5.listener.BrandProductListener;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.StaggeredGridView;
import com.fenvolin.widget.LoadMoreListener;
import com.fenvolin.widget.ScrollChangeListener;

import java.util.Map;

/**
 * 商品列表的瀑布流显示
 */
public class GridProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener, TopChecker,
		RefreshListener, LoadMoreListener {
	public static Logger2 logger = LoggerFactory.getLogger(GridProductListFragment.class.getSimpleName());

	StaggeredGridView gridView;

	ImageView scrollTopButton;

	/** 当前所是哪个tab */
	private int fragmentPosition;
	/** 进入本页面的refer */
	private String sourceRefer;
	private StaggeredProductAdapter adapter;
	/**
	 * Zero-based page sent with each request. It is reset to 0 for code 100 and incremented after
	 * every result that passes the code check.
	 */
	private int page;

	/** 最后一次请求code */
	private int requestCode;

	private BrandProductListener provider;

	private LoadingInfoView loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			fragmentPosition = bundle.getInt("fragment_position", 0);
			sourceRefer = bundle.getString("refer");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the layout's root are not applied
		// from a container.
		return inflater.inflate(R.layout.waterfall_product_list, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new StaggeredProductAdapter(context);

		gridView = (StaggeredGridView) view.findViewById(R.id.gridview_waterfall);
		loadingView = (LoadingInfoView) view.findViewById(R.id.layout_info_view);

		gridView.setAdapter(adapter);
		gridView.setPullRefreshEnabled(false);
		gridView.setOnLoadMoreListener(this);
		// Two columns; the scroll listener below divides positions by 2 to get rows.
		gridView.setColumnCount(2);
		gridView.getListView().setOnItemClickListener(this);

		// 返回到顶部按钮
		scrollTopButton = (ImageView) view.findViewById(R.id.btn_scroll_top);
		scrollTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A synthetic ACTION_DOWN followed by ACTION_CANCEL is fed to the grid before
					// scrolling, and the event is recycled afterwards. Any exception is only
					// logged, so the scroll to the top still happens.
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
				// With two columns, position / 2 is the row. The button shows from position 6
				// onward; for example, position 5 gives row 2 and hides it, while position 6 gives
				// row 3 and shows it.
				if (gridView.getFirstVisiblePosition() / 2 >= 3) {
					scrollTopButton.setVisibility(View.VISIBLE);
				} else {
					scrollTopButton.setVisibility(View.GONE);
				}
			}

		});
		loadingView.setRefreshListener(this);		

		// First load of page 0; this needs the provider to be set already.
		onRefresh();
	}

	/** reload data */
	public void reload() {
		// Clearing first makes loadPage see an empty adapter, so the full-page loading state is
		// shown.
		adapter.clear();
		loadingView.showLoadingDefault();
		loadPage(100);
	}

	/**
	 * request one page of products
	 * 
	 * @param requestCode 100为刷新第一页，101为加载下一页
	 */
	public void loadPage(int requestCode) {

		// The network check comes before the provider check, so an offline device shows the
		// network error even when no provider is set.
		if (!UiUtil.isNetworkAvailable(context)) {
			showNetworkError();
			return;
		}

		if (adapter.getCount() == 0) {
			loadingView.showLoadingDefault();
		}

		if (null == provider) {
			logger.error("listener is null, do nothing");
			return;
		}

		// get the parameters for download
		Map params = provider.getParams(fragmentPosition);
		// An empty or null parameter map stops the request, and requestCode and page stay
		// unchanged.
		if (ListUtils.isEmpty(params)) {
			logger.error("params can not be empty!");
			return;
		}

		// Stored only after all checks pass, so an aborted call leaves the previous code in force
		// for the stale-response check.
		this.requestCode = requestCode;

		if (100 == this.requestCode) {
			page = 0;
		}
		// The first refresh sends page "0" with pageSize "20".
		params.put("page", page + "");
		params.put("pageSize", "20");
		if (!TextUtils.isEmpty(sourceRefer))
			params.put("refer", sourceRefer);

		// The message is tagged with the request code, which comes back to onResult and onError as
		// requestCode.
		Message message = handler.obtainMessage(this.requestCode);

		// 请求该页所有商品; kept so pages opened from this list carry the refer of the latest
		// request.
		requestRefer = provider.createRequest(context, params, message);
	}

	@Override
	protected void onResult(int requestCode, Object result) {
		// 返回结果时校验请求code（是否是最后一次请求返回的）。最后一次请求请求返回时，才处理返回数据
		if (requestCode != this.requestCode) {
			logger.warn("request expires, last request code=" + this.requestCode + ", ignore");
			return;
		}

		loadingView.hide();
		gridView.stopRefresh();
		gridView.stopLoadMore();

		if (!(result instanceof ProductListView)) {
			logger.error("the response is not a instance of the Interface ProductListIntr");
			return;
		}

		ProductListView productList = (ProductListView) result;
		// An empty list still falls through, so page is incremented and the provider is notified
		// even when no products came back.
		if (ListUtils.isEmpty(productList.getProductList())) {
			showEmpty();
		} else {
			// Only a refresh replaces the existing items; a load-more appends to them.
			if (100 == requestCode) {
				adapter.clear();
			}
			adapter.addProducts(productList.getProductList());
			gridView.setLoadMoreEnabled(productList.hasMoreProducts());
		}

		page++;

		if (provider != null) {
			// Lets the provider see every accepted response, empty ones included.
			provider.onResponse(requestCode, result);
		}
	}

	@Override
	protected void onError(int requestCode, ErrorInfo info) {
		// Unlike onResult, errors are not checked against the last request code.
		loadingView.hide();
		gridView.stopLoadMore();
		gridView.stopRefresh();

		// 判断是网络错误，还是服务端返回的错误
		if (info.getErrorCode() == 11) {
			showNetworkError();
		} else {
			showServerError(info);
		}
	}

	@Override
	public boolean isTop() {
		return gridView.getScrollY() == 0;
	}

	@Override
	public void onRefresh() {
		loadPage(100);
	}

	@Override
	public void onLoadMore() {
		loadPage(101);
	}

	public void setProvider(BrandProductListener provider) {
		this.provider = provider;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Product product = (Product) parent.getAdapter().getItem(position);
		if (product == null || TextUtils.isEmpty(product.id)) {
			logger.error("failed to jump to product detail, productId or product is empty");
			return;
		}
		// The intent carries requestRefer from the latest loadPage together with the reqid.
		Intent intent = createIntent(ProductDetailActivity.class);
		intent.putExtra("productId", product.id);
		context.startActivity(intent);
	}

	private void showNetworkError() {
		gridView.stopRefresh();
		gridView.stopLoadMore();
		gridView.setLoadMoreEnabled(false);

		// A full-page error is shown only when nothing is listed; otherwise a toast leaves the
		// loaded items visible.
		if (adapter.getCount() == 0) {
			loadingView.showNetworkErrorDefault();
		} else {
			UiUtil.showToast(context, getString(R.string.network_error2));
		}
	}

	/**
	 * 服务端返回错误时的处理
	 */
	private void showServerError(ErrorInfo info) {
		gridView.stopRefresh();
		gridView.stopLoadMore();
		gridView.setLoadMoreEnabled(false);
		// Codes above 10000 show the server's own message in the loading view, even when items are
		// already listed.
		if (info.getErrorCode() > 10000) { // 接口定义的错误，直接显示错误信息
			loadingView.showMessage(info.getErrorMessage());
		} else {
			if (adapter.getCount() == 0) {
				loadingView.showError();
			} else {
				UiUtil.showToast(context, getString(R.string.server_error2));
			}
		}
	}

	private void showEmpty() {
		gridView.stopRefresh();
		gridView.stopLoadMore();
		gridView.setLoadMoreEnabled(false);

		// When items already exist, an empty page means the end of the list, so a toast says so
		// instead of the empty-state view.
		if (adapter.getCount() == 0) {
			loadingView.showEmptyDefault();
		} else {
			UiUtil.showToast(context, getString(R.string.no_more_data2));
		}
	}

}
