package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The shop API's answers follow the request and the run's state (plain requests to ServerUrls' hosts). */
public class ShopEndpointsTest {

    private static final String DEALS = "https://deals.shop-platform.example/deals//";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject call(String url, String form) throws Exception {
        return new JSONObject(StubServerTest.fetch(url, form));
    }

    private static String ids(JSONArray items, String key) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            ids.append(i > 0 ? "," : "").append(items.getJSONObject(i).getString(key));
        }
        return ids.toString();
    }

    @Test
    public void searchFiltersSortsAndPagesTheProducts() throws Exception {
        JSONObject pardo = call(DEALS + "so.do", "keyword=pardo&sortKey=price&order=desc&page=0&pageSize=2").getJSONObject("result");
        assertEquals("1005,1004", ids(pardo.getJSONArray("items"), "itemId"));
        assertTrue(pardo.getBoolean("hasMore"));
        assertEquals("1003", ids(call(DEALS + "so.do", "keyword=pardo&sortKey=price&order=desc&page=1&pageSize=2")
                .getJSONObject("result").getJSONArray("items"), "itemId"));
        assertEquals("1001,1008", ids(call(DEALS + "so.do", "keyword=&minPrice=100&maxPrice=150&sortKey=price&order=asc")
                .getJSONObject("result").getJSONArray("items"), "itemId"));
    }

    @Test
    public void itemDetailNamesTheItemAndAnUnknownItemIsRefused() throws Exception {
        JSONObject detail = call(DEALS + "getItemInfo.do?itemId=1001", null).getJSONArray("result").getJSONObject(0);
        assertEquals("Lumio 碎花连衣裙", detail.getString("name"));
        assertEquals("花间小铺", detail.getJSONObject("shop").getString("shopName"));
        assertEquals(2, detail.getJSONArray("comments").length());
        assertEquals(1, call(DEALS + "getItemInfo.do?itemId=42", null).getJSONObject("status").getInt("code"));
    }

    @Test
    public void aFavouriteAddedStaysUntilRemoved() throws Exception {
        call(DEALS + "addFavo.do", "id=1003&userID=v7");
        call(DEALS + "addFavo.do", "id=1006&userID=v7");
        assertEquals("1006,1003", ids(call(DEALS + "getFavo.do", "userID=v7&page=0&pageSize=20")
                .getJSONObject("result").getJSONArray("products"), "id"));
        assertTrue(call(DEALS + "getItemInfo.do", "itemId=1003&userID=v7").getJSONArray("result").getJSONObject(0).getBoolean("favoerd"));
        call(DEALS + "delFavo.do", "id=1003&userID=v7");
        assertEquals("1006", ids(call(DEALS + "getFavo.do", "userID=v7").getJSONObject("result").getJSONArray("products"), "id"));
        assertFalse(call(DEALS + "getItemInfo.do", "itemId=1003&userID=v8").getJSONArray("result").getJSONObject(0).getBoolean("favoerd"));
    }

    @Test
    public void loginChecksPhoneAndPasswordAndTheCartNeedsIt() throws Exception {
        String login = "http://api.buyer.shop-platform.example/loginForPhoneNumber.do";
        String salted = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("PASSWORD_PREFIX_PLACEHOLDERsecret01".getBytes(StandardCharsets.UTF_8))));
        assertEquals(1, call(login, "phoneNumber=13900000000&passwd=x").getJSONObject("result").getInt("bizCode"));
        assertEquals(2, call(login, "phoneNumber=13800000001&passwd=x&passwd2=y").getJSONObject("result").getInt("bizCode"));
        JSONObject ok = call(login, "phoneNumber=13800000001&passwd=x&passwd2=" + salted).getJSONObject("result");
        assertEquals(0, ok.getInt("bizCode"));
        String wduss = ok.getJSONObject("user").getString("wduss");

        assertEquals(-2, call(DEALS + "addItems2Cart.do", "itemId=1003&count=2").getJSONObject("status").getInt("code"));
        assertEquals("2", call(DEALS + "addItems2Cart.do", "itemId=1003&count=2&wduss=" + wduss).getJSONObject("result").getString("total"));
        assertEquals(2, call(DEALS + "addItems2Cart.do", "itemId=1005&wduss=" + wduss).getJSONObject("status").getInt("code"));
        assertEquals("2", call(DEALS + "getCartItemsAmount.do", "wduss=" + wduss).getJSONObject("result").getString("total"));
    }
}
