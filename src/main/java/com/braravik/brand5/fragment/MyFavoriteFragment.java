/*
 * Shows collected products in a pull-to-refresh, load-more list, pages them in from the server and
 * deletes one after a confirm dialog. Request id 100 reloads from the first page, 101 appends the
 * next page and 102 is a delete. Each result comes back through onRequestSuccess or onRequestError
 * keyed by that id. The page counter is shared by loadPage and onListLoaded. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, reloads the first page on collect,
 * uncollect or logout.
 */
package com.braravik.brand5.fragment;

import com.braravik.brand5.utils.ListUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.braravik.brand5.R;
import com.braravik.brand5.a.ProductAdapter;
import com.braravik.brand5.a.ProductItem;
import com.braravik.brand5.a.PullRefreshListener;
import com.braravik.brand5.activity.ProductDetailActivity;
import com.braravik.brand5.k.RequestError;
import com.braravik.brand5.l.ApiRequest;
import com.braravik.brand5.l.DeleteCollectRequest;
import com.braravik.brand5.l.ProductListRequest2;
import com.braravik.brand5.l.ProductListResponse2;
import com.braravik.brand5.n.NetworkUtil;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.view.CollectLoadingInfoView;
import com.braravik.brand5.view.LoadMoreListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.ListViewListener;

import java.util.HashMap;
import java.util.Map;

