/*
 * Tests that ShopApi requests made through the app's own network stack get answers that match what
 * was asked for. Each request takes an Answer, which records the success or failure the network
 * handler delivers. The tests block on it through waitFor, inherited from AppTestSupport. The
 * search test checks product ids and their order for two keywords, then reads one item's detail.
 * The failure test checks that an unknown item id comes back as an ErrorInfo rather than a result.
 */
package com.braravik.brand5.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.bean.SearchResult;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own request path (ShopApi -> RequestBuilder -> SafeHttpRequest -> HttpExecManager) reaches
 * the stand-in server at ServerUrls' fixed https host through the hosts setting, and what comes back
 * follows the request.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /** Collects one answer; the handler posts it to the main looper, which the test runs. */
    static final class Answer<T> implements ResponseCallback<T> {
        /**
         * Set by whichever callback fires; done lets await() stop polling.
         */
        T result;
        ErrorInfo error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            this.error = errorInfo;
            done = true;
        }

        /**
         * Polls through AppTestSupport's waitFor until either callback has run; it doesn't check
         * which one.
         */
        Answer<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }

        /**
         * Fails the test with the ErrorInfo in the message if the request failed, so callers only
         * ever see a successful result.
         */
        T result() throws Exception {
            await();
            assertNull("failed: " + error, error);
            return result;
        }
    }

    /**
     * Pairs are read key then value, so "keyword","Pardo" becomes keyword=Pardo; an odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Joins the ids with commas in list order, for example 1005, 1004, 1003 becomes
     * "1005,1004,1003"; an empty list gives "".
     */
    private static String ids(List<Product> products) {
        StringBuilder ids = new StringBuilder();
        for (Product p : products) {
            ids.append(ids.length() > 0 ? "," : "").append(p.id);
        }
        return ids.toString();
    }

    @Test
    public void productListAndDetailFollowTheRequest() throws Exception {
        Answer<SearchResult> shoes = new Answer<SearchResult>();
        Answer<SearchResult> dresses = new Answer<SearchResult>();
        // Both searches are sent before either answer is awaited, so the test also shows that two
        // requests in flight get separate answers.
        ShopApi.search(context, shoes, params("keyword", "Pardo", "sortKey", "price", "order", "desc", "page", "0", "pageSize", "20"));
        ShopApi.search(context, dresses, params("keyword", "Lumio", "sortKey", "price", "order", "asc", "page", "0", "pageSize", "20"));
        // Descending price puts 1005 first; the ascending dresses search gives 1001 before 1002.
        assertEquals("1005,1004,1003", ids(shoes.result().productList));
        assertEquals("1001,1002", ids(dresses.result().productList));
        // Reads the field directly, which is valid because result() on the line above already
        // waited for the answer.
        assertFalse(shoes.result.hasMoreProducts);

        Answer<List<ProductInfo>> detail = new Answer<List<ProductInfo>>();
        ShopApi.getItemInfo(context, detail, params("itemId", "1004"));
        ProductInfo product = detail.result().get(0);
        assertEquals("Pardo 跑步鞋", product.name);
        assertEquals("299.00", product.currentprice);
        assertEquals("步履运动", product.shop.name);
    }

    @Test
    public void anUnknownItemIsReportedAsAFailure() throws Exception {
        Answer<List<ProductInfo>> detail = new Answer<List<ProductInfo>>();
        ShopApi.getItemInfo(context, detail, params("itemId", "42"));
        // await() rather than result(), since result() would fail the test on the error this test
        // expects.
        detail.await();
        assertNotNull(detail.error);
    }
}
