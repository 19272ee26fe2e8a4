/*
 * Lists products from the same shop as a given product in a two-column staggered grid with
 * load-more. The arguments must hold productId. If they also hold a non-empty products list, that
 * list is shown and page advances to 2 without any request; otherwise page 1 is requested. Each
 * non-empty response is appended and advances the page. An empty response disables load-more and
 * shows either a toast or the empty view. Clicking an item opens product detail with a refer built
 * from the argument refer, the item id and the reqid.
 */
package com.braravik.brand5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.braravik.brand5.R;
import com.braravik.brand5.adapter.ProductAdapter2;
import com.braravik.brand5.activity.ProductDetailActivity;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.request.SameShopProductsRequest;
import com.braravik.brand5.request.SameShopProductsResult;
import com.braravik.brand5.util.AppUtils;
import com.braravik.brand5.util.CollectionUtils;
import com.braravik.brand5.view.BackHandler;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.StaggeredGridView;
import com.fenvolin.widget.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页（店铺推荐页面的瀑布流展示）
 */
public class SameShopProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		BackHandler, OnLoadMoreListener {
	public static Logger logger = LoggerFactory.getLogger("same-shop-recmd");

	private StaggeredGridView gridView;

	private View emptyView;

	private ProductAdapter2 adapter;

	/**
	 * One-based page number for the next request, advanced only after products are added.
	 */
	private int page = 1;

	/** 用于加载同店商品的商品id */
	private String productId;

	/**
	 * The refer from the fragment arguments. It is sent with requests and used as the base for
	 * item refers.
	 */
	private String argumentRefer;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			argumentRefer = bundle.getString("refer");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_shopinfo, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new ProductAdapter2(context);
		gridView = (StaggeredGridView) view.findViewById(R.id.gridview_waterfall);
		gridView.setPullRefreshEnabled(false);
		// Load-more starts enabled and is turned off only by an empty response.
		gridView.setLoadMoreEnabled(true);
		gridView.setOnLoadMoreListener(this);
		gridView.setColumnCount(2);
		gridView.setAdapter(adapter);
		gridView.getListView().setOnItemClickListener(this);

		emptyView = view.findViewById(R.id.tx_no_result);

		Bundle bundle = getArguments();
		// Without arguments or productId the grid stays configured but empty, and nothing is
		// requested.
		if (bundle == null) {
			logger.error("args is requred for load same shop product list!");
			return;
		}

		productId = bundle.getString("productId");

		if (TextUtils.isEmpty(productId)) {
			logger.error("productId is requred for load same shop product list!");
			return;
		}

		List productList = (List) bundle.getSerializable("products");
		if (CollectionUtils.isNotEmpty(productList)) {
			adapter.addProducts(productList);
			// The prefetched list counts as page 1, so the first load-more asks for page 2.
			page++;
			return;
		}

		loadProducts();
	}

	public void loadProducts() {
		Map params = new HashMap();
		params.put("page", page + "");
		// This endpoint takes "limit" for the page size.
		params.put("limit", "20");
		params.put("productId", productId);
		if (!TextUtils.isEmpty(argumentRefer))
			params.put("refer", argumentRefer);

		// The message carries no request code, so overlapping loads are not told apart and every
		// response is appended.
		Message msg = handler.obtainMessage();
		SameShopProductsRequest request = new SameShopProductsRequest(context, params, msg);
		request.execute();
	}

	@Override
	protected void onResult(int requestCode, Object result) {

		gridView.stopLoadMore();

		// A null result returns right after stopLoadMore, leaving load-more enabled.
		SameShopProductsResult response = (SameShopProductsResult) result;

		if (response == null) {
			// 没有返回结果，不处理
			return;
		}

		if (CollectionUtils.isEmpty(response.products)) {
			// 没有新的数据了
			if (adapter.getCount() > 0) {
				AppUtils.showToast(context, getString(R.string.no_more_data2));
			} else {
				// The grid is replaced by the empty view only when nothing has been loaded at all.
				gridView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			// 设置不加载状态
			gridView.setLoadMoreEnabled(false);
			return;
		}

		adapter.addProducts(response.products);
		// 下次加载下一页
		page++;
	}

	@Override
	protected void onError(int requestCode, ErrorInfo info) {
		gridView.stopLoadMore();

		// Code 11 is treated as a network error and any other code as a server error. Either way a
		// toast is shown and load-more stays enabled, so a later load-more retries the same page.
		if (info.getCode() == 11) {
			AppUtils.showToast(context, getString(R.string.network_error2));
			logger.error("load same shop product list failed, network error, code=" + info.getCode());

		} else {
			AppUtils.showToast(context, getString(R.string.server_error2));
			logger.warn("load same shop product data list failed, server error returned");
		}
	}

	@Override
	public void onLoadMore() {
		loadProducts();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Product product = (Product) parent.getAdapter().getItem(position);
		if (product == null) {
			logger.error("click the grid item, but productId is empty");
			return;
		}
		Intent intent = createIntent(ProductDetailActivity.class);
		// For example, refer "src=shop", item "p1" and reqid "r9" give
		// "src=shop&fromItemId=p1&reqid=r9". This overrides the refer extra that createIntent set.
		String itemRefer = argumentRefer + "&fromItemId=" + product.productId;
		if (!TextUtils.isEmpty(requestId)) {
			itemRefer = itemRefer + "&reqid=" + requestId;
		}
		intent.putExtra("refer", itemRefer);
		intent.putExtra("productId", product.productId);
		context.startActivity(intent);
	}

	/** 判断列表是否滑动到顶部 */
	@Override
	public boolean isAtTop() {
		// The null check covers calls made before the grid exists or when onViewCreated has not
		// reached setup.
		return gridView != null && gridView.getScrollY() == 0;
	}
}