public class MyFavoriteFragment extends BaseFragment implements AdapterView.OnItemClickListener, 
PullRefreshListener, LoadMoreListener, ListViewListener{

	static Logger2 logger = LoggerFactory.getLogger(MyFavoriteFragment.class);
	
	// page start from 0
	private int page;
	private boolean isLoading = false;

	ProductAdapter adapter;
	IOSListView listView;
	View backToTopView;
	private CollectLoadingInfoView loadingInfoView;
	public ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myfavorite, null);
	}
	
	
	/**
	 * Both list spinners are stopped for any failure. A delete failure (102) only closes the
	 * progress dialog and shows a toast. For list loads, error code 11 is shown as a network error
	 * and every other code as a server error.
	 */
	@Override
	protected void onRequestError(int requestId, RequestError error){
		
		listView.stopRefresh();
		listView.stopLoadMore();

		if(102 == requestId){
			dismissDeleteProgress();
			NetworkUtil.showToast(context,"删除失败，请重试");
		}else if (error.getCode() == 11){
			showNetworkError();
			logger.warn("load product list failed, network error, code=" + error.getCode());
		}else{
			showServerError();
			logger.info("load product list failed, server error returned");
		}
	}
	
	@Override
	protected void onRequestSuccess(int requestId,Object data){
		
		listView.stopRefresh();
		listView.stopLoadMore();
		
		if( 102 == requestId){
			onDeleteSuccess(requestId, data);
		}else{
			onListLoaded(requestId, data);
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	    EventLogger.logEvent(R.string.track_mycollect);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the app's local broadcast manager in onCreate and
		// unregistered in onDestroy, so it outlives a recreated view.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.braravik.brand5.action.PRODUCT_COLLECT");
		filter.addAction("com.braravik.brand5.action.PRODUCT_UNCOLLECT");
		filter.addAction("com.braravik.brand5.action.LOGOUT_SUCCESS");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		NetworkUtil.getBroadcastManager(context).registerReceiver(collectReceiver, filter);
	}
	
	private void hideLoading(){
		loadingInfoView.hide();
	}
	
	private void showNetworkError(){
		listView.stopRefresh();
		listView.stopLoadMore();
		// With nothing listed, the full-page error view takes over and load-more is turned off.
		// Once items are shown, a toast reports the error and leaves them visible.
		if(adapter == null || adapter.getCount() == 0){
			listView.setPullLoadEnable(false);
			loadingInfoView.showNetworkError();
		}else{
			NetworkUtil.showToast(context,getString(R.string.network_not_found));
		}
	}
	private void showServerError(){
		listView.stopRefresh();
		listView.stopLoadMore();
		if(adapter == null || adapter.getCount() == 0){
			listView.setPullLoadEnable(false);
			loadingInfoView.showError();
		}else{
			NetworkUtil.showToast(context, getString(R.string.data_error));
		}

	}
	
	final void showEmpty(){
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingInfoView.showEmpty();;
		listView.setPullLoadEnable(false);;
	}
	
	final void showDeleteProgress(){
		// The dialog is built once and reused for later deletes.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在删除");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
	
	private void	dismissDeleteProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView = (IOSListView) view.findViewById(R.id.listView);
		loadingInfoView = (CollectLoadingInfoView) view.findViewById(R.id.loadingInfoView);
		
		listView.setListViewListener(this);
		listView.setOnItemClickListener(this);
		loadingInfoView.setListener(this);
		adapter = new ProductAdapter(context, false);
		adapter.setListener(this);
		adapter.setType(2);
		listView.setAdapter(adapter);
		// Shows the back-to-top button once the first visible row index is 5 or more, and hides it
		// otherwise.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(listView.getFirstVisiblePosition() >= 5){
					backToTopView.setVisibility(View.VISIBLE);
				}else{
					backToTopView.setVisibility(View.GONE);
				}
			}
		});
		
		backToTopView =  view.findViewById(R.id.backToTopView);
		
		backToTopView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
		
		// The first load starts as soon as the views are wired.
		refresh();
	}


	private void onDeleteSuccess(int requestId, Object data) {
		
		// Drops the rows that confirmDelete marked before sending the request. If that empties the
		// list, a fresh first-page load shows either the remaining items or the empty view.
		adapter.removeDeleted();
		dismissDeleteProgress();
		if(adapter.getCount() == 0){
			loadPage(100);
		}
	}


	private void onListLoaded(int requestId,Object data){
		
		// A refresh replaces the list, so old rows are cleared before the new page is added.
		if(100 == requestId){
			adapter.clear();
		}

		// A refresh resets page to 0 and sends page=0, and this line bumps it to 1, so the next
		// load-more (101) sends page=1. It is bumped even when the response is null.
		page ++;

		@SuppressWarnings("unchecked")
		ProductListResponse2 response = (ProductListResponse2) data;
		if(response == null){
			showServerError();
		} else{
			hideLoading();
			// An empty page shows the empty view only when nothing is listed; otherwise it means
			// the end was reached and load-more is switched off.
			if(ListUtils.isEmpty(response.products)){
				if(adapter.getCount() == 0){
					showEmpty();
				}else{
					listView.setPullLoadEnable(false);
				}
			}else{
				adapter.addItems(response.products);

				// A full page of 20 means more may follow. For example, 20 items keeps load-more
				// on and 12 items turns it off.
				if(ListUtils.isEmpty(response.products) || response.products.size() < 20){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
			}
		}
	}


	public void loadPage(int requestId){

		// Only a refresh resets the counter; a load-more reuses the value left by the last
		// response. refer is added only when non-empty.
		if(100 == requestId){
			page = 0;
		}
		Map<String, String> params = new HashMap<String, String>();

		params.put("page", page + "");
		params.put("pageSize", "20");
		if(!TextUtils.isEmpty(refer)){
			params.put("refer", refer);
		}

		// The handler message carries the request id back, so the result handlers can tell a
		// refresh (100) from a load-more (101). The request's tag is kept in requestTag.
		Message callback = handler.obtainMessage(requestId);
		ApiRequest request = new ProductListRequest2(context, params, callback);
		request.execute();
		requestTag = request.getTag();
	}
	
	@Override
	public void refresh(){
		// Without a connection no request is sent, and the network error view or a toast is shown.
		if(NetworkUtil.isNetworkAvailable(context)){
			loadPage(100);
		}else{
			showNetworkError();
		}
	}
	
	@Override 
	public void onDestroyView(){
		super.onDestroyView();
	}

	@Override
	public void onDestroy(){
		NetworkUtil.getBroadcastManager(context).unregisterReceiver(collectReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		ProductItem item = (ProductItem) parent.getItemAtPosition(position);
		// Rows without a product are ignored; otherwise the product id is passed to the detail
		// screen.
		if(item.product != null){
			Intent intent = createIntent(ProductDetailActivity.class);
			intent.putExtra("productId", item.product.id	);
			context.startActivity(intent);
		}
	}
	
	private BroadcastReceiver collectReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Any non-null broadcast on the registered actions reloads from page 0, whichever
			// action it was.
			if(intent == null){
				return;
			}
			
			loadPage(100);
		}
	};


	@Override
	public void onLoadMore() {
		loadPage(101);

	}


	@Override
	public void confirmDelete(View view) {
		// The delete button's tag holds the id of the collected product; an empty tag is only
		// logged.
		final String tag = (String) view.getTag();
		if(TextUtils.isEmpty(tag)){
			logger.warn("delete the collected product, but id is null");
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("确认要删除吗?");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The row is marked first so that onDeleteSuccess can remove it with
					// removeDeleted once the server confirms. The progress dialog stays up until
					// the 102 response or error arrives.
					adapter.markDeleted(tag);
					
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", tag);
					Message callback = handler.obtainMessage(102);
					new DeleteCollectRequest(context, null, map, callback).execute();
					dialog.dismiss();
					showDeleteProgress();
					EventLogger.logEvent(R.string.track_delete_collect);

				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.show();
		}
	}
}
