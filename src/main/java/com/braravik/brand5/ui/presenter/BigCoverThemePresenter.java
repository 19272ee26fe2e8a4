/*
 * Drives a paged product list for one theme. onViewShown reads the theme id, title, refer and
 * request id from the launching intent, closes the screen when the id is empty, and otherwise sets
 * the title and requests page 0. Each response passes through onDataLoaded or onLoadError, which
 * act only while a view is attached. handleResult then merges the page into themeResult and the
 * adapter, and updates the title, share link, head image, cover and pull-to-load state. Refresh
 * and retry reload with code 100 and load-more continues with 101. getProductAdapter must run
 * before the first response, because handleResult uses productAdapter directly.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.BigCoverThemeItem;
import com.braravik.brand5.bean.BigCoverThemeResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.BigCoverAdapter;
import com.braravik.brand5.ui.view.CoverListView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.view.Dismissible;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 大图主题商品列表presenter
 *
 */
public class BigCoverThemePresenter extends BasePresenter<CoverListView> implements RefreshListener, Dismissible, OnLoadMoreListener, OnRefreshListener, OnItemClickListener, OnShareClickListener {

    /**
     * Application context taken in the constructor; used for requests, the adapter, the clipboard
     * and new intents.
     */
    private Context context;

    private Logger2 logger = LogHolder.getLogger();
    private Intent intent;

    /**
     * Replaced from the intent's "subjectId" in onViewShown; an empty or missing value makes
     * onViewShown finish the activity instead of loading.
     */
    private String themeId = "";

    /**
     * Overwritten by the "subjectName" extra; if that extra is missing the title becomes null and
     * handleResult takes it from the response.
     */
    private String title = "主题";
    private String shareUrl;
    /**
     * True until a response arrives with a view attached; that response loads the cover and top
     * views, and only later responses can show the no-data state.
     */
    private boolean coverPending = true;
    private String themeHeadImg;
    /**
     * Set by dismiss; after that every page added in handleResult is followed by a full adapter
     * refresh.
     */
    private boolean reachedEnd;
    /**
     * Set after any response, success or failure; the share menu does nothing until then.
     */
    private boolean loadFinished;

    /**
     * Backing list handed to the adapter when getProductAdapter first creates it.
     */
    private List<BigCoverThemeItem> productItems = new ArrayList<>();
    private BigCoverAdapter productAdapter;
    private BigCoverThemeResult themeResult;
    private String refer;
    private String listRefer;
    private String reqId;
    /**
     * Zero-based page index sent as "page"; reset by code 100 and advanced once per non-null
     * successful response.
     */
    private int page;

    // keeps a class reference to Predicate; the branch never runs
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * refer and reqId may later be replaced by intent extras in onViewShown, while listRefer keeps
     * this value and goes with every list request.
     */
    public BigCoverThemePresenter(Context context, Intent intent, String refer, String listRefer, String reqId) {
        this.context = context.getApplicationContext();
        this.intent = intent;
        this.refer = refer;
        this.listRefer = listRefer;
        this.reqId = reqId;
    }

    @Override
    public void onViewShown() {
        super.onViewShown();
        // Extras override the constructor values; a missing extra becomes null, including refer
        // and reqId.
        if (null != intent) {
            title = intent.getStringExtra("subjectName");
            themeId = intent.getStringExtra("subjectId");
            refer = intent.getStringExtra("refer");
            reqId = intent.getStringExtra("reqid");
        }

        if (TextUtils.isEmpty(themeId)) {
            logger.debug("get themeid is empty");
            CoverListView listView = getView();
            if (listView != null) {
                listView.finishActivity();
            }
        } else {
            CoverListView listView = getView();
            if (listView != null) {
                listView.setActionBarTitle(title);
            }
            loadProducts(100, true);
        }
    }

