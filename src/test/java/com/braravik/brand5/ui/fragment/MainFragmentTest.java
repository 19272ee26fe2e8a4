/*
 * Starts MainActivity and finds the home fragment by its "home" tag, then waits on its
 * HomeFeedPresenter's adapter until recommended products have arrived. A tap is imitated by
 * calling the presenter's onItemClick directly, and the resulting intent is read from the activity
 * shadow. The nearby test first waits for the config flag and switches on the network provider,
 * then feeds a location fix through the LocationManager shadow and checks that the searching text
 * gives way to rows.
 */
package com.braravik.brand5.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.ui.activity.MainActivity;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.RecommendProductAdapter;
import com.braravik.brand5.ui.presenter.HomeFeedPresenter;
import com.braravik.brand5.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed lists the server's recommended products, and a tap opens the product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class MainFragmentTest extends AppTestSupport {

    @Test
    public void homeFeedListsTheServersProductsAndATapOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The cast assumes the home fragment is driven by a HomeFeedPresenter.
        HomeFeedPresenter presenter = (HomeFeedPresenter) home.getPresenter();
        RecommendProductAdapter adapter = presenter.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);

        // Both views are null because only the position is used here. Position 0 is the first
        // product, and its id must be "1001".
        presenter.onItemClick(null, null, 0);
        // getNextStartedActivity returns the intent queued by startActivity, or null if no
        // activity was started.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));
    }

    @Test
    public void nearbyRowsTakeThePlaceOfTheSearchingText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written to storage only when the config centre answers, so MainActivity is
        // built after it is already set.
        waitFor(() -> StorageUtils.getBoolean(app, "showNearbyShopAndItem", false)); // the config centre's flag
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched on before MainActivity is built, so it is already on when the
        // screen first starts.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true); // the phone's location on
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = (TextView) main.findViewById(R.id.nearby_status);
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.nearby_container_layout);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // simulateLocation delivers the fix to the listeners registered with the shadowed manager.
        shadowOf(locations).simulateLocation(fix);
        // The two waits run in order: the searching text must first be showing, and only then do
        // rows appear and the text hide.
        waitFor(() -> "努力搜索中...".equals(status.getText().toString()) && status.isShown());
        waitFor(() -> rows.getChildCount() > 0);
        assertFalse(status.isShown());
    }
}
