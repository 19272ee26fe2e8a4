/*
 * Loads the category tree and shows it as a left menu of top categories beside a right grid
 * holding the selected top category's second- and third-level entries. loadCategories keeps the
 * returned url, which becomes the base for links when a third-level entry is tapped. handleResult
 * first selects the top category containing a linked category id, then fills the grid and the
 * menu. Tapping a menu row rebinds the grid, and tapping a grid cell opens a brand list when its
 * type parses to 1 and a search result otherwise. Both adapter getters must run before the first
 * response, because the adapters are used without null checks.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.CategoryAdapterBean;
import com.braravik.brand5.bean.CategoryResult;
import com.braravik.brand5.bean.Categorys;
import com.braravik.brand5.bean.SecondCategoryList;
import com.braravik.brand5.bean.ThirdCategory;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.BrandProductListActivity;
import com.braravik.brand5.ui.activity.SearchInputActivity;
import com.braravik.brand5.ui.activity.SearchProductResultActivity;
import com.braravik.brand5.ui.adapter.CategoryAdapter;
import com.braravik.brand5.ui.adapter.CategoryAdapter2;
import com.braravik.brand5.ui.adapter.CategorySelectListener;
import com.braravik.brand5.ui.view.BackToTopListView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.net.response.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryPresenter extends BasePresenter<BackToTopListView> implements AdapterView.OnItemClickListener, CategorySelectListener, RefreshListener {

    private Context context;
    /**
     * Top-level list from the latest successful response; null until then, and menu clicks read
     * it.
     */
    private List<Categorys> categories;

    private CategoryAdapter2 leftMenuAdapter;
    private CategoryAdapter rightGridAdapter;
    /**
     * Index into categories of the top category bound to the grid; starts at 0 and changes only
     * through a link or a menu tap, so reloads keep it.
     */
    private int selectedPosition = 0;
    /**
     * Base URL returned by listCategories; the open methods append "&keyword=" and the category
     * name.
     */
    private String url;
    private String refer;
    private String reqId;
    /** The category a link asked for (MainActivity's "categoryId"): its top category opens first. */
    private String categoryId;

    // keeps a class reference to Predicate; the branch never runs
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CategoryPresenter(Context context, String refer, String reqId, String categoryId) {
        this.context = context.getApplicationContext();
        this.refer = refer;
        this.reqId = reqId;
        this.categoryId = categoryId;
    }

    /**
     * Always handled as code 100, and no loading view is shown here.
     */
    public void loadCategories() {
        HashMap<String, String> params = clearParams().putParam("refer", refer).getParams();
        url = ShopApi.listCategories(context, new ResponseCallback<CategoryResult>() {
            @Override
            public void onSuccess(CategoryResult data) {
                onDataLoaded(100, data);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                onLoadError(100, error);
            }
        }, params);

    }

    /**
     * Flattens one top category into grid rows: a header bean per second-level category, then rows
     * of up to three third-level entries, padded with null. Example: a second-level category with
     * five entries gives a header, [a, b, c] and [d, e, null]; one with no entries gives only a
     * header.
     */
    public void bindCategories(int index, List<Categorys> categories, CategoryAdapter adapter) {
        List<SecondCategoryList> list = categories.get(index).categorylist;
        List<CategoryAdapterBean> categoryAdapterBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            categoryAdapterBeans.add(new CategoryAdapterBean(null, true, list.get(i).categoryname));
            List<ThirdCategory> thirdCategoryList = list.get(i).categorylist;
            // j advances inside the body, one step per entry taken, so each pass consumes up to
            // three entries and the loop ends once all are used.
            for (int j = 0; j < thirdCategoryList.size(); ) {
                ThirdCategory one, two = null, three = null;
                if (j < thirdCategoryList.size()) {
                    one = thirdCategoryList.get(j);
                    j++;
                } else {
                    one = null;
                }
                if (j < thirdCategoryList.size()) {
                    two = thirdCategoryList.get(j);
                    j++;
                }
                if (j < thirdCategoryList.size()) {
                    three = thirdCategoryList.get(j);
                    j++;
                }
                categoryAdapterBeans.add(new CategoryAdapterBean(new ThirdCategory[]{one, two, three}, false, ""));
            }
        }
        adapter.setCategories(categoryAdapterBeans);
    }

    /**
     * Responses that arrive with no view attached are dropped.
     */
    private void onDataLoaded(int requestCode, Object result) {
        BackToTopListView view = getView();
        if (view != null) {
            handleResult(result);
        }
    }

    private void onLoadError(int requestCode, ErrorInfo error) {
        BackToTopListView view = getView();
        if (view != null) {
            handleError(error);
        }
    }

    /**
     * An empty list shows the no-data state and leaves both adapters unchanged. Otherwise the
     * linked category is selected first, so the grid binds the chosen index before the menu
     * receives the list.
     */
    private void handleResult(Object result) {
        categories = ((CategoryResult) result).categorys;
        if (ListUtils.isEmpty(categories)) {
            BackToTopListView view = getView();
            if (view != null) {
                view.showNoData();
            }
        } else {
            BackToTopListView view = getView();
            if (view != null) {
                view.loadingDataSuccess();
            }
            selectLinkedCategory();
            bindCategories(selectedPosition, categories, rightGridAdapter);
            leftMenuAdapter.addCategories(categories);
        }
    }

    /**
     * Selects, once, the top category that holds the linked category.
     */
    private void selectLinkedCategory() {
        // The categoryId check stops the scan at once when no link is pending; scanning goes on
        // after a match, so if the id appears under several top categories the last one is
        // selected.
        for (int i = 0; categoryId != null && i < categories.size(); i++) {
            for (SecondCategoryList second : categories.get(i).categorylist) {
                for (ThirdCategory third : second.categorylist) {
                    if (categoryId.equals(third.categoryid)) {
                        selectedPosition = i;
                        leftMenuAdapter.setSelected(i);
                    }
                }
            }
        }
        // Cleared so later reloads keep the user's own selection.
        categoryId = null;
    }

    /**
     * Error code 11 shows the no-network state; any other code shows the server-error state.
     */
    private void handleError(ErrorInfo error) {
        BackToTopListView view = getView();
        if (null != view) {
            if (11 == error.getErrorCode()) {
                view.showNoNetwork();
            } else {
                view.showServerError();
            }
        }
    }

    @Override
    public void onCategorySelected(int pos, int group, ThirdCategory thirdCategory) {
        // A type that parses to 1 opens a brand list; every other value opens a search result.
        int type = ValueParser.parseType(thirdCategory.type);
        if (type == 1) {
            openBrandList(thirdCategory);
        } else {
            openSearchResult(thirdCategory);
        }
    }

    /**
     * Created once with an empty list; handleResult fills it later.
     */
    public CategoryAdapter2 getLeftMenuAdapter() {
        if (leftMenuAdapter == null) {
            leftMenuAdapter = new CategoryAdapter2(context, new ArrayList<>());
        }
        return leftMenuAdapter;
    }

    public CategoryAdapter getRightGridAdapter() {
        if (rightGridAdapter == null) {
            rightGridAdapter = new CategoryAdapter(context, new ArrayList<>());
        }
        // The listener is set on every call because onViewDestroyed clears it, so calling again
        // after the view is recreated reattaches this presenter.
        rightGridAdapter.setOnCategoryClickListener(this);
        return rightGridAdapter;
    }

    public void onMenuItemSearchPressed() {
        // The search input screen gets the same refer and reqid as this presenter.
        Intent intent = new Intent(context, SearchInputActivity.class);
        intent.putExtra("refer", refer);
        intent.putExtra("reqid", reqId);
        BackToTopListView view = getView();
        if (view != null) {
            view.startActivityWithIntent(intent);
        }
    }

    private void openBrandList(ThirdCategory thirdCategory) {
        // Example: with a url ending in "?refer=x" and the name "Shoes", the link ends in
        // "?refer=x&keyword=Shoes". The category id goes in as "brandId".
        String link = url + "&keyword=" + thirdCategory.categoryname;
        Intent intent = newIntent(context, BrandProductListActivity.class, link, reqId);
        intent.putExtra("title", thirdCategory.categoryname);
        intent.putExtra("brandId", thirdCategory.categoryid);
        BackToTopListView view = getView();
        if (view != null) {
            view.startActivityWithIntent(intent);
        }
    }

    private void openSearchResult(ThirdCategory thirdCategory) {
        String link = url + "&keyword=" + thirdCategory.categoryname;
        Intent intent = newIntent(context, SearchProductResultActivity.class, link, reqId);
        // Search type 1001 with the category name as both keyword and title.
        intent.putExtra("searchType", 1001);
        intent.putExtra("keyword", thirdCategory.categoryname);
        intent.putExtra("title", thirdCategory.categoryname);
        intent.putExtra("brandId", thirdCategory.categoryid);
        BackToTopListView view = getView();
        if (view != null) {
            view.startActivityWithIntent(intent);
        }
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Detaches the presenter so grid clicks no longer reach it after the view is gone.
        if(rightGridAdapter!=null)
            rightGridAdapter.setOnCategoryClickListener(null);
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping the row already selected does nothing. Otherwise the click is logged with a
        // 1-based position, the menu and grid are rebound, and the grid scrolls back to the top.
        if (selectedPosition != i) {
            sendEventWithLabel(context, "click", "category", String.valueOf(i + 1));
            selectedPosition = i;
            leftMenuAdapter.setSelected(selectedPosition);
            bindCategories(selectedPosition, categories, rightGridAdapter);
            leftMenuAdapter.notifyDataSetChanged();
            BackToTopListView listView = getView();
            if (listView != null) {
                listView.backToTop();
            }
            // When the tapped row is the first or last visible one, and so may be partly hidden,
            // setSelection scrolls it into view.
            int visiblePos = adapterView.getFirstVisiblePosition();
            if (i == visiblePos) {
                adapterView.setSelection(i);
            } else {
                visiblePos = adapterView.getLastVisiblePosition();
                if (i == visiblePos) {
                    adapterView.setSelection(i);
                }
            }
        }
    }


}