    /**
     * Example: after two successful pages page is 2, so onLoadMore (code 101) sends page=2 and
     * pageSize=20, while onRefresh (code 100) sends page=0. showProgress only controls the loading
     * view, and requestCode travels into the callbacks.
     */
    public void loadProducts(final int requestCode, boolean showProgress) {
        if (showProgress) {
            CoverListView listView = getView();
            if (listView != null) {
                listView.showLoading();
            }
        }

        // Code 100 restarts from page 0; any other code continues from the current page, which
        // advances by one after each successful response. Pages hold 20 items.
        if (100 == requestCode) {
            page = 0;
        }

        HashMap<String, String> params = clearParams().putParam("page", page + "")
                .putParam("pageSize", "20")
                .putParam("themeId", themeId)
                .putParam("refer", listRefer)
                .getParams();
        ShopApi.getBigCoverThemeItems(context, new ResponseCallback<BigCoverThemeResult>() {
            @Override
            public void onSuccess(BigCoverThemeResult data) {
                onDataLoaded(requestCode, data);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                onLoadError(requestCode, error);
            }
        }, params);
    }

    /**
     * With no view attached the response is dropped, so page, loadFinished and the adapter stay as
     * they were.
     */
    private void onDataLoaded(int requestCode, Object result) {
        CoverListView listView = getView();
        if (null != listView) {
            handleResult(requestCode, result);
        }
    }

    private void onLoadError(int requestCode, ErrorInfo error) {
        CoverListView listView = getView();
        if (null != listView) {
            handleError(error);
        }
    }

    /**
     * Error code 11 shows the no-network state and any other code the server-error state; the flag
     * passed is true when there is no adapter or it holds no items, so the view knows whether any
     * content is on screen.
     */
    private void handleError(ErrorInfo error) {
        loadFinished = true;
        logger.error("load product list failed, network error, error=" + error);

        CoverListView listView = getView();
        if (null != listView) {
            if (11 == error.getErrorCode()) {
                listView.showNoNetwork(null == productAdapter || 0 == productAdapter.getItemCount());
            } else {
                listView.showServerError(null == productAdapter || 0 == productAdapter.getItemCount());
            }
        }
    }

    /**
     * 处理返回结果
     */
    private void handleResult(int requestCode, Object result) {
        // Marked finished before the null check, so even a null result enables the share menu.
        loadFinished = true;
        if (null != result) {
            BigCoverThemeResult tmpResult = (BigCoverThemeResult) result;
            // The first page and each code-100 reload become themeResult; later pages append to
            // its items.
            // onItemClick indexes themeResult.items by adapter position, so both must keep the
            // same order.
            if (null == themeResult || 100 == requestCode || !ListUtils.isNotEmpty(themeResult.items)) {
                themeResult = tmpResult;
            } else if (ListUtils.isNotEmpty(tmpResult.items)) {
                themeResult.items.addAll(tmpResult.items);
            }

            // The title is empty here when the intent had no "subjectName"; the response name is
            // used, then the fixed fallback.
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(tmpResult.name)) {
                    title = tmpResult.name;
                } else {
                    title = "今日半价";
                }

                CoverListView listView = getView();
                if (listView != null) {
                    listView.setActionBarTitle(title);
                }
            }

            // Both values are refreshed from every page, so the latest response wins.
            saveShareUrl(tmpResult);
            saveThemeHeadImg(tmpResult);
            if (null != tmpResult) {
                CoverListView listView = getView();
                if (null != listView) {
                    listView.loadDataSuccess();
                }

                // Code 100 replaces the adapter contents instead of appending.
                if (100 == requestCode) {
                    productAdapter.clearItems();
                }

                productAdapter.addItems(tmpResult.items);
                // The page advances even when the response held no items.
                page++;
                if (reachedEnd) {
                    productAdapter.notifyDataSetChanged();
                }
            }

