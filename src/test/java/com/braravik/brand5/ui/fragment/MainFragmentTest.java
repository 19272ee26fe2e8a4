package com.braravik.brand5.ui.fragment;

import android.content.Intent;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.Brand5Application;
import com.braravik.brand5.ui.activity.MainActivity;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.RecommendProductAdapter;
import com.braravik.brand5.ui.presenter.HomeFeedPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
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
        HomeFeedPresenter presenter = (HomeFeedPresenter) home.getPresenter();
        RecommendProductAdapter adapter = presenter.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);

        presenter.onItemClick(null, null, 0);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));
    }
}
