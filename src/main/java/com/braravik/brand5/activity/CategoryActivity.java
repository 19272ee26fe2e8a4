/*
 * Two-pane category browser: the left list shows top-level categories from ShopApi.listCategories,
 * and the right list shows, for the selected one, a header per second-level group followed by rows
 * of up to three third-level entries. selectedIndex and categories are shared by the click
 * handler, onDataLoaded and showProducts, and built rows are cached per category name. Tapping an
 * entry opens either the brand product list or a search result page, each with pageReferUrl plus
 * the keyword as its refer.
 */
package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.CategoryAdapterBean;
import com.braravik.brand5.bean.CategoryResult;
import com.braravik.brand5.bean.Categorys;
import com.braravik.brand5.bean.SecondCategoryList;
import com.braravik.brand5.bean.ThirdCategory;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.adapter.CategoryAdapter;
import com.braravik.brand5.ui.adapter.CategoryAdapter2;
import com.braravik.brand5.ui.adapter.CategorySelectListener;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity implements CategorySelectListener {
    private LoadingInfoView loadingView;
    ListView categoryListView;
    ListView productListView;
    CategoryAdapter2 categoryAdapter;
    private CategoryAdapter productAdapter;
    List categories;
    /**
     * Maps a category name to its built row list. Entries are never removed, so a category's
     * rows are built once and reused, even after categories reload.
     */
    private Map productCache = new HashMap();
    // 当前选中的分类
    int selectedIndex = 0;
    private Logger2 log2 = Logger2.getLogger("CategoryActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容界面
        setContentView(R.layout.activity_category);
        // 获取视图
        loadingView = (LoadingInfoView) findViewById(R.id.id_category_loading);
        categoryListView = (ListView) findViewById(R.id.categories);
        productListView = (ListView) findViewById(R.id.products);
        View view = findViewById(R.id.id_category_empty_content);
        productListView.setEmptyView(view);

        categoryAdapter = new CategoryAdapter2(this, new ArrayList());
        productAdapter = new CategoryAdapter(this, new ArrayList());
        productAdapter.setOnCategoryClickListener(this);// 设置品牌点击监听

        categoryListView.setAdapter(categoryAdapter);

        loadingView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                retryLoad();
            }
        });

        // 监听事件
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the selected row does nothing; the event label is one-based, so the
                // third row reports "3".
                if (selectedIndex != position) {

                    // 上报分类点击
                    EventReporter.reportEventWithLabel(CategoryActivity.this, "click", "category", String.valueOf(position + 1));
                    // selectedIndex must change before showProducts, which builds rows from
                    // categories.get(selectedIndex) while looking up the cache by the name it is
                    // given.
                    selectedIndex = position;
                    categoryAdapter.setSelected(position);
                    showProducts(((Categorys) categories.get(selectedIndex)).categoryname);
                    categoryAdapter.notifyDataSetChanged();

                    // The right list returns to its top for the new category.
                    productListView.setSelection(0);
                    // 滑动列表到可视区域
                    if (position == categoryListView.getFirstVisiblePosition()) {
                        // Only a tapped row at the first or last visible position moves the list;
                        // a row between them leaves it where it is.
                        categoryListView.setSelection(position);
                    } else if (position == categoryListView.getLastVisiblePosition()) {
                        categoryListView.setSelection(position);
                    }
                }
            }
        });
        // 设置各种分类
        productListView.setAdapter(productAdapter);

        loadCategories();// 加载分类数据

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_actionbar;
    }

    /**
     * 请求分类数据
     */
    public void loadCategories() {
        loadingView.showLoadingDefault();
        // refer is sent only when this page was opened with one.
        Map params = new HashMap();
        if (!TextUtils.isEmpty(referUrl)) {
            params.put("refer", referUrl);
        }
        // The response comes back through this uiHandler Message; onDataLoaded casts its data to
        // CategoryResult, the type this request is wrapped with.
        Message callback = uiHandler.obtainMessage();
        // pageReferUrl is the request's path; a category tap passes it on with its keyword added.
        pageReferUrl = ShopApi.listCategories(context, new MessageCallback<CategoryResult>(callback), params);
    }

    @Override
    protected void onDataLoaded(int callerId, Object data) {
        loadingView.hide();
        CategoryResult response = (CategoryResult) data;
        // selectedIndex is kept across reloads, so after a retry the right list shows the same
        // position as before; the rows are built before the category adapter is given the list.
        categories = response.categorys;
        if (ListUtils.isEmpty(categories) && ListUtils.isEmpty(categories)) {
            loadingView.showEmptyDefault();
        } else {
            showProducts(((Categorys) categories.get(selectedIndex)).categoryname);
            categoryAdapter.addCategories(categories);
        }
    }

    // 组装分类列表下的小品牌列表
    private void showProducts(String categoryId) {
        // use the cache if possible
        List cache = (List) productCache.get(categoryId);
        if (cache == null) {
            cache = new ArrayList();

            Categorys category = (Categorys) categories.get(selectedIndex);

            // section model + product models
            List<SecondCategoryList> nextLevels = category.categorylist;
            for (SecondCategoryList sc : nextLevels) {
                String sectionName = sc.categoryname;
                List brands = sc.categorylist;
                int count = brands.size();

                // A second-level group with no entries adds neither a header nor rows.
                if (count > 0) {
                    CategoryAdapterBean sectionHeader = new CategoryAdapterBean(null, true, sectionName);
                    cache.add(sectionHeader);

                    CategoryAdapterBean productRow;
                    // Splits entries into rows of three: 7 entries give rows [0,1,2], [3,4,5] and
                    // [6, null, null], since unfilled slots of the new array stay null.
                    for (int i = 0; i < count; ) {
                        productRow = new CategoryAdapterBean(new ThirdCategory[3], false, null);

                        int j = 0;
                        for (; j < 3 && (i + j) < count; j++) {
                            productRow.thirdCategories[j] = (ThirdCategory) brands.get(i + j);
                        }
                        // i advances by the number of slots filled, which is 3 except on a last
                        // short row.
                        i += j;
                        cache.add(productRow);
                    }
                }
            }

            productCache.put(categoryId, cache);
        }

        productAdapter.setCategories(cache);
    }

    private void openBrandProducts(ThirdCategory bi) {
        // jump to the brand page; its refer carries the keyword, pageReferUrl stays as it is.
        Intent intent = createIntent(BrandProductListActivity.class);
        // createIntent already set refer to pageReferUrl; this replaces it, so "&keyword=" and the
        // entry's name are added only to the new page's refer.
        intent.putExtra("refer", pageReferUrl + "&keyword=" + bi.categoryname);
        intent.putExtra("title", bi.categoryname);
        intent.putExtra("brandId", bi.categoryid);
        startActivity(intent);
    }

    private void openSearchResult(ThirdCategory bi) {
        // jump to the search result page
        Intent intent = createIntent(SearchProductResultActivity.class);
        intent.putExtra("refer", pageReferUrl + "&keyword=" + bi.categoryname);
        // The search page gets the same refer, title and brandId as the brand page, plus
        // searchType 1001 and the entry's name as its keyword.
        intent.putExtra("searchType", 1001);
        intent.putExtra("keyword", bi.categoryname);
        intent.putExtra("title", bi.categoryname);
        intent.putExtra("brandId", bi.categoryid);

        startActivity(intent);
    }

    @Override
    protected void onError(int callerId, ErrorInfo errorInfo) {
        // Error code 11 shows the network error view; every other code shows the generic error
        // view, and the refresh listener retries through loadCategories.
        if (11 == errorInfo.getErrorCode()) {
            loadingView.showNetworkErrorDefault();
        } else {
            loadingView.showError();
        }
    }

    public void onMenuItemSearchPressed(View view) {
        Intent intent = new Intent(this, SearchInputActivity.class);
        // Unlike createIntent, this passes on the refer and reqid this page received rather than
        // pageReferUrl.
        intent.putExtra("refer", referUrl);
        intent.putExtra("reqid", requestId);
        startActivity(intent);
    }

    public void retryLoad() {
        loadCategories();

    }

    @Override
    public void onCategorySelected(int section, int itemIndex, ThirdCategory bi) {
        // A type parsing to 1 opens the brand's product list; any other value opens a keyword
        // search.
        if (ValueParser.parseType(bi.type) == 1) {
            openBrandProducts(bi);
        } else {
            openSearchResult(bi);
        }

    }

}
