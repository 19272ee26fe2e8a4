package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

import stubserver.StubServer;

/**
 * The vap services of the home feed (com.braravik.brand5.vap.api): the banner ads of a theme and
 * the pages of recommended products, both taken from data/shop.json (themes and products).
 */
public class AppEndpoints implements StubServer.Endpoints {

    private static final String VAP = "vap.api.shop.example";

    @Override
    public void register(final StubServer server) {
        // AdApi.fetchThemeData: one banner per theme, opening the theme page under its name.
        server.on(VAP, "/vgate/getThemeData/1.0", request -> {
            JSONObject adRequest = JalEndpoints.vapRequest(request);
            JSONArray ads = new JSONArray();
            if ("banjia_banner".equals(adRequest.optString("themeCode"))) {
                JSONArray themes = shop(server).getJSONArray("themes");
                for (int i = 0; i < themes.length(); i++) {
                    String themeId = themes.getJSONObject(i).getString("themeId");
                    ads.put(new JSONObject()
                            .put("bannerImg", "http://static.example/img/" + themeId + ".png")
                            .put("bannerUrl", "jinribanjia://?type=102&id=" + themeId + "&title="
                                    + URLEncoder.encode(themes.getJSONObject(i).getString("name"), "UTF-8")));
                }
            }
            return StubServer.Reply.ok(new JSONObject().put("data", ads));
        });
        // RecommendApi.queryRecommendations: page (from 1) of pageSize products, in data-set order.
        server.on(VAP, "/vrecommend/queryRecommendations/1.0", request -> {
            JSONObject page = JalEndpoints.vapRequest(request);
            int size = Math.max(1, page.optInt("pageSize", 20));
            int from = (Math.max(1, page.optInt("page", 1)) - 1) * size;
            JSONArray products = shop(server).getJSONArray("products");
            JSONArray result = new JSONArray();
            for (int i = from; i < products.length() && i < from + size; i++) {
                JSONObject p = products.getJSONObject(i);
                double price = p.getDouble("price");
                double original = p.optDouble("originalPrice", price);
                result.put(new JSONObject()
                        .put("sortIndex", i)
                        .put("id", i + 1)
                        .put("masterId", p.getString("itemId"))
                        .put("masterType", 1)
                        .put("channel", page.optInt("channel"))
                        .put("title", p.getString("name"))
                        .put("mainPic", "http://static.example/img/" + p.getString("itemId") + ".png")
                        .put("price", price)
                        .put("originalPrice", original)
                        .put("discount", Math.round(price * 100 / original) / 10.0)
                        .put("sales", p.optInt("soldAmount")));
            }
            return StubServer.Reply.ok(result);
        });
    }

    private static JSONObject shop(StubServer server) {
        return (JSONObject) server.data("shop.json");
    }
}
