/*
 * Backs a product list where each page is a whole theme, with pull-down loading the previous theme
 * and pull-up the next. loadTheme bumps requestId and records loadMode before calling ShopApi;
 * ThemeDataCallback brings the reply back, and replies whose number no longer matches are ignored.
 * An accepted result rebuilds the adapter, stores share data and neighbouring theme ids, and sets
 * hasNewer and hasOlder, which onRefresh and onLoadMore consult.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.ThemePageResult;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.SeckillAdapter;
import com.braravik.brand5.ui.view.RefreshableView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 主题列表页的Presenter
 */
public class ThemeListPresenter extends BasePresenter<RefreshableView>
        implements RefreshListener, OnLoadMoreListener, OnRefreshListener,
        OnItemClickListener, OnShareClickListener {

    private Context context;
    private String title;
    /**
     * Replaced by a new adapter on every accepted result, so it holds only the latest theme's
     * products.
     */
    private SeckillAdapter adapter;
    /**
     * 是否首次加载
     */
    private boolean firstLoad = true;

    /**
     * 说明切换上一页或下一页时的方式，<code>-1</code> 为初始化；<code>1</code> 为刷新；
     * <code>2</code> 为加载更新的数据；<code>3</code> 为加载更旧的数据。
     */
    private int loadMode = -1;

    /**
     * Products of the last shown result; createAdapter reads it, so it must be set before the
     * adapter is built.
     */
    private List<Product> productList;
    private Logger2 logger = LogHolder.getLogger();
    /**
     * Kept per instance, so each page has its own paging flags.
     */
    private boolean hasNewer, hasOlder;
    /**
     * 上一个主题id
     */
    private String preThemeId;
    /**
     * 下一个主题id
     */
    private String nextThemeId;
    /**
     * 请求序号，回调时用于丢弃过期的结果
     */
    int requestId = -1;
    private String reqId;
    private Intent intent;
    /**
     * Reset at the start of each load and set true only when showResult accepts a result; sharing
     * is refused while false.
     */
    private boolean loaded;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareContent;
    private String themeId;
    /**
     * Return value of the last list request, passed to the product detail page as refer.
     */
    private String refer;
    private String fromPage;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ThemeListPresenter(Context context, String fromPage, String reqId, Intent intent) {
        this.context = context.getApplicationContext();
        this.fromPage = fromPage;
        this.reqId = reqId;
        this.intent = intent;
    }


    @Override
    public void init() {
        super.init();
        themeId = intent.getStringExtra("subjectId");
        title = intent.getStringExtra("subjectName");
        // Without a subjectName extra the title falls back to a fixed default string.
        title = TextUtils.isEmpty(title) ? "今日半价" : title;
    }

    @Override
    public void onShow() {
        super.onShow();
        RefreshableView view = getView();
        if (null != view) {
            view.setThemeTitle(title);
        }
    }

    /**
     * 从服务端加载数据
     */
    public void loadTheme(String themeId, int mode) {
        loaded = false;
        RefreshableView view = getView();
        if (null != view) {
            // The loading indicator appears only while no products are listed yet.
            if (null == adapter || adapter.getItemCount() == 0) {
                view.showLoading(null != adapter && adapter.getItemCount() > 0);
            }
            // loadMode and requestId advance only while a view is attached; the network request is
            // sent either way.
            loadMode = mode;
            requestId++;
        }

        logger.debug("current theme-id=" + themeId);
        HashMap<String, String> parameters = clearParams()
                .putParam("themeId", themeId)
                .putParam("themeType", intent.getStringExtra("themeType"))
                .getParams();
        ThemeDataCallback callback = new ThemeDataCallback(this);
        refer = ShopApi.listPageableThemeItems(context, callback, parameters);
    }

    void dispatchResult(int requestCode, Object result) {
        // A reply older than the latest request is discarded; with requestId 3 current, a late
        // reply tagged 2 returns here.
        if (requestCode != this.requestId) {
            return;
        } else {
            showResult(requestCode, (ThemePageResult) result);
        }
    }

    private void showResult(int requestCode, ThemePageResult result) {
        productList = result.getProductList();
        RefreshableView view = getView();
        if (null != view) {
            // Mode 1 stops both the refresh and load-more indicators, mode 2 only refresh and mode
            // 3 only load-more.
            if (loadMode == 2 || loadMode == 1) {
                view.stopRefresh();
            }
            if (loadMode == 3 || loadMode == 1) {
                view.stopLoadMore();
            }
            // A result is accepted when its list is non-null and either holds products or the
            // current adapter still has items; an empty list with nothing shown only stops the
            // indicators above.
            if (null != productList
                    && (productList.size() != 0 || null != adapter && adapter.getItemCount() != 0)) {
                this.shareImg = result.shareImg;
                this.shareUrl = result.shareUrl;
                loaded = true;
                this.shareTitle = result.shareTitle;
                this.shareContent = result.shareContent;
                this.preThemeId = result.preThemeID;
                this.nextThemeId = result.nextThemeID;
                this.themeId = result.currentThemeID;
                this.adapter = this.createAdapter(result.showType);
                view.createHeaderView(null == preThemeId);
                view.createFooterView(null == nextThemeId);
                view.onSuccess(requestCode, result);

                // An empty or null neighbour id ends paging in that direction; with no next theme
                // load-more is also disabled until onRefresh re-enables it.
                if (TextUtils.isEmpty(this.preThemeId)) {
                    hasNewer = false;
                    view.stopRefresh();
                } else {
                    hasNewer = true;
                }
                if (TextUtils.isEmpty(this.nextThemeId)) {
                    hasOlder = false;
                    view.stopLoadMore();
                    view.loadMoreEnable(false);
                } else {
                    hasOlder = true;
                }
                // The page title changes only when the result actually has products.
                if (null != productList && productList.size() > 0) {
                    view.setThemeTitle(result.name);
                }
                view.animate(loadMode);
            }
        }
    }

    void dispatchError(int requestCode, ErrorInfo error) {
        showError(requestCode, error);
    }

    private void showError(int requestCode, ErrorInfo error) {
        // Stale errors are dropped like stale results, before logging or touching the view.
        if (requestCode != requestId) {
            return;
        }
        logger.warn("load theme data failed");
        RefreshableView view = getView();
        if (null != view) {
            view.onFail(requestCode, error);
            if (loadMode == 2 || loadMode == 1) {
                view.stopRefresh();
            }
            if (loadMode == 3 || loadMode == 1) {
                view.stopLoadMore();
            }
            // Only error code 11 adds a toast asking the user to check the network.
            if(error.getErrorCode() == 11) {
                view.showToast("内容加载失败，请检查网络后再试");
            }
        }
    }

    @Override
    public void onRefresh() {
        RefreshableView view = getView();
        if (null != view) {
            // Load-more is re-enabled on every pull-down, undoing the disable set by a result with
            // no next theme.
            view.loadMoreEnable(true);
            // 首次下拉时先加载当前主题
            if (firstLoad) {
                firstLoad = false;
                loadTheme(themeId, 1);
            }

            logger.debug("pull down to load newer data");
            if (hasNewer) {
                loadTheme(preThemeId, 2);
            } else {
                view.stopRefresh();
            }
        }
    }

    public void onMenuItemSharePressed() {
        // Sharing needs an accepted result and a non-empty share image; otherwise it only logs.
        if (!loaded) {
            logger.warn("load not finished yet, can't execute share action");
            return;
        }
        if (TextUtils.isEmpty(shareImg)) {
            logger.warn("share url is emtpy, do nothing!");
            return;
        }
        RefreshableView view;
        try {
            view = getView();
            if (null != view) {
                view.showDialogWithCode(1);
            }
        } catch (Exception e) {
            logger.warn(Log.getStackTraceString(e));
        }
    }

    public SeckillAdapter getAdapter() {
        return adapter;
    }

    public boolean isHasNewer() {
        return hasNewer;
    }

    public boolean isHasOlder() {
        return hasOlder;
    }

    /**
     * 创建适配器，用于加载界面
     */
    private SeckillAdapter createAdapter(int showType) {
        // Also assigns the field, and passes the current time along with showType.
        adapter = new SeckillAdapter(context);
        adapter.addProducts(productList, showType, System.currentTimeMillis());
        return adapter;
    }

    @Override
    public void onItemClick(RecyclerView recyclerview, RecyclerView.ViewHolder viewholder, int position) {
        // Positions beyond the adapter's item count are ignored.
        if (null != adapter && position < adapter.getItemCount()) {
            Product product = adapter.getItem(position).product;
            if (null != product) {
                RefreshableView view = getView();
                if (null != view) {
                    // A saleStatus of -1 only logs and shows a toast instead of opening the detail
                    // page.
                    if (product.saleStatus == -1) {
                        logger.info("product [" + product.name
                                + "] is out of stock, won't show the detail ");
                        view.showToast("该商品已经下架！");
                    } else {
                        Intent intent = newIntent(context, ProductDetailActivity.class,
                                fromPage, reqId);
                        intent.putExtra("productId", product.id);
                        intent.putExtra("refer", refer);
                        intent.putExtra("reqid", reqId);
                        view.startActivityWithIntent(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        logger.debug("pull up to load old data");
        // Pull-up loads the next theme in mode 3 while hasOlder is true; otherwise it just stops
        // the load-more indicator.
        if (hasOlder) {
            loadTheme(nextThemeId, 3);
        } else {
            RefreshableView view = getView();
            if (null != view) {
                view.stopLoadMore();
            }
        }
    }


    @Override
    public void onShareSelected(int type) {
        // Type 7 copies the share URL, type 9 copies title and URL joined as "title: url", and
        // every other type goes to ShareHelper with the stored share fields.
        if (type == 7) {
            ShareUtil.copyToClipboard(context, shareUrl);
        } else if (type == 9) {
            ShareUtil.copyToClipboard(context, shareTitle + ": " + shareUrl);
        } else {
            ShareHelper.share(context, shareTitle, shareContent, shareImg, shareUrl, type,
                    String.valueOf(2), reqId, themeId);
        }
    }
}
