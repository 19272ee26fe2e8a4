/*
 * Seeds favourites before every test: a logged-in user adds product 1001 and shop s1 through
 * ShopApi, and setUp blocks until both calls have succeeded. The tests then open
 * MyFavoriteActivity, find its two tab fragments in the fragment manager and wait for each
 * presenter's adapter to load. They check removal through a row's confirm dialog and through the
 * shop uncollect broadcast. The expected counts of one product and one shop assume these two
 * additions are the only favourites.
 */
package com.braravik.brand5.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.fragment.FavoriteProductFragment;
import com.braravik.brand5.ui.fragment.FavoriteShopFragment;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/**
 * Favourites: what the product and shop pages add (their ShopApi calls) is listed in MyFavoriteActivity's
 * two tabs; a row removed there goes on the server too; the pages' uncollect broadcasts keep the list in step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class FavoritesScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetUsers(context);
        // Favourites belong to a logged-in user, so one is stored before the API calls.
        storeLoggedInUser(context);
        // Counts successful callbacks. onFailure does nothing, so a failed addition shows up as
        // waitFor never reaching two, not as an error.
        final AtomicInteger added = new AtomicInteger();
        ResponseCallback<String> counter = new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                added.incrementAndGet();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        };
        ShopApi.addFavorite(context, counter, Collections.singletonMap("id", "1001"));
        ShopApi.addShopFavorite(context, counter, Collections.singletonMap("shopId", "s1"));
        waitFor(() -> added.get() == 2);
    }

    private static RecyclerView list(Fragment fragment) {
        // getView is only set after the fragment has created its view, so this is called after the
        // activity's setup.
        return (RecyclerView) fragment.getView().findViewById(R.id.favorite_list);
    }

    /** The list's first row that holds the view (the list adds its own header and footer rows). */
    private static android.view.View firstRow(RecyclerView list, int id) {
        // Walks the laid-out children in order; the header row comes first and does not contain
        // the id. If the list has not been laid out there are no children, and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row shows " + id);
    }

    private MyFavoriteActivity open() {
        return Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of the requested type, because the fragment manager may hold
     * other fragments besides the two tabs.
     */
    private static <T extends Fragment> T tab(MyFavoriteActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void addedProductAndShopAreListedAndARemovedProductGoes() throws Exception {
        final MyFavoriteActivity activity = open();
        final FavoriteProductFragment products = tab(activity, FavoriteProductFragment.class);
        waitFor(() -> products.getPresenter().getFavoriteAdapter().getItemCount() == 1);

        final FavoriteShopFragment shops = tab(activity, FavoriteShopFragment.class);
        waitFor(() -> shops.getPresenter().getAdapter().getItemCount() == 1);

        RecyclerView productList = list(products);
        // The RecyclerView creates row views only during layout, and firstRow needs them.
        productList.measure(0, 0);
        productList.layout(0, 0, 480, 800);
        firstRow(productList, R.id.remove_button).performClick();
        // Removing a row first asks for confirmation; the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> products.getPresenter().getFavoriteAdapter().getItemCount() == 0);

        // The server no longer lists it: a fresh page shows the empty tab.
        final MyFavoriteActivity again = open();
        final FavoriteProductFragment fresh = tab(again, FavoriteProductFragment.class);
        // The empty-state view is shown only once the new page's load has returned no products.
        waitFor(() -> fresh.getView().findViewById(R.id.favorite_status).isShown());
    }

    @Test
    public void theShopPagesUncollectBroadcastDropsTheRow() throws Exception {
        MyFavoriteActivity activity = open();
        final FavoriteShopFragment shops = tab(activity, FavoriteShopFragment.class);
        waitFor(() -> shops.getPresenter().getAdapter().getItemCount() == 1);
        // The action and the shopId extra name the shop added in setUp; the default category is
        // added to the intent before sending.
        Intent uncollect = new Intent("com.braravik.brand5.action.SHOP_UNCOLLECT").putExtra("shopId", "s1");
        uncollect.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(context).sendBroadcast(uncollect);
        // LocalBroadcastManager delivers on the main looper
        waitFor(() -> shops.getPresenter().getAdapter().getItemCount() == 0);
    }
}
