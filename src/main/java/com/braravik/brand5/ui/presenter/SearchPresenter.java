/*
 * Runs a search screen that shows suggestions for a typed keyword or the search history, lets the
 * user clear that history, and opens product or shop result screens. A spinner toggles searchType
 * between 0 (product) and 1 (shop); that value goes out with every request and chooses the result
 * activity and the extra passed with analytics events. search picks suggestions or history from
 * the keyword, requests go through ShopApi, and handleSuccess fills historyAdapter in a mode set
 * by the request code. init must run before any result arrives, since it creates historyAdapter,
 * and a failed history clear is retried up to three times.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.SearchSuggestion;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.SearchProductResultActivity;
import com.braravik.brand5.ui.activity.SearchShopResultActivity;
import com.braravik.brand5.ui.adapter.SearchSuggestionAdapter;
import com.braravik.brand5.ui.view.SearchHistoryView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchHistoryView>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Request codes carried through each callback; handleSuccess and the retry logic branch on
     * them.
     */
    private static final int REQUEST_LOAD_SUGGESTIONS = 100;
    private static final int REQUEST_LOAD_HISTORY = 101;
    private static final int REQUEST_CLEAR_HISTORY = 102;

    private Context context;
    private String keyword;
    /**
     * Counts retries of a failed clear-history request; retries stop once it passes 2.
     */
    private int retryCount;
    /**
     * Replaced in search() by the string requestSuggestions returns, then passed to newIntent when
     * a result screen opens.
     */
    private String pageFrom;
    private String pageRefer;
    private String refer;
    /**
     * 0 searches products and 1 searches shops.
     */
    private int searchType = 0;

    private SearchSuggestionAdapter historyAdapter;
    private boolean skipFirstSelect;//spinner初始化会调用onItemSelected一次

    private static Logger2 LOG = LogHolder.getLogger();

    // 永不执行，仅保留对 Predicate 类的引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SearchPresenter(Context context, String pageFrom, String pageRefer, String refer) {
        this.context = context.getApplicationContext();
        this.pageFrom = pageFrom;
        this.pageRefer = pageRefer;
        this.refer = refer;
    }

    @Override
    public void init() {
        super.init();
        historyAdapter = new SearchSuggestionAdapter(context);
    }

    /**
     * Sends keyword and type, and refer only when it is non-empty; the request code is not sent
     * but kept for the callback.
     */
    public String requestSuggestions(int requestType) {
        HashMap<String, String> params = clearParams()
                .putParam("keyword", keyword)
                .putParam("type", "" + searchType)
                .putParamIf("refer", refer, !TextUtils.isEmpty(refer))
                .getParams();

        // Copied into a final local so the anonymous callback can capture it.
        final int _requestType = requestType;
        ResponseCallback<List<SearchSuggestion>> callback = new ResponseCallback<List<SearchSuggestion>>() {

            @Override
            public void onSuccess(List<SearchSuggestion> list) {
                dispatchSuccess(_requestType, list);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                dispatchFailure(_requestType, errorInfo);
            }
        };

        return ShopApi.getSearchSuggestions(context, callback, params);
    }

    /**
     * Sends only type and refer, with no keyword, through cleanSearchHistory; this class calls it
     * only with REQUEST_CLEAR_HISTORY.
     */
    public String requestHistory(int requestType) {
        HashMap<String, String> params = clearParams()
                .putParam("type", "" + searchType)
                .putParamIf("refer", refer, !TextUtils.isEmpty(refer))
                .getParams();

        final int _requestType = requestType;
        ResponseCallback<String> callback = new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                dispatchSuccess(_requestType, data);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                dispatchFailure(_requestType, errorInfo);
            }
        };

        return ShopApi.cleanSearchHistory(context, callback, params);
    }

    private void dispatchSuccess(int requestType, Object data) {
        handleSuccess(requestType, data);
    }

    private void handleSuccess(int requestType, Object data) {
        SearchHistoryView view = getView();
        if (view != null) {
            view.onSuccess(requestType, data);
        }
        // A clear empties the adapter even when no view is attached, then hides the clear-history
        // row and shows the keyboard.
        if (REQUEST_CLEAR_HISTORY == requestType) {
            historyAdapter.clearSuggestions();
            view = getView();
            if (view != null) {
                view.shouldHideClearHistoryItemView(true);
                view.showKeyboard();
            }
        } else {
            // Cast only off the clear branch, because a clear result arrives as a String.
            List<SearchSuggestion> list = (List<SearchSuggestion>) data;
            // Suggestions use mode 2 and hide the clear-history row; history uses mode 1 and shows
            // it. An empty list leaves the adapter unchanged.
            if (REQUEST_LOAD_SUGGESTIONS == requestType && ListUtils.isNotEmpty(list)) {
                historyAdapter.setMode(2);
                historyAdapter.addSuggestions(list);
                view = getView();
                if (view != null) {
                    view.shouldHideClearHistoryItemView(true);
                }
            } else if (REQUEST_LOAD_HISTORY == requestType && ListUtils.isNotEmpty(list)) {
                historyAdapter.setMode(1);
                historyAdapter.addSuggestions(list);
                view = getView();
                if (view != null) {
                    view.shouldHideClearHistoryItemView(false);
                }
            }
        }
    }

    /**
     * Failures are never shown to the view; only clear requests are retried, and only while a view
     * is attached.
     */
    private void dispatchFailure(int requestType, ErrorInfo errorInfo) {
        SearchHistoryView view = getView();
        if (view != null) {
            retryClearHistory(requestType);
        }
    }

    private void retryClearHistory(int requestType) {
        if (REQUEST_CLEAR_HISTORY == requestType) {
            // Example: after the first failure retryCount goes 0 to 1 and retries, then 1 to 2 and
            // 2 to 3; at 3 the check fails, so there are at most three retries.
            if (retryCount <= 2) {
                retryCount++;
                LOG.error("failed to clear search history, retry time=" + retryCount);
                requestHistory(REQUEST_CLEAR_HISTORY);
            }
        }
    }

    /*************************** implements OnItemClickListener ==> suggestion listview **********/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no keyword, the last row of the list is treated as the clear-history entry.
        if (TextUtils.isEmpty(keyword) && position == (parent.getAdapter().getCount() - 1)/*last*/) {
            requestHistory(REQUEST_CLEAR_HISTORY);
            showToastRes(R.string.toast_clear_search_history);
            if (searchType == 0) {
                // The last extra is "1" for product search and "3" for shop search; the same
                // pairing holds for the suggest events below.
                sendEventWithExtras(context, "search", "clear", "", "", "1");
            } else {
                sendEventWithExtras(context, "search", "clear", "", "", "3");
            }
        } else {
            SearchSuggestion searchSuggestion = (SearchSuggestion) parent.getAdapter().getItem(position);
            if (searchSuggestion != null && !TextUtils.isEmpty(searchSuggestion.name)) {
                // The tapped suggestion's name becomes the keyword and opens the result screen
                // directly.
                keyword = searchSuggestion.name;
                onClickSearch();
                // Type "normal" counts as a suggest event; any other type counts as getsuggest.
                if ("normal".equals(searchSuggestion.type)) {
                    showToastRes(R.string.toast_suggest_search_history);
                    if (searchType == 0) {
                        sendEventWithExtras(context, "search", "suggest", "", "", "1");
                    } else {
                        sendEventWithExtras(context, "search", "suggest", "", "", "3");
                    }
                } else {
                    showToastRes(R.string.toast_easy_search_history);
                    if (searchType == 0) {
                        sendEventWithExtras(context, "search", "getsuggest", "", "", "1");
                    } else {
                        sendEventWithExtras(context, "search", "getsuggest", "", "", "3");
                    }
                }
            }
        }
    }

    public void search(String singleSearchKeyword) {
        // Existing rows are cleared before the new request so stale entries do not stay on screen
        // while it is pending.
        if (historyAdapter != null && historyAdapter.getCount() > 0) {
            historyAdapter.clearSuggestions();
            SearchHistoryView view = getView();
            if (view != null) {
                view.shouldHideClearHistoryItemView(true);
            }
        }
        keyword = singleSearchKeyword;
        // An empty keyword tags the same suggestions request as REQUEST_LOAD_HISTORY, so
        // handleSuccess shows its result in history mode with the clear row visible.
        int requestType = REQUEST_LOAD_SUGGESTIONS;
        if (TextUtils.isEmpty(keyword)) {
            SearchHistoryView view = getView();
            if (view != null) {
                view.showKeyboard();
            }
            requestType = REQUEST_LOAD_HISTORY;
        }
        pageFrom = requestSuggestions(requestType);
    }

    public void onClickSearch() {
        // Trims the stored keyword in place, so a keyword of spaces only counts as empty and leads
        // to noSearchKey.
        if (keyword != null) {
            keyword = keyword.trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            SearchHistoryView view = getView();
            if (view != null) {
                view.noSearchKey();
            }
        } else {
            SearchHistoryView view = getView();
            if (view != null) {
                view.setSearchKey(keyword);
                // Product results by default; searchType 1 switches to shop results.
                Class<?> clazz = SearchProductResultActivity.class;// 商品搜索结果
                if (1 == searchType) {
                    clazz = SearchShopResultActivity.class;// 店铺搜索结果
                }
                Intent resultIntent = newIntent(context, clazz, pageFrom, pageRefer);
                resultIntent.putExtra("keyword", keyword);
                view.startActivityWithIntent(resultIntent);

            }
            // Shown even when no view is attached.
            showToastRes(R.string.toast_click_search_history);
        }
    }

    public void setKeyword(String kw) {
        this.keyword = kw;
    }

    public String getKeyword() {
        return keyword;
    }

    /******************************* Spinner ******************************/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!skipFirstSelect) {// 跳过初始化处理
            skipFirstSelect = true;
            return;
        }
        // Toggles the type instead of reading position, then reruns search with the current
        // keyword under the new type.
        if (searchType == 0) {
            searchType = 1;
            sendEvent(context, "search", "shop");
        } else {
            searchType = 0;
            sendEvent(context, "search", "product");
        }
        search(keyword);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Null until init has run.
     */
    public SearchSuggestionAdapter getHistoryAdapter() {
        return historyAdapter;
    }
}
