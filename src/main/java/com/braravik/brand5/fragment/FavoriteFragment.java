package com.braravik.brand5.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.braravik.brand5.BabyDetailActivity;
import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.adapter.ProductAdapter2;
import com.braravik.brand5.api.ApiRequest;
import com.braravik.brand5.api.ProductListRequest;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.model.ProductPage;
import com.braravik.brand5.view.EmptyStateView;
import com.braravik.brand5.view.IOSListView;
import com.braravik.brand5.view.LoadMoreListener;
import com.braravik.brand5.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class FavoriteFragment extends BaseFragment implements View.OnClickListener, LoadMoreListener, OnRefreshListener {

    // Message kinds: 1103 first page, 1109 next page, 103 silent check of the first page,
    // 1117 remove favorites, 1123 remove all sold-out items.
    IOSListView listView;
    Button editButton;
    private EmptyStateView emptyView;
    private EmptyStateView loadingView;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    ProductAdapter2 adapter;
    /**
     * Index of the next page to request. It is reset to 0 by a 1103 request and advanced only
     * after a page loads successfully.
     */
    private int page = 0;
    /**
     * While true, requestList sends nothing.
     */
    public boolean editMode = false;
    String lastRequestTag;
    boolean deleting = false;
    View editBar = null;
    /**
     * Static, so its value survives a rebuilt view and is shared by every instance.
     */
    private static boolean hasMore = false;
    private Runnable refreshTask = new RefreshTask(this);
    /**
     * Removed from the list when a 1117 succeeds outside edit mode, then cleared.
     */
    private Product pendingProduct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (IOSListView) view.findViewById(R.id.fav_list);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyView = new EmptyStateView(emptyLayout);
        emptyView.setOnRetryListener(this);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        loadingView = new EmptyStateView(loadingLayout);

        editBar = view.findViewById(R.id.fav_diy_bar);
        // The edit bar follows editMode when the view is recreated.
        if (editMode) {
            editBar.setVisibility(View.VISIBLE);
        } else {
            editBar.setVisibility(View.GONE);
        }
        editBar.setOnClickListener(new ExitEditClickListener(this));

        // The adapter outlives the view, so a rebuilt list gets its existing items back.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        listView.setHeaderVisible(true);

        // Load more stays off until at least one item is shown.
        if (adapter == null || adapter.getCount() <= 0) {
            listView.setFooterEnabled(false);
        } else {
            listView.setFooterEnabled(hasMore);
        }

        listView.setLoadMoreListener(this);
        listView.setDivider(null);
        // The host activity must be MainActivity.
        editButton = ((MainActivity) getActivity()).getActionButton();

        if (adapter == null)
            editButton.setVisibility(View.GONE);

        editButton.setOnClickListener(new EditClickListener(this));
    }

    /**
     * Asks for 9 items per page, with the result delivered as a message of the same kind. Kind
     * 1103 resets page to 0 and shows the spinner only if showLoadingState is true. Kind 103
     * always asks for page 0 with retrieveData=1 and leaves page unchanged. Other kinds use the
     * current page.
     */
    void requestList(int pageMessageKind, boolean showLoadingState) {
        if (editMode) {
            return;
        }

        if (pageMessageKind == 1103) {
            if (showLoadingState) {
                showEmptyState();
            }
            page = 0;
        }

        Map<String, String> options = new HashMap<String, String>();
        options.put("page", pageMessageKind == 103 ? "0" : "" + page);
        options.put("pageSize", "9");

        if (pageMessageKind == 103) {
            options.put("retrieveData", "1");
        }

        Intent intent = getActivity().getIntent();
        String referer = intent.getStringExtra("refer");
        options.put("refer", referer);

        Message msg = handler.obtainMessage(pageMessageKind);
        ApiRequest favListRequest = new ProductListRequest(getActivity(), options, msg);
        favListRequest.send();
        // The adapter must already exist; onResume() creates it before the first request.
        adapter.setRefer(favListRequest.refer);
        lastRequestTag = favListRequest.refer;
    }

    /**
     * Hides the list and the edit button and shows a spinner. Any exception is printed and
     * ignored.
     */
    private void showEmptyState() {
        try {
            editButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyView.setViewVisibility(View.VISIBLE);
            emptyView.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showDeletingState() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setViewVisibility(View.VISIBLE);
            loadingView.showLoadingMessage("正在删除，请稍候");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideDeletingState() {
        try {
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no items, this creates the adapter if needed and loads the first page with the spinner.
     * Otherwise it restores edit state and either handles the item opened in detail or schedules
     * refreshTask.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter == null || adapter.getItems().size() == 0) {
            if (adapter == null) {
                adapter = new ProductAdapter2(getActivity(), new ArrayList<Product>());
                adapter.setEditButton(editButton);
                listView.setAdapter(adapter);
            }

            requestList(1103, true);
        } else {
            adapter.setEditButton(editButton);

            if (deleting) {
                showDeletingState();
            }

            listView.setDisabled(Boolean.valueOf(editMode));
            adapter.setEditState(Boolean.valueOf(editMode));

            // The item opened in detail is dropped only if its id equals
            // BabyDetailActivity.favoriteIds, ignoring case. The early return skips the edit bar
            // and title update below.
            if (BabyDetailActivity.favoriteIds != null && adapter.openedProduct != null) {
                if (BabyDetailActivity.favoriteIds.compareToIgnoreCase(adapter.openedProduct.getId()) == 0) {
                    adapter.removeItem(adapter.openedProduct);
                    if (adapter.getCount() == 0) {
                        showEmptyError();
                    }
                }
                adapter.openedProduct = null;
                return;
            } else {
                // Removing the callback first keeps at most one refresh pending, run one second
                // later.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 1000);
            }
        }

        if (editMode) {
            editBar.setVisibility(View.VISIBLE);

            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setTitle("已选择" + adapter.getSelectedCount() + "件商品");
            mainActivity.setMenuButtonVisible(false);
        } else {
            editBar.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setMenuButtonVisible(true);
        }
    }

    @Override
    public void onPause() {
        // Cancels a pending refresh so it does not run after this point.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    private void showEmptyError() {
        try {
            editButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyView.setViewVisibility(View.VISIBLE);
            emptyView.showMessage(false, R.drawable.ic_exception_favorite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry() {
        requestList(1103, false);
    }

    /**
     * Any failure ends a delete in progress. A failed delete only shows a toast. A failed list
     * load shows the error empty state when nothing is left; otherwise it shows a toast and stops
     * the matching pull or load-more indicator.
     */
    @Override
    protected void onRequestError(int messageKind, RequestError requestError) {
        super.onRequestError(messageKind, requestError);
        deleting = false;
        hideDeletingState();
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity.isFavoriteTab()) {
            editButton.setVisibility(View.VISIBLE);
        }

        if (editMode) {
            if (messageKind == 1117) {
                Toast.makeText(getActivity(), "网络异常，删除失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (messageKind == 1117) {
                Toast.makeText(getActivity(), "网络异常，删除失败", Toast.LENGTH_SHORT).show();
            } else {
                // Stale items are dropped after a failed first-page load, so the empty state below
                // is shown.
                if (messageKind == 1103 && adapter.getCount() > 0) {
                    adapter.clearItems();
                }

                if (adapter.getCount() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyView.setViewVisibility(View.VISIBLE);
                    emptyView.showMessage(true, R.drawable.ic_request_error);
                    editButton.setVisibility(View.GONE);
                } else {
                    if (messageKind == 1103) {
                        Toast.makeText(getActivity().getApplicationContext(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
                        listView.completeRefresh();
                    } else if (messageKind == 1109) {
                        Toast.makeText(getActivity().getApplicationContext(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
                        listView.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    protected void onRequestSuccess(int messageKind, Object result) {
        super.onRequestSuccess(messageKind, result);
        deleting = false;
        hideDeletingState();

        MainActivity mainActivity = (MainActivity) getActivity();

        if (editMode) {
            if (messageKind == 1117) {
                Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                // A delete in edit mode removes the selected items, leaves edit mode and then
                // silently re-checks the first page.
                adapter.removeSelectedItems();
                editButton.setText("编辑");
                editBar.setVisibility(View.GONE);

                if (adapter.getItems().size() <= 0) {
                    editButton.setVisibility(View.GONE);
                    showEmptyError();
                }

                // Must be false before requestList(103, ...), or the request returns without
                // sending.
                editMode = false;
                mainActivity.setTitle("收藏");
                mainActivity.setMenuButtonVisible(true);
                mainActivity.refreshNewVersionBadge();
                listView.setDisabled(Boolean.valueOf(editMode));
                adapter.setEditState(Boolean.valueOf(editMode));
                adapter.notifyDataSetChanged();

                requestList(103, true);
            }
        } else {
            if (messageKind == 1117) {
                if (pendingProduct != null) {
                    adapter.removeItem(pendingProduct);

                    if (adapter.getCount() == 0) {
                        editButton.setVisibility(View.GONE);
                        showEmptyError();
                    }

                    pendingProduct = null;
                }

                Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
            } else if (messageKind == 1109 || messageKind == 1103) {
                ProductPage productPage = (ProductPage) result;
                List<Product> products = productPage.products;

                if (messageKind == 1103) {
                    // A first page replaces the list; a next page appends to it.
                    if (adapter.getCount() > 0) adapter.clearItems();
                    listView.completeRefresh();
                } else if (messageKind == 1109) {
                    listView.finishLoadMore();
                }


                // The empty state appears only when the first page is empty and no more pages
                // exist. An empty first page with hasMore still shows the list with load more on.
                if (messageKind == 1103 && (products == null || products.size() == 0) && !productPage.hasMore) {
                    editButton.setVisibility(View.GONE);
                    showEmptyError();
                } else {
                    editButton.setText("编辑");
                    if (mainActivity.isFavoriteTab()) {
                        editButton.setVisibility(View.VISIBLE);
                    }

                    adapter.addItems(products);
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // Advances even when a next page brings no items.
                    page++;
                    hasMore = productPage.hasMore;
                    listView.setFooterEnabled(productPage.hasMore);

                    if (messageKind == 1103) {
                        listView.setSelection(0);
                    }
                }
            } else if (messageKind == 103) {
                updateList(((ProductPage) result).products);
            } else if (messageKind == 1123) {
                requestList(1103, true);
                Toast.makeText(getActivity(), "卖光的商品已全部删除", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares the silently fetched first page with the items held. A longer fetched list, an id
     * differing at the same position, or an empty fetch while items are held reloads the first
     * page. Example: holding 9 items and fetching the same 9 ids in order causes no reload, and
     * onLoadMore fetches page `page` instead.
     */
    private void updateList(List<Product> newdata) {
        boolean needRequestList = false;

        if (adapter.getItems().size() < newdata.size()) {
            needRequestList = true;
        } else {
            for (int i = 0; i < newdata.size(); i++) {
                Product p1 = newdata.get(i);
                Product p2 = adapter.getItems().get(i);

                if (!p1.getId().equals(p2.getId())) {
                    needRequestList = true;
                    break;
                }
            }

            if (newdata.size() == 0 && adapter.getItems().size() > 0) {
                needRequestList = true;
            }
        }

        if (needRequestList) {
            requestList(1103, true);
        } else if (adapter.getCount() == 0) {
            // This is reached only when both the fetched page and the held list are empty.
            showEmptyError();
        } else {
            onLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        requestList(1109, true);
    }

    @Override
    public void onClick(View v) {
        requestList(1103, true);
    }

    public void confirmDeleteAll() {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除");
        builder.setMessage("您确定删除所有卖光的商品吗？");
        builder.setPositiveButton(activity.getString(R.string.confirm_dialog_ok), new DeleteConfirmListener(this));
        builder.setNegativeButton("取消", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * True when any held item has status "0". Always false in edit mode, with no adapter, or with
     * no items.
     */
    public boolean hasOnSaleItems() {
        if (editMode || adapter == null) {
            return false;
        }

        List<Product> products = adapter.getItems();
        if (products == null || products.size() <= 0) {
            return false;
        }

        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getStatus() == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRefresh() {
        requestList(1103, true);
    }

    public boolean hasItems() {
        return adapter == null || adapter.getItems().size() == 0 ? false : true;
    }

    /**
     * The adapter must exist. This restores the title and menu button, leaves edit mode and
     * redraws the list.
     */
    public void exitEditMode() {
        adapter.clearSelection();
        editButton.setText("编辑");
        editMode = false;
        adapter.clearSelection();
        editBar.setVisibility(View.GONE);

        MainActivity activity = (MainActivity) getActivity();
        activity.setTitle("收藏");
        activity.setMenuButtonVisible(true);
        listView.setDisabled(Boolean.valueOf(editMode));
        adapter.setEditState(Boolean.valueOf(editMode));
        adapter.notifyDataSetChanged();
    }
}