            // On the first response the cover images load, the adapter refreshes, then the top
            // view gets the banner ratio and the head image just saved.
            if (coverPending) {
                CoverListView listView = getView();
                if (listView != null) {
                    listView.loadCoverView(tmpResult.themescreenimgs);
                    productAdapter.notifyDataSetChanged();
                    coverPending = false;
                    listView.loadTopView(tmpResult.bannerimgratio, themeHeadImg);
                }
            } else if (null == productAdapter.getItems() || 0 >= productAdapter.getItems().size()) {
                CoverListView listView = getView();
                if (listView != null) {
                    listView.showNoData();
                }
            }

            CoverListView listView = getView();
            if (null != listView) {
                // Pull-to-load stays enabled only while the server reports more items.
                listView.setListPullEnable(null != tmpResult && tmpResult.hasmoreitems);
            }
        }
    }

    private void saveShareUrl(BigCoverThemeResult bigCoverResult) {
        if (null != bigCoverResult) {
            shareUrl = bigCoverResult.shareurl;
        }
    }

    private void saveThemeHeadImg(BigCoverThemeResult bigCoverResult) {
        themeHeadImg = bigCoverResult.themeheadimg;
    }

    /**
     * Created once around productItems; later calls return the same instance.
     */
    public BigCoverAdapter getProductAdapter() {
        if (null == productAdapter) {
            productAdapter = new BigCoverAdapter(context, productItems);
        }
        return productAdapter;
    }

    /**
     * A press before any response is ignored, and an empty share link is only logged; otherwise
     * the view shows dialog code 1, whose channel choice comes back through onShareSelected.
     */
    public void onMenuItemSharePressed() {
        if (!loadFinished) {
            logger.error("load not finished yet, can't execute share action");
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            logger.error("share url is emtpy, do nothing!");
        } else {
            try {
                CoverListView listView = getView();
                if(listView!=null) {
                    listView.showDialogWithCode(1);
                }
            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    public String getThemeId() {
        return themeId;
    }

    /**
     * Marks the list end, refreshes the adapter so it can redraw, and shows the finished footer.
     */
    @Override
    public void dismiss() {
        reachedEnd = true;
        productAdapter.notifyDataSetChanged();

        CoverListView listView = getView();
        if (null != listView) {
            listView.showFinished();
        }
    }

    /**
     * Retry from the info view shows progress and reloads from page 0.
     */
    public void loadingInfoViewOnClick() {
        loadProducts(100, true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 without the progress view.
        loadProducts(100, false);
    }

    @Override
    public void onLoadMore() {
        // Code 101 keeps the current page index, so the next page is fetched.
        loadProducts(101, false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int pos) {
        // Reads themeResult.items, so a click before the first response has no list to read.
        Object data = themeResult.items.get(pos);
        if (null != data) {
            BigCoverThemeItem item = (BigCoverThemeItem) data;
            // The detail screen gets this presenter's refer and reqId plus the product id, and the
            // click is logged with the theme id.
            Intent intent = newIntent(context, ProductDetailActivity.class , refer, reqId);
            intent.putExtra("productId", item.itemid);
            CoverListView listView = getView();
            if (listView != null) {
                listView.startActivityWithIntent(intent);
            }

            sendEventWithExtras(context, "click"
                    , "new_list", item.itemid, null, themeId);
        }
    }

    // 点击了share dialog上的分享方式，调用分享接口
    @Override
    public void onShareSelected(int channelID) {
        // Channel 7 copies only the link, channel 9 copies "title: link", and any other channel
        // goes to ShareHelper with type "2", reqId and themeId; all values come from themeResult,
        // not from shareUrl.
        if (channelID == 7) {
            ShareUtil.copyToClipboard(context, themeResult.shareurl);
        } else if (channelID == 9) {
            ShareUtil.copyToClipboard(context, themeResult.sharetitle + ": " + themeResult.shareurl);
        } else {
            ShareHelper.share(context, themeResult.sharetitle, themeResult.sharecontent, themeResult.shareimg, themeResult.shareurl, channelID, String.valueOf(2), reqId, themeId);
        }
    }
}
