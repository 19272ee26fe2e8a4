/*
 * Shows the products of one category in a refreshable, paged list, with a header of category tags,
 * a sticky category title and a back-to-top button. onViewCreated wires the list and starts
 * loadProducts(100). Code 100 reloads the newest page, and 101, from onLoadMore, appends the next
 * older page, keyed on the oldest loaded item's time. Results come back to onDataLoaded or
 * onDataLoadFailed with that code, and each success also updates the tag header from the
 * response's categories. Tapping a tag opens ThemeActivity; tapping a product opens
 * ProductDetailActivity.
 */
package com.braravik.brand5.fragment;

import com.braravik.brand5.utils.ListUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.a.ProductAdapter;
import com.braravik.brand5.a.ProductItem;
import com.braravik.brand5.activity.ProductDetailActivity;
import com.braravik.brand5.activity.ThemeActivity;
import com.braravik.brand5.b.HotWord;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.k.RequestContext;
import com.braravik.brand5.k.RequestError;
import com.braravik.brand5.l.ApiRequest;
import com.braravik.brand5.l.CategoryHelper;
import com.braravik.brand5.l.ProductListRequest;
import com.braravik.brand5.l.ProductListResponse;
import com.braravik.brand5.n.NetworkUtil;
import com.braravik.brand5.n.StringUtil;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.view.LoadMoreListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.ListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListFragment extends BaseFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, LoadMoreListener, ListViewListener {
	static Logger2 logger = LoggerFactory.getLogger(CategoryListFragment.class);
  ProductAdapter adapter;  
  boolean headerShown; /* the category header visibilty*/
  private View headerView;
  /**
   * Shown once the first visible position reaches 5, and hidden again after it is pressed.
   */
  View backToTopButton;
  
  /**
   * Comes from the "categoryId" argument, or the default category when that is empty.
   */
  private String categoryId;
  private int totalCount;
  /**
   * The category list from the previous response. onDataLoaded compares against it before
   * rebuilding the header.
   */
  private List lastItems;
  
  private LoadingInfoView loadingInfoView;

  /**
   * the product list
   */
  IOSListView listView;
  
  /**
   * the sticky header layout  
   */
  View stickyHeader;

  /**
   * the sticky header for category name
   */
  TextView stickyHeaderText;
  
  private boolean isRefreshing;
  
  /**
   * Used when there is no connection and for error code 11. If products are already listed, a
   * toast keeps them on screen; with an empty list, load-more is turned off and the full
   * network-error view takes over.
   */
  private void onNewLoadFailed() {
  	// hide loading progress
    listView.stopRefresh();
    listView.stopLoadMore();
    
    if (adapter != null && adapter.getCount() != 0) {
      NetworkUtil.showToast(context, getString(R.string.load_failed_network));
    } else {
      listView.setLoadMoreEnabled(false);
    	loadingInfoView.showNetworkError();
    }
  }
  
  /**
   * The same handling as onNewLoadFailed, but for server errors, with the server-error toast and
   * view.
   */
  private void onOldLoadFailed() {
  	// hide loading progress
    listView.stopRefresh();
    listView.stopLoadMore();
    
    if (adapter != null && adapter.getCount() != 0) {
      NetworkUtil.showToast(context, getString(R.string.load_failed_server));
    } else {
      listView.setLoadMoreEnabled(false);
    	loadingInfoView.showServerError();
    }
  }

  private void hideLoading() {
  	loadingInfoView.hide();
  }

  /**
   * ASCII names are cut to 14 characters and other names to 8. Size 13sp is used up to 11 ASCII or
   * 7 other characters, and 11sp above that. For example, a 16-character ASCII name is cut to 14
   * and drawn at 11sp.
   */
  private void bindTag(TextView txt, HotWord word) {
    String text = word.name;
    if(StringUtil.isAscii(text) && text.length() > 14) {
      text = text.substring(0, 14);
    } else if(!StringUtil.isAscii(text) && text.length() > 8) {
      text = text.substring(0, 8);
    }
    
    //文字大小长度变化
    if(StringUtil.isAscii(text)) {
      if(text.length() <= 11) {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
      } else {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      }
    } else {
      if(text.length() <= 7) {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
      } else {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      }
    }
    txt.setText(text);

    // word.color must be a string Color.parseColor accepts, such as "#RRGGBB".
    txt.setTextColor(Color.parseColor(word.color));
    // The HotWord tag is what onClick looks for to open the theme page.
    txt.setTag(word);
    txt.setOnClickListener(this);
  }
  
  
  /**
   * Render the category list on the header
   * @param cates
   */
  private void renderCategories(List cates) {
    // Read by onScroll to decide how many top positions belong to the header.
    headerShown = true;

    ViewGroup categoryContainer = (ViewGroup) headerView.findViewById(R.id.category_container);
    // Cleared first so rendering again does not stack extra rows.
    categoryContainer.removeAllViews();
    
    // i moves 3 per pass (i++ plus i += 2), so a new category_row is inflated every time and fills
    // up to three slots. With 7 categories, rows start at 0, 3 and 6, and the last row binds only
    // item_1.
    for (int i = 0; i < cates.size(); i++) {
        TextView firstCate = null;
      TextView secondCate = null;
      TextView thirdCate = null;

      if (i % 3 == 0) {
        // A spacing view goes between rows, never before the first.
        if (i > 0) {
          // add spacing if doesn't the first row
          View sepView = LayoutInflater.from(context).inflate(R.layout.category_row_spacing, null);
          categoryContainer.addView(sepView);
        }
        
        // new row
        View itemView = LayoutInflater.from(context).inflate(R.layout.category_row, null);
        categoryContainer.addView(itemView);
        
        firstCate = (TextView) itemView.findViewById(R.id.item_1);
        secondCate = (TextView) itemView.findViewById(R.id.item_2);
        thirdCate = (TextView) itemView.findViewById(R.id.item_3);
      }
      
      if (i < cates.size()) {
          bindTag(firstCate, (HotWord) cates.get(i));
      }
      
      if (i + 1 < cates.size()) {
          bindTag(secondCate, (HotWord)cates.get(i + 1));
      }
      
      if (i + 2 < cates.size()) {
          bindTag(thirdCate, (HotWord)cates.get(i + 2));
      }
      
      i += 2;
    }
  }

  private void setHeaderVisible(boolean visible) {
    if (visible) {
      headerView.findViewById(R.id.category_tile).setVisibility(View.VISIBLE);
      headerView.findViewById(R.id.category_panel).setVisibility(View.VISIBLE);
    } else {
      headerView.findViewById(R.id.category_tile).setVisibility(View.GONE);
      headerView.findViewById(R.id.category_panel).setVisibility(View.GONE);
    }
  }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category_list, null);
	}
  
  /**
   * Error code 11 is treated as a network failure and sends the request name to tracking. Any
   * other code counts as a server failure.
   */
  @Override
  protected void onDataLoadFailed(int what, RequestError error) {
  	listView.stopRefresh();
  	listView.stopLoadMore();
  	
  	if (error.getCode() == 11) {
      onNewLoadFailed();
  	
  		logger.error("load product list failed, network error, code=" + error.getCode());
  		new EventTracker().track("error", 
  		        RequestContext.getRequestName(), error.getMessage(), "", true, false);
  	} else {
      onOldLoadFailed();
    	logger.warn("load product list failed, server error returned");
  		new EventTracker().track("receive_error", 
  				"productList", "", "", true, false);
  	}
  }
  
  @Override
  protected void onDataLoaded(int what, Object data) {
    ProductListResponse plResponse = (ProductListResponse) data;
 
  	hideLoading();
    // new Data loaded
    if (100 == what) {
      listView.stopRefresh();
      logger.debug("load new data successfully, req msg=100");
      
      if (ListUtils.isNotEmpty(plResponse.products)) {
        adapter.clear();
        adapter.addItems(plResponse.products);
        totalCount =  plResponse.total;

        if (isRefreshing) {
        }
      }
    } else if (101 == what) {
      // Pages hold 20 items (the limit in loadProducts). A shorter or empty page means there is
      // nothing older, so load-more is turned off.
      listView.stopLoadMore();
      logger.debug("load old data successfully, req msg=100");
      if (ListUtils.isNotEmpty(plResponse.products)) {
        adapter.addItems(plResponse.products);
      }
      
      // if the items are < 20 or doesn't receive
      if (ListUtils.isEmpty(plResponse.products) || plResponse.products.size() < 20) {
        listView.setLoadMoreEnabled(false);
      } else {
        listView.setLoadMoreEnabled(true);
      }
    }
    
    // render category list
    
    if (ListUtils.isEmpty(plResponse.categories)) {
      setHeaderVisible(false);
    }
    else {
      setHeaderVisible(true);
      // re-render only when the categories changed
      if (lastItems == null || lastItems.hashCode() != plResponse.categories.hashCode()) {
        renderCategories(plResponse.categories);
      }
    }
    lastItems = plResponse.categories;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Bundle bundle = getArguments();
    // Without arguments, categoryId stays null.
    if (bundle != null) {
      // get the category id
        categoryId = bundle.getString("categoryId");
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = CategoryHelper.getDefaultCategoryId(context);  // fall back to the default category
        }
    }
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);

    // the product list
    listView = (IOSListView) rootView.findViewById(R.id.product_list);
   
    loadingInfoView = (LoadingInfoView) rootView.findViewById(R.id.loading_info);
    
    stickyHeader = rootView.findViewById(R.id.category_sticky_header);
    stickyHeaderText = (TextView) rootView.findViewById(R.id.category_sticky_title);
      
    listView.setListViewListener(this);
        listView.setOnItemClickListener(this);
    
      // init the adapter
      adapter = new ProductAdapter(context, true);
      
      // create the header view that has the first title of category
      headerView = LayoutInflater.from(context).inflate(R.layout.category_list_item, null);
      listView.addHeaderView(headerView);
      listView.setAdapter(adapter);

      listView.setOnScrollListener(new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
          // do nothing
        }

        /**
         * When scrolls, checks the top most element's category name.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisible,
            int visibleCount, int totalCount) {
          // Runs only when products are listed. Positions come from getFirstVisiblePosition, which
          // counts the list's header views.
          if (adapter.getCount() != 0) {
            int firstVisibleItem = listView.getFirstVisiblePosition();
            
            if (firstVisibleItem >= 5) {
              backToTopButton.setVisibility(View.VISIBLE);
            } else {
              backToTopButton.setVisibility(View.GONE);
            }
            
            // only hide/show the sticky header after the 2nd data, the first 2 data is
            // subjects/categories (one of it), or only categories
            boolean showSticky = false;
            // The sticky title shows past position 1 when the category header is shown, and past
            // position 0 when it is not.
            if (headerShown) {
              if (firstVisibleItem > 1) {
                showSticky = true;
              }
            } else if (!headerShown && firstVisibleItem > 0) {
              showSticky = true;
            }
            
            // The position is turned into an adapter index and clamped to 0 through count-1. For
            // example, position 4 reads item 2, and with 3 items position 10 reads item 2.
            int firstItemIndex = firstVisibleItem - 2;
            // clamp to the last item
            if(firstItemIndex > adapter.getCount() - 1) {
              firstItemIndex = adapter.getCount() - 1;
            }

            // in case the first items may be categories
            if ( firstItemIndex < 0) {
              firstItemIndex = 0;
            }
            
            ProductItem item = (ProductItem) adapter.getItem(firstItemIndex);
            if (showSticky && item != null && !TextUtils.isEmpty(item.categoryName)) {
              stickyHeader.setVisibility(View.VISIBLE);
              stickyHeaderText.setText(item.categoryName);
            } else {
              stickyHeader.setVisibility(View.GONE);
            }
          }
        }
      });
      
      // retry listener for the loading view
      loadingInfoView.setListener(this);
      backToTopButton = rootView.findViewById(R.id.back_to_top);
      backToTopButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // it may fails, 
        try {
          // A synthetic touch-down followed by a cancel goes to the list before the jump. Any
          // exception is logged and the jump still happens.
          MotionEvent evt = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 1.0f, 1.0f, 0);
          listView.onTouchEvent(evt);
          evt.setAction(MotionEvent.ACTION_CANCEL);
          listView.onTouchEvent(evt);
          evt.recycle();
        } catch (Exception e) {
          logger.error(Log.getStackTraceString(e));
        }
        listView.setSelection(0);
        backToTopButton.setVisibility(View.GONE);
      }
      });

      // The first load runs as soon as the view is wired.
      isRefreshing = false;
      loadProducts(100);
  }

  public void loadProducts(int event) {
    // Without a connection, both a refresh and a load-more end in onNewLoadFailed and send no
    // request.
    boolean networkOn = UiUtil.isNetworkAvailable(context);
    
    if (!networkOn) {
      onNewLoadFailed();
    } else {
      // have network conn
          Map params = new HashMap();
    
      // constant items
      params.put("limit", "20");
      // limit 20 must match the page-size check in onDataLoaded.
      params.put("categoryId", categoryId);
    
      if (100 == event) {
        // maxTime Long.MAX_VALUE with minTime 0 covers every time, so the newest page is returned.
        params.put("maxTime", String.valueOf(Long.MAX_VALUE));
        
        params.put("minTime", String.valueOf(0));
        logger.debug("load new data");
      } else {
        // continue from the oldest loaded item
        params.put("maxTime", "" + adapter.getOldestTime());
        params.put("minTime", String.valueOf(0));
        logger.debug("load old data");
      }

      // put the reference (来源)
      if (!TextUtils.isEmpty(refer)) {
          // refer is sent only when it is set.
          params.put("refer", refer);
      }
    
      // The message's what is the event code, the same 100 or 101 that onDataLoaded branches on.
      Message msg = handler.obtainMessage(event);
      ApiRequest request = new ProductListRequest(context, params, msg);
      request.send();
      // Kept so the product detail page gets it as "refer".
      requestUrl = request.getUrl();
      
      // Re-enabled on every request; a short page in onDataLoaded turns it off again.
      listView.setLoadMoreEnabled(true);
      String reffTrk = requestUrl;
      if (!TextUtils.isEmpty(reqId)) {
          if (reffTrk.contains("&reqid")) {
          } else {
              reffTrk += "&reqid=" + reqId;
          }
      }
    }
  }
  
  @Override
  public void onReload() {
    if (!UiUtil.isNetworkAvailable(getActivity())) {
      onNewLoadFailed();
    } else {
      // Retry from the loading view, which always reloads the newest page.
      isRefreshing = true;
      loadProducts(100);
    }
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();  
    lastItems  = null;  // force the categories to be rendered again
  }
  
  @Override
  public void onClick(View v) {
    // Only views tagged with a HotWord react, which are the tags bound by bindTag.
    Object object = v.getTag();
    
    if (object instanceof HotWord) {
      HotWord tag = (HotWord) object;
      Intent intent = createIntent(ThemeActivity.class);
      intent.putExtra("subjectName", tag.name);
      intent.putExtra("subjectId", tag.id);
      context.startActivity(intent);
      
      // The event name is the category_item string formatted with the tag name.
      String flurry = String.format(getString(R.string.category_item),
          tag.name);
      logger.info("[flurry] hot word flurry=" + flurry);
      EventLogger.logEvent(flurry);
    }
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
      // Click positions include header views. Positions before the first product or past the
      // adapter's end are ignored.
      int hkcount = listView.getHeaderViewsCount();
    if( (position - hkcount) < 0 ){
            return;
        }
    if(adapter==null){
      return;
    }
    if((position-hkcount)>=adapter.getCount()){
      return;
    }
        ProductItem item = (ProductItem) adapter.getItem(position - hkcount);
        if (item != null && item.product != null) {
            // A product with status -1 shows a toast and no detail page opens.
            if (item.product.status == -1) {
                logger.warn("product [" + item.product.name + "] is out of stock, won't show the detail ");
                /* show product out */
                NetworkUtil.showToast(context, "该商品已经下架！");
            } else {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", item.product.id);
                // refer is the URL of the latest product-list request, and reqid is passed along
                // unchanged.
                intent.putExtra("refer",  requestUrl);
                intent.putExtra("reqid",reqId);
                context.startActivity(intent);
            }
        }
  }
  
  @Override
  public void onLoadMore() {
    // Appends the next older page, starting from the oldest loaded item.
    loadProducts(101);
  }
}
