package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braravik.brand5.R;
import com.braravik.brand5.adapter.CategoryAdapter;
import com.braravik.brand5.adapter.CategoryClickListener;
import com.braravik.brand5.adapter.ProductAdapter;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.model.Brand;
import com.braravik.brand5.model.BrandRow;
import com.braravik.brand5.request.CategoryRequest;
import com.braravik.brand5.request.CategoryResponse;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.view.LoadListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity implements CategoryClickListener, LoadListener {
    private LoadingInfoView loadingView;
    ListView categoryListView;
    ListView productListView;
    CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    List categories;
    /**
     * Maps a category id to its built BrandRow list. Entries are never removed, so a category's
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

        categoryAdapter = new CategoryAdapter(this, new ArrayList());
        productAdapter = new ProductAdapter(this, new ArrayList());
        productAdapter.setOnCategoryClickListener(this);// 设置品牌点击监听

        categoryListView.setAdapter(categoryAdapter);

        loadingView.setLoadListener(this);

        // 监听事件
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected category does nothing. The reported label is
                // 1-based.
                if (selectedIndex != position) {

                    // 上报分类点击
                    EventReporter.reportEventWithLabel(CategoryActivity.this, "click", "category", String.valueOf(position + 1));
                    selectedIndex = position;
                    categoryAdapter.setSelectedPosition(position);
                    showProducts(((Brand) categories.get(selectedIndex)).id);
                    categoryAdapter.notifyDataSetChanged();

                    // Each newly selected category starts at the top of the product list.
                    productListView.setSelection(0);
                    // 滑动列表到可视区域
                    if (position == categoryListView.getFirstVisiblePosition()) {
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
        Map params = new HashMap();
        if (!TextUtils.isEmpty(referUrl)) {
            params.put("refer", referUrl);
        }
        Message callback = uiHandler.obtainMessage();
        CategoryRequest request = new CategoryRequest(context, params, callback);
        request.execute();
        // pageReferUrl is read from the request after execute and later extended with a keyword.
        pageReferUrl = request.getRefer();
    }

    @Override
    protected void onDataLoaded(int callerId, Object data) {
        loadingView.hide();
        CategoryResponse response = (CategoryResponse) data;
        categories = response.categories;
        if (ListUtils.isEmpty(categories) && ListUtils.isEmpty(categories)) {
            loadingView.showEmptyDefault();
        } else {
            // Products are built before the adapter gets the list. Both use selectedIndex, which
            // must be in range of the new list.
            showProducts(((Brand) categories.get(selectedIndex)).id);
            categoryAdapter.setData(categories);
        }
    }

    // 组装分类列表下的小品牌列表
    private void showProducts(String categoryId) {
        // use the cache if possible
        List cache = (List) productCache.get(categoryId);
        if (cache == null) {
            cache = new ArrayList();

            Brand category = (Brand) categories.get(selectedIndex);

            // section model + product models
            List<Brand> nextLevels = category.children;
            for (Brand sc : nextLevels) {
                String sectionName = sc.name;
                List brands = sc.children;
                int count = brands.size();

                if (count > 0) {
                    BrandRow sectionHeader = new BrandRow();
                    sectionHeader.isHeader = true;
                    sectionHeader.title = sectionName;
                    cache.add(sectionHeader);

                    BrandRow productRow;
                    for (int i = 0; i < count; ) {
                        productRow = new BrandRow();
                        productRow.isHeader = false;
                        productRow.brands = new Brand[3];

                        int j = 0;
                        for (; j < 3 && (i + j) < count; j++) {
                            productRow.brands[j] = (Brand) brands.get(i + j);
                        }
                        // i advances by the number placed, which is 3 except on the last row.
                        i += j;
                        cache.add(productRow);
                    }
                }
            }

            productCache.put(categoryId, cache);
        }

        productAdapter.setData(cache);
    }

    private void openBrandProducts(Brand bi) {
        // The keyword is added before createIntent so the next page receives it in refer.
        pageReferUrl = pageReferUrl + "&keyword=" + bi.name;
        // jump to the brand page
        Intent intent = createIntent(BrandProductListActivity.class);
        intent.putExtra("title", bi.name);
        intent.putExtra("brandId", bi.id);
        startActivity(intent);
    }

    private void openSearchResult(Brand bi) {
        pageReferUrl = pageReferUrl + "&keyword=" + bi.name;
        // jump to the search result page
        Intent intent = createIntent(SearchProductResultActivity.class);
        intent.putExtra("searchType", 1001);
        intent.putExtra("keyword", bi.name);
        intent.putExtra("title", bi.name);
        intent.putExtra("brandId", bi.id);

        startActivity(intent);
    }

    @Override
    protected void onError(int callerId, ErrorInfo errorInfo) {
        if (11 == errorInfo.getCode()) {
            loadingView.showNetworkErrorDefault();
        } else {
            loadingView.showError();
        }
    }

    public void onMenuItemSearchPressed(View view) {
        Intent intent = new Intent(this, SearchInputActivity.class);
        // The search page gets the refer and reqid this page received, not pageReferUrl.
        intent.putExtra("refer", referUrl);
        intent.putExtra("reqid", requestId);
        startActivity(intent);
    }

    @Override
    public void retryLoad() {
        loadCategories();

    }

    @Override
    public void onCategoryItemClick(int section, int itemIndex, Brand bi) {
        // Type 1 opens the brand's product list. Any other type runs a search by the brand name.
        if (bi.type == 1) {
            openBrandProducts(bi);
        } else {
            openSearchResult(bi);
        }

    }

}
