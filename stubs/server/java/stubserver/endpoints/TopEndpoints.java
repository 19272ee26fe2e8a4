package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.StubServer;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The API the top-level (oldest) pages call through com.braravik.brand5.api.ApiRequest: plain form
 * posts to deals.shop-platform.example/deals/NAME.do, answered in the shop API's envelope from
 * data/shop.json (products, shops, categories, themes) and data/top.json (config values, the
 * filter panel's platforms, the ad switch, more products). Lists filter by category, keyword, platform and price
 * (themeGoods.do: a theme's goods, or the brands' goods for the hot-brands channel),
 * sort by sortKey (order asc/desc) and page by page/pageSize; a favourite added stays for the run
 * (adding one twice: status -15); searched keywords come back as history suggestions until cleared.
 * Also the settings' Taobao page (taobao.jsp?type=n).
 */
public class TopEndpoints implements StubServer.Endpoints {

    static final String HOST = "deals.shop-platform.example";
    /** The hot-brands channel (MainActivity's 热门品牌), whose goods themeGoods.do lists. */
    static final String HOT_BRANDS = "-1000";

    private JSONObject shopData;
    private JSONObject top;
    private final Set<String> favorites = new LinkedHashSet<String>();
    private final Set<String> history = new LinkedHashSet<String>();

    @Override
    public void register(StubServer server) {
        top = (JSONObject) server.data("top.json");
        // a copy (the server's data is shared by every endpoint file) with top.json's goods added
        try {
            shopData = new JSONObject(server.data("shop.json").toString());
            JSONArray more = top.optJSONArray("products");
            for (int i = 0; more != null && i < more.length(); i++) {
                shopData.getJSONArray("products").put(more.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stub server data top.json", e);
        }
        on(server, "init.do", req -> Reply.ok(new JSONObject().put("promotion", top.optBoolean("promotion"))
                .put("filterData", filterData())));
        on(server, "getAds.do", req -> Reply.ok(ads()));
        on(server, "getCategories.do", req -> Reply.ok(categories()));
        on(server, "getConfigs.do", this::configs);
        on(server, "goodsDetail.do", this::detail);
        on(server, "addFavorite.do", req -> favorite(req, true));
        on(server, "cancelFavorite.do", req -> favorite(req, false));
        on(server, "favoriteGoods.do", req -> page(req, p -> favorites.contains(p.optString("itemId")), 0));
        on(server, "categoryGoods.do", req -> page(req, inCategory(req), 0));
        on(server, "passBackGoods.do", req -> page(req, inCategory(req), 0));
        on(server, "searchGoods.do", this::search);
        on(server, "similarGoods.do", this::similar);
        on(server, "themeGoods.do", this::theme);
        on(server, "searchSuggest.do", this::suggest);
        on(server, "clearSearchHistory.do", req -> {
            history.clear();
            return Reply.ok("ok");
        });
        on(server, "uploadClientId.do", req -> req.param("clientID", "").isEmpty()
                ? Reply.fail(-1, "no clientID") : Reply.ok("ok"));
        on(server, "taobao.jsp", req -> new Reply(200, "text/html;charset=UTF-8",
                ("<html><body><h1>淘宝 " + req.param("type", "0") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private void on(StubServer server, String name, final StubServer.Handler handler) {
        server.on(HOST, "/deals/" + name, req -> {
            synchronized (TopEndpoints.this) {
                return handler.handle(req);
            }
        });
    }

    // ---- start-up data

    private JSONObject filterData() throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray platforms = top.getJSONArray("platforms");
        items.put(item("all", "all", "全部", shopData.getJSONArray("products").length(), true, ""));
        for (int i = 0; i < platforms.length(); i++) {
            String name = platforms.getString(i);
            items.put(item(name, "platform", name, count(p -> name.equals(platformOf(p))), false, img("platform" + (i + 1))));
        }
        return new JSONObject().put("items", items)
                .put("priceRange", new JSONObject().put("minPrice", "").put("maxPrice", "")).put("radio", 0);
    }

    /** A cell of the filter panel: "all" shows its label, a platform its picture (imageUrl). */
    private static JSONObject item(String id, String key, String label, int count, boolean selected, String imageUrl)
            throws JSONException {
        return new JSONObject().put("id", id).put("key", key).put("label", label).put("count", count)
                .put("selected", selected).put("imageUrl", imageUrl);
    }

    private JSONArray ads() throws JSONException {
        JSONArray ads = new JSONArray();
        JSONArray themes = shopData.getJSONArray("themes");
        for (int i = 0; i < themes.length(); i++) {
            JSONObject t = themes.getJSONObject(i);
            ads.put(new JSONObject().put("id", t.getString("themeId")).put("title", t.getString("name"))
                    .put("imageUrl", img(t.getString("themeId")))
                    .put("url", "type=102&id=" + t.getString("themeId") + "&title=" + t.getString("name")));
        }
        return ads;
    }

    private JSONArray categories() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray cats = shopData.getJSONArray("categories");
        out.put(category("0", "全部", "CATEGORY", ""));
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            out.put(category(c.getString("id"), c.getString("name"), "CATEGORY", ""));
        }
        JSONArray themes = shopData.getJSONArray("themes");
        if (themes.length() > 0) {
            JSONObject t = themes.getJSONObject(0);
            out.put(category(t.getString("themeId"), t.getString("name"), "HOT_CHANNEL", "0"));
        }
        out.put(category(HOT_BRANDS, "热门品牌", "HOT_CHANNEL", ""));
        return out;
    }

    private static JSONObject category(String id, String name, String type, String flag) throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("type", type).put("flag", flag)
                .put("passBackType", "").put("extra", "");
    }

    /** Every key=... of the body (the page sends the key field once per config value it wants). */
    private Reply configs(Request req) throws Exception {
        JSONObject values = top.getJSONObject("configs");
        JSONObject out = new JSONObject();
        for (String pair : req.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "key".equals(pair.substring(0, eq))) {
                String key = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(key, values.optString(key, ""));
            }
        }
        return Reply.ok(out);
    }

    // ---- detail and favourites

    private Reply detail(Request req) throws JSONException {
        JSONObject p = product(req.param("id", ""));
        if (p == null) {
            return Reply.fail(-2, "商品不存在");
        }
        JSONObject shop = find("shops", "shopId", p.optString("shopId"));
        JSONObject shopInfo = new JSONObject();
        if (shop != null) {
            shopInfo.put("shopId", shop.getString("shopId")).put("shopName", shop.getString("name"))
                    .put("type", shop.optString("type")).put("shopPlatform", shop.optString("platform"))
                    .put("location", shop.optString("location")).put("shopGrade", shop.optInt("grade"))
                    .put("rate", shop.optString("rate")).put("notice", shop.optString("notice"))
                    .put("shopLogo", img(shop.getString("shopId")));
        }
        StringBuilder comments = new StringBuilder();
        JSONArray list = p.optJSONArray("comments");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (comments.length() > 0) {
                comments.append("&&");
            }
            comments.append("username:").append(c.optString("username")).append(" content:")
                    .append(c.optString("content")).append(" time:").append(c.optString("time"));
        }
        String id = p.getString("itemId");
        JSONObject goods = product(p).put("snapUrl", img(id))
                .put("images", new JSONArray().put(img(id)).put(img(id + "-2")))
                .put("buyUrl", "https://h5.shop.example/item/" + id)
                .put("buyButtonText", "去购买").put("link", "https://h5.shop.example/item/" + id)
                .put("categoryName", categoryName(p.optString("categoryId")))
                .put("badges", new JSONArray()).put("comments", comments.toString());
        return Reply.ok(new JSONObject().put("goods", goods).put("shopInfo", shopInfo)
                .put("favoriteState", favorites.contains(id) ? 1 : 0).put("interceptorConfigs", new JSONArray()));
    }

    private Reply favorite(Request req, boolean add) throws JSONException {
        // a cancel may name several products: "id1,id2" (the favourites' edit mode)
        String[] ids = add ? new String[] {req.param("id", "")} : req.param("id", "").split(",");
        for (String id : ids) {
            if (product(id) == null) {
                return Reply.fail(-2, "商品不存在");
            }
        }
        if (add && favorites.contains(ids[0])) {
            return Reply.fail(-15, "已经收藏过了");
        }
        for (String id : ids) {
            if (add) {
                favorites.add(id);
            } else {
                favorites.remove(id);
            }
        }
        return Reply.ok("ok");
    }

    // ---- lists

    private Predicate<JSONObject> inCategory(Request req) {
        String id = req.param("categoryId", "0");
        return p -> "0".equals(id) || id.equals(p.optString("categoryId"));
    }

    private Reply search(Request req) throws JSONException {
        String keyword = req.param("keyword", "");
        if (!keyword.isEmpty()) {
            history.remove(keyword);
            history.add(keyword);
        }
        return page(req, p -> p.optString("name").toLowerCase().contains(keyword.toLowerCase())
                || p.optString("desc").contains(keyword), 0);
    }

    private Reply similar(Request req) throws JSONException {
        JSONObject of = product(req.param("productId", ""));
        if (of == null) {
            return Reply.fail(-2, "商品不存在");
        }
        return page(req, p -> p.optString("categoryId").equals(of.optString("categoryId"))
                && !p.optString("itemId").equals(of.optString("itemId")), 0);
    }

    private Reply theme(Request req) throws JSONException {
        if (HOT_BRANDS.equals(req.param("themeId", ""))) {
            // the hot-brands channel that categories() offers: the goods of the data set's brands
            Set<String> brands = new LinkedHashSet<String>();
            JSONArray list = shopData.getJSONArray("brands");
            for (int i = 0; i < list.length(); i++) {
                brands.add(list.getJSONObject(i).getString("id"));
            }
            return page(req, p -> brands.contains(p.optString("brandId")), 0);
        }
        JSONObject theme = find("themes", "themeId", req.param("themeId", ""));
        if (theme == null) {
            return Reply.fail(-2, "专题不存在");
        }
        JSONArray items = theme.getJSONArray("items");
        Set<String> ids = new LinkedHashSet<String>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getString(i));
        }
        return page(req, p -> ids.contains(p.optString("itemId")), theme.optInt("showType"));
    }

    /** A page of the products the rule takes, narrowed by the panel's platforms (shopPlatform) and price. */
    private Reply page(Request req, Predicate<JSONObject> rule, int type) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray products = shopData.getJSONArray("products");
        String mall = req.param("shopPlatform", "");
        double min = number(req.param("minPrice", ""), 0);
        double max = number(req.param("maxPrice", ""), Double.MAX_VALUE);
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            double price = p.optDouble("price");
            if (rule.test(p) && (mall.isEmpty() || mall.contains(platformOf(p))) && price >= min && price <= max) {
                list.add(p);
            }
        }
        String sortKey = req.param("sortKey", "default");
        Comparator<JSONObject> order = null;
        if ("sold".equals(sortKey)) {
            order = Comparator.comparingInt((JSONObject p) -> p.optInt("soldAmount")).reversed();
        } else if ("discount".equals(sortKey)) {
            order = Comparator.comparingDouble((JSONObject p) -> p.optDouble("price") / p.optDouble("originalPrice"));
        } else if ("price".equals(sortKey)) {
            order = Comparator.comparingDouble((JSONObject p) -> p.optDouble("price"));
            if ("desc".equals(req.param("order", "asc"))) {
                order = order.reversed();
            }
        }
        if (order != null) {
            list.sort(order);
        }
        int size = Math.max(1, req.intParam("pageSize", 9));
        int from = Math.max(0, req.intParam("page", 0)) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.put(product(list.get(i)));
        }
        JSONObject page = new JSONObject().put("products", out).put("hasMore", from + size < list.size())
                .put("type", type);
        if (from == 0) {
            page.put("filterData", filterData());
        }
        return Reply.ok(page);
    }

    private Reply suggest(Request req) throws JSONException {
        String keyword = req.param("keyword", "");
        JSONArray out = new JSONArray();
        for (String h : history) {
            if (h.contains(keyword)) {
                out.put(new JSONObject().put("id", h).put("name", h).put("type", "history").put("count", 0));
            }
        }
        JSONArray products = shopData.getJSONArray("products");
        for (int i = 0; !keyword.isEmpty() && i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (p.optString("name").toLowerCase().contains(keyword.toLowerCase())) {
                out.put(new JSONObject().put("id", p.getString("itemId")).put("name", p.getString("name"))
                        .put("type", "normal").put("count", 1));
            }
        }
        return Reply.ok(out);
    }

    // ---- data

    /** A product as the pages read it (model.Product). */
    private JSONObject product(JSONObject p) throws JSONException {
        String id = p.getString("itemId");
        double price = p.optDouble("price");
        double original = p.optDouble("originalPrice");
        JSONObject shop = find("shops", "shopId", p.optString("shopId"));
        return new JSONObject().put("id", id).put("name", p.getString("name")).put("title", p.getString("name"))
                .put("imageUrl", img(id)).put("price", price).put("originalPrice", original)
                .put("discount", original > 0 ? String.format(java.util.Locale.ROOT, "%.1f", price * 10 / original) : "")
                .put("soldCount", p.optInt("soldAmount")).put("soldOutNum", 0)
                .put("status", p.optInt("stock") > 0 ? 1 : 0).put("tags", "").put("description", p.optString("desc"))
                .put("shopName", shop == null ? "" : shop.optString("name"));
    }

    private String platformOf(JSONObject p) {
        try {
            JSONObject shop = find("shops", "shopId", p.optString("shopId"));
            return shop == null ? "" : shop.optString("platform");
        } catch (JSONException e) {
            return "";
        }
    }

    private int count(Predicate<JSONObject> rule) throws JSONException {
        JSONArray products = shopData.getJSONArray("products");
        int n = 0;
        for (int i = 0; i < products.length(); i++) {
            if (rule.test(products.getJSONObject(i))) {
                n++;
            }
        }
        return n;
    }

    private String categoryName(String id) throws JSONException {
        JSONObject c = find("categories", "id", id);
        return c == null ? "" : c.getString("name");
    }

    private JSONObject product(String id) throws JSONException {
        return find("products", "itemId", id);
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray array = shopData.getJSONArray(list);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (value.equals(o.optString(key))) {
                return o;
            }
        }
        return null;
    }

    private static double number(String text, double fallback) {
        try {
            return text.isEmpty() ? fallback : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String img(String name) {
        return "http://static.example/img/" + name + ".png";
    }
}
