/*
 * Answers the shop app's deals, buyer, share-callback and image calls from shop.json plus
 * in-memory maps, with every handler except the images running under one lock on this object.
 * register must run first, because it loads the data set that the handlers read and change.
 * Logins, registrations, password changes, shares and deliveries are written into that same JSON.
 * Favourites, carts and search history live only in this object's maps, keyed by userID, else
 * guid. A search feeds the per-user history that sug.do returns when it is given no keyword.
 */
package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The shop API that com.braravik.brand5.api calls (ShopApi, AccountApi, UserInfoApi, OrderQrApi) on
 * ServerUrls' hosts, answered from data/shop.json: searches filter, sort and page the products (and
 * their keywords make the user's search history), a favourite or cart item added stays for the run, a
 * share reported is added to the data set's "shares", a login checks phone and password, orders are the
 * user's own. Replies use the API's envelope {"status":{"code":0},"result":...}; status -2 means "log
 * in first". Product images (static.example/img/NAME.png) are plain PNGs coloured by their name.
 */
public class ShopEndpoints implements StubServer.Endpoints {

    static final String DEALS = "deals.shop-platform.example";
    static final String BUYER = "api.buyer.shop-platform.example";

    /** PasswordEncoder's salt and suffix: the app sends passwords only in those two encodings. */
    private static final String PASSWORD_PREFIX = "PASSWORD_PREFIX_PLACEHOLDER";
    private static final String PASSWORD_SUFFIX = "PASSWORD_SUFFIX_PLACEHOLDER";

    private JSONObject data;
    /** Favourite items and shops by user (userID, else guid), carts by user. */
    private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> favoriteShops = new HashMap<String, Set<String>>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<String, Map<String, Integer>>();
    /** Keywords searched, newest last, by user (userID, else guid) and search type (0 products, 1 shops). */
    private final Map<String, Set<String>> searches = new HashMap<String, Set<String>>();
    private int visitors;

    @Override
    public void register(StubServer server) {
        data = (JSONObject) server.data("shop.json");
        deals(server, "getVisitorId.do", this::visitor);
        deals(server, "logout4VisitorId.do", req -> Reply.ok(newVisitor()));
        deals(server, "getItemInfo.do", this::itemInfo);
        deals(server, "shopInfo.do", this::shopInfo);
        deals(server, "addShopFavo.do", req -> favorite(favoriteShops, req, "shopId", true));
        deals(server, "delShopFavo.do", req -> favorite(favoriteShops, req, "shopId", false));
        deals(server, "addFavo.do", req -> favorite(favorites, req, "id", true));
        deals(server, "delFavo.do", req -> favorite(favorites, req, "id", false));
        deals(server, "getFavo.do", this::favoriteItems);
        deals(server, "getFavoShops.do", this::favoriteShopList);
        deals(server, "upFavoAndOrder.do", this::syncFavorites);
        deals(server, "getCartItemsAmount.do", this::cartAmount);
        deals(server, "addItems2Cart.do", this::addToCart);
        deals(server, "recommendItems.do", this::recommend);
        deals(server, "listClassifyCategory.do", req -> Reply.ok(categories()));
        deals(server, "so.do", req -> productList(searched(req, "0"), p -> true, true));
        deals(server, "soCategoryItems.do", req -> productList(req,
                p -> req.param("category_id", p.optString("categoryId")).equals(p.optString("categoryId")), true));
        deals(server, "listBrandItems.do", req -> productList(req,
                p -> req.param("brandId", "").equals(p.optString("brandId")), false));
        deals(server, "sug.do", this::suggestions);
        deals(server, "sugclean.do", this::cleanHistory);
        deals(server, "soShop.do", this::searchShops);
        deals(server, "nearbyShops.do", this::nearbyShops);
        deals(server, "nearbyShopAndItems.do", this::nearbyShopsAndItems);
        deals(server, "listThemeItems.do", this::themeItems);
        deals(server, "listPageableThemeItems.do", this::pageableThemeItems);
        deals(server, "listSubThemeTabs.do", this::subThemeTabs);
        deals(server, "listFlashItems.do", this::flashItems);
        deals(server, "getManualEntrances.do", this::entrances);
        deals(server, "getUserInfo.do", this::userInfo);
        deals(server, "shopSettleStatus.do", this::settleStatus);
        deals(server, "share.do", this::share);
        deals(server, "delivery.do", this::delivery);
        deals(server, "getOrderInfoByQR.do", this::orderByQr);
        deals(server, "listUndeliveriedOrders.do", this::undeliveredOrders);
        on(server, "active.m.mobile-platform.example", "/activity/award/shareToWeixinCallback.do", this::shareCallback);
        on(server, BUYER, "/loginForPhoneNumber.do", this::login);
        on(server, BUYER, "/account/getCheckCode.do", this::checkCode);
        on(server, BUYER, "/account/register.do", this::registerUser);
        on(server, BUYER, "/account/modifyPwd.do", this::modifyPassword);
        on(server, BUYER, "/getBasicUserInfo.do", this::basicUserInfo);
        server.on("static.example", "/img/*", this::image);
        server.on("static.example", "/app/icon.png", this::image);
    }

    private void deals(StubServer server, String name, StubServer.Handler handler) {
        on(server, DEALS, "/deals/" + name, handler);
    }

    /** Handlers share this object's state, one request at a time. */
    private void on(StubServer server, String host, String path, final StubServer.Handler handler) {
        server.on(host, path, req -> {
            synchronized (ShopEndpoints.this) {
                return handler.handle(req);
            }
        });
    }

    // ---- visitors and users

    private Reply visitor(Request req) throws JSONException {
        JSONObject visitor = newVisitor();
        visitor.put("guid", req.param("guid", "g" + visitor.getString("userID")));
        visitor.put("anony", req.param("anony", "a" + visitor.getString("userID")));
        visitor.put("metaData", data.getJSONObject("visitorMeta"));
        return Reply.ok(visitor);
    }

    private JSONObject newVisitor() throws JSONException {
        // Tokens are neither issued nor stored: they are the id with a kd- or wd- prefix, and
        // user() recognises a logged-in user only by rebuilding them from the data set's userIDs.
        String id = "v" + (++visitors);
        return new JSONObject().put("userID", id).put("kduss", "kd-" + id).put("wduss", "wd-" + id);
    }

    /** The logged-in user the request names (wduss or kduss, as the app keeps them), or null. */
    private JSONObject user(Request req) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            String id = user.getString("userID");
            if (("wd-" + id).equals(req.param("wduss")) || ("kd-" + id).equals(req.param("kduss"))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject userByPhone(String phone) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("phone").equals(phone)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** UserInfo as the app reads it. */
    private static JSONObject userInfo(JSONObject user) throws JSONException {
        String id = user.getString("userID");
        return new JSONObject().put("userID", id).put("kduss", "kd-" + id).put("wduss", "wd-" + id)
                .put("name", user.optString("name")).put("phone", user.getString("phone"))
                .put("gender", user.optInt("gender")).put("qualatorID", user.optString("qualatorID"))
                .put("headurl", "http://static.example/img/u" + id + ".png");
    }

    /**
     * Whether passwd or passwd2 is the user's password: the data set's plain one in either encoding
     * the app sends (PasswordEncoder: MD5 of the salted text, MD5 of the shifted Base64 with the
     * suffix), or the encodings a registration or password change sent.
     */
    private static boolean passwordMatches(JSONObject user, Request req) {
        Set<String> accepted = new LinkedHashSet<String>();
        String password = user.optString("password");
        if (!password.isEmpty()) {
            accepted.add(md5(PASSWORD_PREFIX + password));
            String base64 = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder shifted = new StringBuilder();
            for (int i = 0; i < base64.length(); i++) {
                shifted.append((char) (base64.charAt(i) + i % 3));
            }
            accepted.add(md5(shifted + PASSWORD_SUFFIX));
        }
        accepted.add(user.optString("passwd"));
        accepted.add(user.optString("passwd2"));
        accepted.remove("");
        return accepted.contains(req.param("passwd", "")) || accepted.contains(req.param("passwd2", ""));
    }

    /** LoginResult: bizCode 0 with the user, 1 no such user, 2 wrong password. */
    private Reply login(Request req) throws JSONException {
        JSONObject user = userByPhone(req.param("phoneNumber", ""));
        if (user == null) {
            return Reply.ok(new JSONObject().put("bizCode", 1));
        }
        if (!passwordMatches(user, req)) {
            return Reply.ok(new JSONObject().put("bizCode", 2));
        }
        return Reply.ok(new JSONObject().put("bizCode", 0).put("user", userInfo(user)));
    }

    /** Simple: a check code is "sent" (it is the data set's smsCode) to an 11-digit phone number. */
    private Reply checkCode(Request req) throws JSONException {
        // No message is sent here: success only says the number has 11 digits. register.do and
        // modifyPwd.do then accept only the data set's fixed smsCode, whatever number asked for
        // it.
        return Reply.ok(new JSONObject().put("success", req.param("phoneNumber", "").matches("\\d{11}")));
    }

    /** RegistResult: bizCode 0 and the new user; 3 wrong check code; 4 the phone is taken. */
    private Reply registerUser(Request req) throws JSONException {
        String phone = req.param("phoneNumber", "");
        if (!data.getString("smsCode").equals(req.param("code"))) {
            return Reply.ok(new JSONObject().put("bizCode", 3));
        }
        if (userByPhone(phone) != null) {
            return Reply.ok(new JSONObject().put("bizCode", 4));
        }
        JSONObject user = new JSONObject().put("userID", String.valueOf(20000 + data.getJSONArray("users").length()))
                .put("phone", phone).put("name", phone).put("address", new JSONArray())
                .put("passwd", req.param("passwd", "")).put("passwd2", req.param("passwd2", ""));
        data.getJSONArray("users").put(user);
        return Reply.ok(new JSONObject().put("bizCode", 0).put("user", userInfo(user)));
    }

    /** ResetPasswordResult: the check code decides; the new password's encodings are kept. */
    private Reply modifyPassword(Request req) throws JSONException {
        JSONObject user = userByPhone(req.param("phoneNumber", ""));
        if (user == null) {
            return Reply.ok(new JSONObject().put("bizCode", 1).put("success", false));
        }
        if (!data.getString("smsCode").equals(req.param("code"))) {
            return Reply.ok(new JSONObject().put("bizCode", 3).put("success", false));
        }
        user.remove("password");
        user.put("passwd", req.param("passwd", "")).put("passwd2", req.param("passwd2", ""));
        return Reply.ok(new JSONObject().put("bizCode", 0).put("success", true).put("user", userInfo(user)));
    }

    /** BasicUserInfo (the whole reply is read): the user of userID/kduss/wduss, or status -2. */
    private Reply basicUserInfo(Request req) throws JSONException {
        JSONObject user = user(req);
        return user == null ? Reply.fail(-2, "not logged in") : Reply.ok(userInfo(user));
    }

    private Reply userInfo(Request req) throws JSONException {
        JSONObject user = user(req);
        if (user == null) {
            return Reply.fail(-2, "not logged in");
        }
        JSONObject info = userInfo(user);
        return Reply.ok(new JSONObject().put("nickname", info.get("name")).put("avatar", info.get("headurl"))
                .put("phone", info.get("phone")).put("gender", String.valueOf(user.optInt("gender")))
                .put("qualatorID", info.get("qualatorID"))
                .put("hasQualaTorShop", user.optString("qualatorID").isEmpty() ? "0" : "1")
                .put("address", user.optJSONArray("address")).put("userInfo", info));
    }

    /**
     * ShopSettleStatus: a user with a shop (qualatorID) has it settled (panel 5), its QR-code shop (panel 3)
     * and QR orders (panel 4); a visitor, like a user without a shop, has none of them settled.
     */
    private Reply settleStatus(Request req) throws JSONException {
        JSONObject user = user(req);
        String shopId = user == null ? "" : user.optString("qualatorID");
        boolean settled = !shopId.isEmpty();
        JSONArray panels = new JSONArray()
                .put(new JSONObject().put("type", 5).put("panelName", "我的微店").put("active", settled)
                        .put("url", "https://h5.shop.example/shop/" + shopId))
                .put(new JSONObject().put("type", 3).put("panelName", "扫码收款").put("active", settled))
                .put(new JSONObject().put("type", 4).put("panelName", "扫码订单").put("active", settled));
        return Reply.ok(new JSONObject().put("code", settled ? 1 : 0).put("statusInfo", settled ? "已入驻" : "未入驻")
                .put("shopId", shopId).put("panels", panels));
    }

    // ---- products

    private List<JSONObject> all(String key) throws JSONException {
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String key, String idField, String id) throws JSONException {
        for (JSONObject o : all(key)) {
            if (o.optString(idField).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject product(String id) throws JSONException {
        return find("products", "itemId", id);
    }

    private JSONObject shop(String id) throws JSONException {
        return find("shops", "shopId", id);
    }

    private String userKey(Request req) {
        return req.param("userID", req.param("guid", "anonymous"));
    }

    private Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<String>();
            map.put(key, set);
        }
        return set;
    }

    /** Keyword (name, brand, category or shop), price range, then sortKey/order. */
    private List<JSONObject> search(Request req, Predicate<JSONObject> base) throws JSONException {
        String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        double min = number(req.param("minPrice"), Double.NEGATIVE_INFINITY);
        double max = number(req.param("maxPrice"), Double.POSITIVE_INFINITY);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : all("products")) {
            double price = p.getDouble("price");
            if (base.test(p) && searchText(p).contains(keyword) && price >= min && price <= max) {
                found.add(p);
            }
        }
        String sortKey = req.param("sortKey", "default");
        Comparator<JSONObject> order = null;
        if ("price".equals(sortKey)) {
            order = Comparator.comparingDouble(p -> p.optDouble("price"));
        } else if ("discount".equals(sortKey)) {
            order = Comparator.comparingDouble(p -> p.optDouble("price") / p.optDouble("originalPrice"));
        } else if ("soldout".equals(sortKey)) {
            order = Comparator.comparingInt(p -> p.optInt("soldAmount"));
        }
        if (order != null) {
            found.sort("desc".equals(req.param("order")) ? order.reversed() : order);
        }
        return found;
    }

    /** What a keyword is looked for in: the product's, its brand's, category's and shop's names. */
    private String searchText(JSONObject p) throws JSONException {
        return (p.getString("name") + " " + find("brands", "id", p.getString("brandId")).getString("name")
                + " " + find("categories", "id", p.getString("categoryId")).getString("name")
                + " " + shop(p.getString("shopId")).getString("name")).toLowerCase(Locale.ROOT);
    }

    private static double number(String text, double fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page: "limit" pages count from 1, "pageSize" pages from 0 (as the app's lists send them). */
    private static <T> List<T> page(List<T> list, Request req) {
        int from;
        int size;
        if (req.param("limit") != null) {
            size = Math.max(1, req.intParam("limit", 20));
            from = (Math.max(1, req.intParam("page", 1)) - 1) * size;
        } else {
            size = Math.max(1, req.intParam("pageSize", 20));
            from = Math.max(0, req.intParam("page", 0)) * size;
        }
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private static <T> boolean hasMore(List<T> list, List<T> page) {
        return !page.isEmpty() && list.indexOf(page.get(page.size() - 1)) < list.size() - 1;
    }

    private static String img(String name) {
        return "http://static.example/img/" + name + ".png";
    }

    private static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A list item (bean Product). */
    private JSONObject item(JSONObject p, Request req) throws JSONException {
        JSONObject shop = shop(p.getString("shopId"));
        double price = p.getDouble("price");
        double original = p.getDouble("originalPrice");
        return new JSONObject().put("itemId", p.getString("itemId")).put("name", p.getString("name"))
                .put("img", img(p.getString("itemId"))).put("imgRatio", 1.0)
                .put("currentPrice", price).put("originalPrice", original).put("discountPrice", price)
                .put("discountRate", Math.round(price * 100 / original) / 10.0)
                .put("discount", Math.round(price * 100 / original) / 10.0)
                .put("soldAmount", p.getInt("soldAmount")).put("soldOut", p.getInt("stock") == 0)
                .put("sellerId", shop.getString("shopId")).put("sellerName", shop.getString("name"))
                .put("platform", shop.getString("platform")).put("shopGrade", shop.getInt("grade"))
                .put("shopId", shop.getString("shopId")).put("shopName", shop.getString("name"))
                .put("shopLogo", img(shop.getString("shopId"))).put("hasShop", true)
                .put("description", p.getString("desc")).put("itemTimestamp", p.getLong("time"))
                .put("favored", set(favorites, userKey(req)).contains(p.getString("itemId")))
                .put("currency", "¥").put("imUid", shop.getLong("imUid"));
    }

    /** A product in the lower-case form (beans ProductInfo, BigCoverThemeItem, SameShopProductItem). */
    private JSONObject lowerItem(JSONObject p, Request req) throws JSONException {
        JSONObject shop = shop(p.getString("shopId"));
        double price = p.getDouble("price");
        double original = p.getDouble("originalPrice");
        JSONArray imgs = new JSONArray().put(img(p.getString("itemId"))).put(img(p.getString("itemId") + "-2"));
        return new JSONObject().put("itemid", p.getString("itemId")).put("name", p.getString("name"))
                .put("img", img(p.getString("itemId"))).put("imgs", imgs).put("imgratio", "1.0")
                .put("currentprice", price(price)).put("originalprice", price(original))
                .put("discountprice", price(price)).put("discount", price(price * 10 / original))
                .put("discountrate", price(price * 10 / original))
                .put("soldamount", p.getInt("soldAmount")).put("stock", String.valueOf(p.getInt("stock")))
                .put("salestatus", p.getInt("stock") == 0 ? "0" : "1")
                .put("categoryid", Integer.parseInt(p.getString("categoryId")))
                .put("shopid", shop.getString("shopId")).put("shopname", shop.getString("name"))
                .put("sellerid", shop.getString("shopId")).put("sellername", shop.getString("name"))
                .put("shopgrade", shop.getInt("grade")).put("shopplatform", shop.getString("platform"))
                .put("hasshop", "1").put("desc", p.getString("desc")).put("currency", "¥")
                .put("itemtimestamp", String.valueOf(p.getLong("time")))
                .put("favoerd", set(favorites, userKey(req)).contains(p.getString("itemId")))
                .put("buyurl", "https://h5.shop.example/item/" + p.getString("itemId"))
                .put("shareurl", "https://h5.shop.example/item/" + p.getString("itemId"))
                .put("sharetitle", p.getString("name")).put("shareimg", img(p.getString("itemId")))
                .put("sharedesc", p.getString("desc") + "，仅售¥" + price(price))
                .put("imuserid", String.valueOf(shop.getLong("imUid")))
                .put("shoplite", new JSONObject().put("shopid", shop.getString("shopId"))
                        .put("shoptype", shop.getString("type")).put("shopgrade", String.valueOf(shop.getInt("grade")))
                        .put("shoplogo", img(shop.getString("shopId"))).put("sellerlocus", shop.getString("location")));
    }

    /** Shop (bean Shop). */
    private JSONObject shopJson(JSONObject shop, Request req) throws JSONException {
        int products = 0;
        for (JSONObject p : all("products")) {
            if (p.getString("shopId").equals(shop.getString("shopId"))) {
                products++;
            }
        }
        int favored = 0;
        for (Set<String> set : favoriteShops.values()) {
            favored += set.contains(shop.getString("shopId")) ? 1 : 0;
        }
        return new JSONObject().put("shopId", shop.getString("shopId")).put("shopAppId", "app-" + shop.getString("shopId"))
                .put("type", shop.getString("type")).put("shopName", shop.getString("name"))
                .put("shopLogo", img(shop.getString("shopId"))).put("location", shop.getString("location"))
                .put("shopLoc", shop.getString("location")).put("shopGrade", shop.getInt("grade"))
                .put("shopPlatform", shop.getString("platform")).put("rate", shop.getString("rate"))
                .put("totalScore", shop.getString("rate")).put("notice", shop.getString("notice"))
                .put("productAmount", products).put("favoriteAmount", favored)
                .put("isCollected", set(favoriteShops, userKey(req)).contains(shop.getString("shopId")))
                .put("imUid", shop.getLong("imUid")).put("platformLogo", shop.opt("platformLogo"))
                .put("platformSmallLogo", shop.opt("platformSmallLogo")).put("shopTags", shop.opt("shopTags"))
                .put("wdServices", shop.opt("wdServices")).put("taobaoShopServiceList", shop.opt("shopServices"));
    }

    /** so.do, soCategoryItems.do, listBrandItems.do: items, hasMore and (searches) the filter. */
    private Reply productList(Request req, Predicate<JSONObject> base, boolean withFilter) throws JSONException {
        List<JSONObject> found = search(req, base);
        List<JSONObject> page = page(found, req);
        JSONArray items = new JSONArray();
        for (JSONObject p : page) {
            items.put(item(p, req));
        }
        JSONObject result = new JSONObject().put("items", items).put("hasMore", hasMore(found, page));
        if (withFilter) {
            Map<String, Integer> platforms = new LinkedHashMap<String, Integer>();
            for (JSONObject p : found) {
                String platform = shop(p.getString("shopId")).getString("platform");
                platforms.put(platform, platforms.containsKey(platform) ? platforms.get(platform) + 1 : 1);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : platforms.entrySet()) {
                list.put(new JSONObject().put("shopType", e.getKey()).put("num", e.getValue()));
            }
            result.put("filter", new JSONObject().put("keyword", req.param("keyword", ""))
                    .put("sortKey", req.param("sortKey", "default")).put("order", req.param("order", "asc"))
                    .put("minPrice", req.param("minPrice", "")).put("maxPrice", req.param("maxPrice", ""))
                    .put("platforms", list));
        }
        return Reply.ok(result);
    }

    /** getItemInfo.do: a list of one ProductInfo, with its shop, SKUs and comments; status 1 for no such item. */
    private Reply itemInfo(Request req) throws JSONException {
        JSONObject p = product(req.param("itemId", ""));
        if (p == null) {
            return Reply.fail(1, "商品不存在");
        }
        JSONObject info = lowerItem(p, req);
        info.put("shop", shopJson(shop(p.getString("shopId")), req)).put("comments", p.getJSONArray("comments"));
        JSONArray skus = new JSONArray();
        JSONArray given = p.getJSONArray("skus");
        for (int i = 0; i < given.length(); i++) {
            JSONObject sku = given.getJSONObject(i);
            skus.put(new JSONObject().put("sku_id", sku.getString("id")).put("price", price(p.getDouble("price")))
                    .put("originalprice", price(p.getDouble("originalPrice"))).put("stock", String.valueOf(p.getInt("stock")))
                    .put("property", new JSONArray().put(new JSONObject().put("name", "规格").put("value", sku.getString("name")))));
        }
        // the buy page (skuUrl) opens under the shop's name (buywindowname)
        info.put("sku", skus).put("skuUrl", "https://h5.shop.example/item/" + p.getString("itemId") + "/buy")
                .put("buywindowname", shop(p.getString("shopId")).getString("name"));
        return Reply.ok(new JSONArray().put(info));
    }

    /** shopInfo.do: the shop and its products (page/limit, or the newest "limit" before maxTime). */
    private Reply shopInfo(Request req) throws JSONException {
        final JSONObject shop = shop(req.param("shopId", ""));
        if (shop == null) {
            return Reply.fail(1, "店铺不存在");
        }
        final long maxTime = (long) number(req.param("maxTime"), Long.MAX_VALUE);
        final long minTime = (long) number(req.param("minTime"), 0);
        List<JSONObject> found = search(req, p -> p.optString("shopId").equals(shop.optString("shopId"))
                && p.optLong("time") < maxTime && p.optLong("time") > minTime);
        if ("default".equals(req.param("sortKey", "default"))) {
            found.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("time")).reversed());
        }
        List<JSONObject> page = req.param("page") == null
                ? found.subList(0, Math.min(found.size(), req.intParam("limit", 20))) : page(found, req);
        JSONArray items = new JSONArray();
        for (JSONObject p : page) {
            items.put(item(p, req));
        }
        JSONObject s = shopJson(shop, req);
        return Reply.ok(new JSONObject().put("items", items).put("hasMore", hasMore(found, page))
                .put("shopId", s.get("shopId")).put("shopName", s.get("shopName")).put("shopAppId", s.get("shopAppId"))
                .put("shopLogo", s.get("shopLogo")).put("shopType", s.get("type")).put("shopLoc", s.get("shopLoc"))
                .put("shopGrade", String.valueOf(s.get("shopGrade"))).put("shopPlatform", s.get("shopPlatform"))
                .put("rate", s.get("rate")).put("notice", s.get("notice"))
                .put("productAmount", String.valueOf(s.get("productAmount")))
                .put("favoriteAmount", String.valueOf(s.get("favoriteAmount")))
                .put("favor", s.getBoolean("isCollected") ? "1" : "0").put("imUserID", String.valueOf(s.get("imUid")))
                .put("shareTitle", s.get("shopName")).put("shareDesc", s.get("notice")).put("shareImg", s.get("shopLogo"))
                .put("shareUrl", "https://h5.shop.example/shop/" + s.get("shopId"))
                .put("platformLogo", shop.opt("platformLogo")).put("platformSmallLogo", shop.opt("platformSmallLogo"))
                .put("shopTags", shop.opt("shopTags")).put("wdServices", shop.opt("wdServices"))
                .put("shopServices", shop.opt("shopServices")));
    }

    /** addFavo/delFavo (id), addShopFavo/delShopFavo (shopId): kept per user for the run. */
    private Reply favorite(Map<String, Set<String>> map, Request req, String key, boolean add) throws JSONException {
        String id = req.param(key, "");
        if (("id".equals(key) ? product(id) : shop(id)) == null) {
            return Reply.fail(1, "不存在");
        }
        Set<String> set = set(map, userKey(req));
        if (add) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return Reply.ok("ok");
    }

    /** getFavo.do: FavoriteProductResult, the newest favourite first. */
    private Reply favoriteItems(Request req) throws JSONException {
        List<String> ids = new ArrayList<String>(set(favorites, userKey(req)));
        java.util.Collections.reverse(ids);
        List<String> page = page(ids, req);
        JSONArray products = new JSONArray();
        for (String id : page) {
            JSONObject p = product(id);
            double price = p.getDouble("price");
            String platform = shop(p.getString("shopId")).getString("platform");
            // the list shows tag before the title and soldout after "销量"
            products.put(new JSONObject().put("id", id).put("title", p.getString("name")).put("img", img(id))
                    .put("tag", "[" + platform + "]")
                    .put("price", price(p.getDouble("originalPrice"))).put("price_discount", price(price))
                    .put("discount", price(price * 10 / p.getDouble("originalPrice"))).put("currency", "¥")
                    .put("seller", String.valueOf(p.getInt("soldAmount"))).put("imgRatio", "1.0")
                    .put("soldout", String.valueOf(p.getInt("soldAmount"))).put("saleStatus", p.getInt("stock") == 0 ? "2" : "1")
                    .put("shopPlatform", platform));
        }
        return Reply.ok(new JSONObject().put("products", products).put("hasMoreProducts", hasMore(ids, page)));
    }

    private Reply favoriteShopList(Request req) throws JSONException {
        JSONArray shops = new JSONArray();
        for (String id : page(new ArrayList<String>(set(favoriteShops, userKey(req))), req)) {
            shops.put(shopJson(shop(id), req));
        }
        return Reply.ok(shops);
    }

    /** upFavoAndOrder.do: a visitor's favourites (oldUserID) go to the user who just logged in. */
    private Reply syncFavorites(Request req) {
        String old = req.param("oldUserID");
        if (old != null && !old.equals(userKey(req))) {
            set(favorites, userKey(req)).addAll(set(favorites, old));
            set(favoriteShops, userKey(req)).addAll(set(favoriteShops, old));
        }
        return Reply.ok("ok");
    }

    private Map<String, Integer> cart(JSONObject user) throws JSONException {
        Map<String, Integer> cart = carts.get(user.getString("userID"));
        if (cart == null) {
            cart = new LinkedHashMap<String, Integer>();
            carts.put(user.getString("userID"), cart);
        }
        return cart;
    }

    private static int total(Map<String, Integer> cart) {
        int total = 0;
        for (int n : cart.values()) {
            total += n;
        }
        return total;
    }

    private Reply cartAmount(Request req) throws JSONException {
        JSONObject user = user(req);
        return user == null ? Reply.fail(-2, "not logged in")
                : Reply.ok(new JSONObject().put("total", String.valueOf(total(cart(user)))));
    }

    /** addItems2Cart.do: a logged-in user's cart; a sold-out item or a full cart (99) is refused. */
    private Reply addToCart(Request req) throws JSONException {
        JSONObject user = user(req);
        if (user == null) {
            return Reply.fail(-2, "not logged in");
        }
        JSONObject p = product(req.param("itemId", ""));
        if (p == null || p.getInt("stock") == 0) {
            return Reply.fail(2, "商品已售罄");
        }
        Map<String, Integer> cart = cart(user);
        int count = Math.max(1, req.intParam("count", 1));
        boolean full = total(cart) + count > 99;
        if (!full) {
            Integer had = cart.get(p.getString("itemId"));
            cart.put(p.getString("itemId"), (had == null ? 0 : had) + count);
        }
        return Reply.ok(new JSONObject().put("total", String.valueOf(total(cart))).put("isFull", full ? "1" : "0"));
    }

    /** recommendItems.do: the same shop's other products, then the same category's. */
    private Reply recommend(Request req) throws JSONException {
        final JSONObject p = product(req.param("productId", ""));
        if (p == null) {
            return Reply.fail(1, "商品不存在");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject o : all("products")) {
            if (!o.getString("itemId").equals(p.getString("itemId")) && o.getString("shopId").equals(p.getString("shopId"))) {
                found.add(o);
            }
        }
        for (JSONObject o : all("products")) {
            if (!o.getString("itemId").equals(p.getString("itemId")) && !found.contains(o)
                    && o.getString("categoryId").equals(p.getString("categoryId"))) {
                found.add(o);
            }
        }
        List<JSONObject> page = page(found, req);
        JSONArray items = new JSONArray();
        for (JSONObject o : page) {
            items.put(lowerItem(o, req));
        }
        return Reply.ok(new JSONObject().put("items", items).put("hasmore", hasMore(found, page) ? "1" : "0"));
    }

    /** listClassifyCategory.do: CategoryResult, top level -> group -> leaf categories (and brands). */
    private JSONObject categories() throws JSONException {
        Map<String, Map<String, JSONArray>> tree = new LinkedHashMap<String, Map<String, JSONArray>>();
        for (JSONObject c : all("categories")) {
            Map<String, JSONArray> groups = tree.get(c.getString("top"));
            if (groups == null) {
                groups = new LinkedHashMap<String, JSONArray>();
                tree.put(c.getString("top"), groups);
            }
            JSONArray leaves = groups.get(c.getString("group"));
            if (leaves == null) {
                leaves = new JSONArray();
                groups.put(c.getString("group"), leaves);
            }
            leaves.put(new JSONObject().put("categoryid", c.getString("id")).put("categoryname", c.getString("name"))
                    .put("logourl", img("c" + c.getString("id"))).put("level", "3").put("sortnum", leaves.length())
                    .put("parentcategoryid", c.getString("group")));
        }
        // A brand placed in a group is a leaf of type 1 (its id is the brand's: the app opens its
        // brand list, listBrandItems.do); category leaves have no type (the app searches them).
        for (JSONObject b : all("brands")) {
            Map<String, JSONArray> groups = tree.get(b.optString("top"));
            JSONArray leaves = groups == null ? null : groups.get(b.optString("group"));
            if (leaves != null) {
                leaves.put(new JSONObject().put("categoryid", b.getString("id")).put("categoryname", b.getString("name"))
                        .put("logourl", img("c" + b.getString("id"))).put("level", "3").put("sortnum", leaves.length())
                        .put("parentcategoryid", b.getString("group")).put("type", "1"));
            }
        }
        JSONArray categorys = new JSONArray();
        for (Map.Entry<String, Map<String, JSONArray>> top : tree.entrySet()) {
            JSONArray second = new JSONArray();
            for (Map.Entry<String, JSONArray> group : top.getValue().entrySet()) {
                second.put(new JSONObject().put("categoryname", group.getKey()).put("level", "2")
                        .put("categorylist", group.getValue()));
            }
            categorys.put(new JSONObject().put("categoryname", top.getKey()).put("level", "1")
                    .put("categorylist", second));
        }
        return new JSONObject().put("categorys", categorys);
    }

    /** Keeps the request's keyword in its user's search history of that type, newest last; returns the request. */
    private Request searched(Request req, String type) {
        String keyword = req.param("keyword", "").trim();
        if (!keyword.isEmpty()) {
            Set<String> history = set(searches, userKey(req) + "/" + type);
            history.remove(keyword);
            history.add(keyword);
        }
        return req;
    }

    /** sugclean.do: the user's search history of the type is cleared. */
    private Reply cleanHistory(Request req) {
        set(searches, userKey(req) + "/" + req.param("type", "0")).clear();
        return Reply.ok("ok");
    }

    /**
     * sug.do: products, brands and categories whose name holds the keyword; for no keyword, the user's
     * search history of the type (products 0, shops 1), newest first.
     */
    private Reply suggestions(Request req) throws JSONException {
        String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        if (keyword.isEmpty()) {
            List<String> history = new ArrayList<String>(set(searches, userKey(req) + "/" + req.param("type", "0")));
            java.util.Collections.reverse(history);
            for (String name : history) {
                list.put(new JSONObject().put("name", name).put("type", "history"));
            }
            return Reply.ok(list);
        }
        for (String[] kind : new String[][] {{"brands", "brand"}, {"categories", "category"}, {"products", "item"}}) {
            for (JSONObject o : all(kind[0])) {
                String name = o.getString("name").toLowerCase(Locale.ROOT);
                if (name.contains(keyword)) {
                    int count = 0;
                    for (JSONObject p : all("products")) {
                        count += searchText(p).contains(name) ? 1 : 0;
                    }
                    list.put(new JSONObject().put("name", o.getString("name")).put("type", kind[1])
                            .put("count", String.valueOf(count)).put("querysplit", keyword));
                }
            }
        }
        return Reply.ok(list);
    }

    /** soShop.do: SearchShopResult, shops whose name, place or platform holds the keyword. */
    private Reply searchShops(Request req) throws JSONException {
        String keyword = searched(req, "1").param("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject s : all("shops")) {
            if ((s.getString("name") + " " + s.getString("location") + " " + s.getString("platform"))
                    .toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(s);
            }
        }
        List<JSONObject> page = page(found, req);
        JSONArray shops = new JSONArray();
        for (JSONObject s : page) {
            shops.put(shopJson(s, req));
        }
        return Reply.ok(new JSONObject().put("shops", shops).put("shopAmounts", String.valueOf(found.size()))
                .put("hasMore", hasMore(found, page) ? "1" : "0"));
    }

    /** Shops nearest to the request's latitude/longitude first, with their distance in km. */
    private List<JSONObject> nearby(Request req) throws JSONException {
        final double lat = number(req.param("latitude"), 0);
        final double lng = number(req.param("longitude"), 0);
        List<JSONObject> shops = new ArrayList<JSONObject>();
        for (JSONObject s : all("shops")) {
            double km = 6371 * Math.toRadians(Math.hypot(s.getDouble("latitude") - lat,
                    (s.getDouble("longitude") - lng) * Math.cos(Math.toRadians(lat))));
            JSONObject json = shopJson(s, req).put("distance", String.format(Locale.ROOT, "%.1f", km)).put("distanceUnit", "km");
            shops.add(json);
        }
        shops.sort(Comparator.comparingDouble(s -> s.optDouble("distance")));
        return shops;
    }

    private Reply nearbyShops(Request req) throws JSONException {
        List<JSONObject> shops = nearby(req);
        List<JSONObject> page = page(shops, req);
        return Reply.ok(new JSONObject().put("shops", new JSONArray(page)).put("hasMore", hasMore(shops, page)));
    }

    /**
     * nearbyShopAndItems.do: each near shop (type "1"), then its best-selling product (type "0"). The
     * home page asks without a page size: it gets the two nearest shops with their products.
     */
    private Reply nearbyShopsAndItems(Request req) throws JSONException {
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (JSONObject shop : nearby(req)) {
            entries.add(new JSONObject().put("type", "1").put("shop", shop));
            JSONObject best = null;
            for (JSONObject p : all("products")) {
                if (p.getString("shopId").equals(shop.getString("shopId"))
                        && (best == null || p.getInt("soldAmount") > best.getInt("soldAmount"))) {
                    best = p;
                }
            }
            if (best != null) {
                entries.add(new JSONObject().put("type", "0").put("item", item(best, req)));
            }
        }
        List<JSONObject> page = req.param("limit") == null && req.param("pageSize") == null
                ? entries.subList(0, Math.min(4, entries.size())) : page(entries, req);
        return Reply.ok(new JSONObject().put("nearbyshops", new JSONArray(page))
                .put("hasmore", hasMore(entries, page) ? "1" : "0").put("prealertseconds", "300"));
    }

    // ---- themes, flash sales, entrances

    private JSONObject theme(Request req) throws JSONException {
        return find("themes", "themeId", req.param("themeId", ""));
    }

    private List<JSONObject> themeProducts(JSONObject theme) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray ids = theme.getJSONArray("items");
        for (int i = 0; i < ids.length(); i++) {
            list.add(product(ids.getString(i)));
        }
        return list;
    }

    /** listThemeItems.do, read as GetThemeResult and as BigCoverThemeResult: both forms of each field. */
    private Reply themeItems(Request req) throws JSONException {
        JSONObject theme = theme(req);
        if (theme == null) {
            return Reply.fail(1, "主题不存在");
        }
        List<JSONObject> all = themeProducts(theme);
        List<JSONObject> page = page(all, req);
        JSONArray items = new JSONArray();
        for (JSONObject p : page) {
            JSONObject item = lowerItem(p, req);
            JSONObject camel = item(p, req);
            for (java.util.Iterator<String> keys = camel.keys(); keys.hasNext(); ) {
                String key = keys.next();
                item.put(key, camel.get(key));
            }
            items.put(item);
        }
        boolean more = hasMore(all, page);
        long now = System.currentTimeMillis();
        String share = "https://h5.shop.example/theme_detail?themeId=" + theme.getString("themeId");
        return Reply.ok(new JSONObject().put("items", items).put("name", theme.getString("name"))
                .put("themeid", theme.getString("themeId")).put("hasmoreItems", more).put("hasmoreitems", more)
                .put("showType", theme.getInt("showType")).put("showtype", theme.getInt("showType"))
                .put("currentServerTimeStamp", now).put("currentservertimestamp", String.valueOf(now))
                .put("themeEndTime", theme.getLong("endTime")).put("themeendtime", String.valueOf(theme.getLong("endTime")))
                .put("preAlertSeconds", 300).put("prealertseconds", "300")
                .put("themeheadimg", img(theme.getString("themeId")))
                .put("themescreenimgs", new JSONArray().put(img(theme.getString("themeId")))).put("themescreenimgsize", 1)
                .put("shareUrl", share).put("shareurl", share).put("shareTitle", theme.getString("name"))
                .put("sharetitle", theme.getString("name")).put("shareImg", img(theme.getString("themeId")))
                .put("shareimg", img(theme.getString("themeId"))).put("shareContent", theme.getString("name"))
                .put("sharecontent", theme.getString("name")));
    }

    /** listPageableThemeItems.do: ThemePageResult, with the themes of the same type before and after. */
    private Reply pageableThemeItems(Request req) throws JSONException {
        JSONObject theme = theme(req);
        if (theme == null) {
            return Reply.fail(1, "主题不存在");
        }
        List<JSONObject> all = themeProducts(theme);
        List<JSONObject> page = page(all, req);
        JSONArray items = new JSONArray();
        for (JSONObject p : page) {
            items.put(item(p, req).put("themeID", theme.getString("themeId")).put("themeTitle", theme.getString("name")));
        }
        List<JSONObject> sameType = new ArrayList<JSONObject>();
        for (JSONObject t : all("themes")) {
            if (t.getString("themeType").equals(theme.getString("themeType"))) {
                sameType.add(t);
            }
        }
        int at = sameType.indexOf(theme);
        return Reply.ok(new JSONObject().put("items", items).put("themeId", theme.getString("themeId"))
                .put("preThemeID", at > 0 ? sameType.get(at - 1).getString("themeId") : "")
                .put("nextThemeID", at < sameType.size() - 1 ? sameType.get(at + 1).getString("themeId") : "")
                .put("name", theme.getString("name")).put("themeType", Integer.parseInt(theme.getString("themeType")))
                .put("hasmoreItems", hasMore(all, page)).put("currentServerTimeStamp", System.currentTimeMillis())
                .put("themeEndTime", theme.getLong("endTime")).put("preAlertSeconds", 300)
                .put("shareUrl", "https://h5.shop.example/theme_detail?themeId=" + theme.getString("themeId"))
                .put("shareTitle", theme.getString("name")).put("shareImg", img(theme.getString("themeId"))));
    }

    private Reply subThemeTabs(Request req) throws JSONException {
        JSONObject theme = theme(req);
        if (theme == null) {
            return Reply.fail(1, "主题不存在");
        }
        JSONArray tabs = new JSONArray();
        JSONArray ids = new JSONArray().put(theme.getString("themeId"));
        JSONArray subs = theme.getJSONArray("subThemes");
        for (int i = 0; i < subs.length(); i++) {
            ids.put(subs.getString(i));
        }
        for (int i = 0; i < ids.length(); i++) {
            JSONObject t = find("themes", "themeId", ids.getString(i));
            tabs.put(new JSONObject().put("title", t.getString("name")).put("themeId", t.getString("themeId"))
                    .put("showType", String.valueOf(t.getInt("showType"))).put("themeType", t.getString("themeType")));
        }
        return Reply.ok(new JSONObject().put("subThemeTabs", tabs));
    }

    /**
     * listFlashItems.do: ScareBuyingResult. Each group's start and end (epoch milliseconds, as the
     * list compares them with the server time) are whole hours counted from the hour of the request.
     */
    private Reply flashItems(Request req) throws JSONException {
        long now = System.currentTimeMillis();
        // Group times are rebuilt from the current hour on every call rather than held fixed. So a
        // group with startHour 0 and endHour 1 gets start equal to the top of this hour and end
        // one hour later, which makes its salestatus 1 on every request.
        long hour = now - now % 3600000L;
        JSONArray groups = new JSONArray();
        for (JSONObject g : all("flash")) {
            JSONArray items = new JSONArray();
            long start = hour + g.getInt("startHour") * 3600000L;
            long end = hour + g.getInt("endHour") * 3600000L;
            JSONArray ids = g.getJSONArray("items");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject p = product(ids.getString(i));
                JSONObject shop = shop(p.getString("shopId"));
                items.put(new JSONObject().put("itemid", p.getString("itemId")).put("title", p.getString("name"))
                        .put("img", img(p.getString("itemId"))).put("imgratio", 1)
                        .put("currrentprice", price(p.getDouble("price"))).put("originalprice", price(p.getDouble("originalPrice")))
                        .put("discount", price(p.getDouble("price") * 10 / p.getDouble("originalPrice"))).put("currency", "¥")
                        .put("discountrate", price(p.getDouble("price") * 10 / p.getDouble("originalPrice")))
                        .put("soldamount", p.getInt("soldAmount")).put("soldout", p.getInt("stock") == 0)
                        .put("seller", shop.getString("name")).put("platform", shop.getString("platform"))
                        .put("shopid", shop.getString("shopId")).put("hasshop", "1").put("tips", new JSONArray().put("0"))
                        .put("starttime", start).put("endtime", end).put("salestatus", now < start ? 3 : now < end ? 1 : 2)
                        .put("itemurl", "https://h5.shop.example/item/" + p.getString("itemId")));
            }
            groups.put(new JSONObject().put("groupid", g.getInt("groupid"))
                    .put("groupname", new java.text.SimpleDateFormat("HH:mm场", Locale.ROOT).format(new java.util.Date(start)))
                    .put("starttime", start).put("endtime", end).put("prealertseconds", 300)
                    .put("recommend", g.optBoolean("recommend")).put("items", items));
        }
        return Reply.ok(new JSONObject().put("groupnum", groups.length()).put("groups", groups).put("showtype", 1)
                .put("currentservertimestamp", now));
    }

    /**
     * getManualEntrances.do: OperationResult, the quick entrances, the themes and the flash sale (the
     * operation entrances), the cheapest deals and the group buys.
     */
    private Reply entrances(Request req) throws JSONException {
        JSONArray quick = new JSONArray();
        for (JSONObject e : all("entrances")) {
            quick.put(new JSONObject().put("name", e.getString("name")).put("imgUrl", e.getString("imgUrl"))
                    .put("linkType", e.getString("linkType")).put("linkTypeId", e.getString("linkTypeId"))
                    .put("categoryId", e.optString("categoryId")));
        }
        JSONArray op = new JSONArray();
        for (JSONObject t : all("themes")) {
            op.put(new JSONObject().put("name", t.getString("name")).put("themeId", t.getString("themeId"))
                    .put("imgUrl", img(t.getString("themeId"))).put("linkType", "102").put("linkTypeId", t.getString("themeId"))
                    .put("themeType", t.getString("themeType")).put("showType", String.valueOf(t.getInt("showType")))
                    .put("themeEndTime", String.valueOf(t.getLong("endTime"))));
        }
        op.put(new JSONObject().put("name", "限时抢购").put("imgUrl", img("flash")).put("linkType", "200").put("linkTypeId", "flash"));
        List<JSONObject> deals = all("products");
        deals.sort(Comparator.comparingDouble(p -> p.optDouble("price") / p.optDouble("originalPrice")));
        JSONArray cheap = new JSONArray();
        for (JSONObject p : deals.subList(0, Math.min(4, deals.size()))) {
            cheap.put(item(p, req));
        }
        long now = System.currentTimeMillis();
        JSONArray groupBuys = new JSONArray();
        for (JSONObject g : all("groupBuys")) {
            JSONObject p = product(g.getString("itemId"));
            // Group-buy windows count from the exact request time, so they never run out. A
            // startHour of 0 with a positive endHour always gives status "1", and a positive
            // startHour always gives "0".
            long start = now + g.getInt("startHour") * 3600000L;
            long end = now + g.getInt("endHour") * 3600000L;
            groupBuys.put(lowerItem(p, req).put("groupbuyinfo", new JSONObject()
                    .put("groupbuyid", "gb" + p.getString("itemId")).put("groupbuyprice", price(g.getDouble("groupPrice")))
                    .put("price", price(p.getDouble("price"))).put("requirednum", String.valueOf(g.getInt("requiredNum")))
                    .put("totalnum", String.valueOf(g.getInt("totalNum")))
                    .put("starttime", String.valueOf(start)).put("endtime", String.valueOf(end))
                    .put("groupbuystatus", now < start ? "0" : now < end ? "1" : "2")
                    .put("groupbuydetailurl", "https://h5.shop.example/groupbuy/" + p.getString("itemId"))));
        }
        return Reply.ok(new JSONObject().put("kuaijierukou", new JSONObject().put("templateid", "1").put("data", quick))
                .put("yunying", new JSONObject().put("templateId", "2").put("data", op)).put("tejiashangping", cheap)
                .put("groupbuyitems", new JSONObject().put("items", groupBuys).put("size", groupBuys.length())
                        .put("weituangoulisturl", "https://h5.shop.example/groupbuy/list"))
                .put("currentservertimestamp", String.valueOf(now)).put("prealertseconds", "300"));
    }

    // ---- shares

    /**
     * A share the app reports, added to the data set's "shares" (a test reads them through
     * server.data("shop.json")); the answer is the record with its number and how many shares its user has.
     */
    private Reply record(Request req, JSONObject share) throws JSONException {
        JSONArray shares = data.getJSONArray("shares");
        int count = 1;
        for (int i = 0; i < shares.length(); i++) {
            count += userKey(req).equals(shares.getJSONObject(i).getString("user")) ? 1 : 0;
        }
        share.put("shareId", "sh" + (shares.length() + 1)).put("user", userKey(req)).put("userShares", count);
        shares.put(share);
        return Reply.ok(share);
    }

    /**
     * share.do: a QQ or Weibo share (thirdplatform qq/sina), posted with the platform's token (kdtoken), of its
     * text and link (and the item, shop or theme id, when it shares one).
     */
    private Reply share(Request req) throws JSONException {
        String platform = req.param("thirdplatform", "");
        if (!("qq".equals(platform) || "sina".equals(platform)) || req.param("kdtoken", "").isEmpty()
                || req.param("content", "").isEmpty() || req.param("url", "").isEmpty()) {
            return Reply.fail(1, "分享信息不完整");
        }
        return record(req, new JSONObject().put("channel", platform).put("id", req.param("id", ""))
                .put("type", req.param("type", "")).put("title", req.param("title", "")).put("content", req.param("content"))
                .put("url", req.param("url")).put("imgUrl", req.param("imgUrl", "")));
    }

    /** shareToWeixinCallback.do: a share that WeChat (flag wx, wx_pyq) or QQ (qq) reported done, with its link (data). */
    private Reply shareCallback(Request req) throws Exception {
        String flag = req.param("flag", "");
        if (!("wx".equals(flag) || "wx_pyq".equals(flag) || "qq".equals(flag)) || req.param("data", "").isEmpty()) {
            return Reply.fail(1, "分享信息不完整");
        }
        return record(req, new JSONObject().put("channel", flag)
                .put("url", java.net.URLDecoder.decode(req.param("data"), "UTF-8")));
    }

    // ---- QR-code orders (read whole, with their status)

    private JSONObject order(String id) throws JSONException {
        return find("orders", "id", id);
    }

    /** delivery.do: QrCodeOrderStatus of the user's order: 1 delivered now, 2 delivered before. */
    private Reply delivery(Request req) throws JSONException {
        JSONObject user = user(req);
        if (user == null) {
            return Reply.fail(-2, "not logged in");
        }
        JSONObject order = order(req.param("orderID", ""));
        if (order == null || !order.getString("userID").equals(user.getString("userID"))) {
            return Reply.ok(new JSONObject().put("status", 0).put("reason", "订单不存在"));
        }
        if (order.getBoolean("delivered")) {
            return Reply.ok(new JSONObject().put("status", 2).put("reason", "订单已提货"));
        }
        order.put("delivered", true);
        return Reply.ok(new JSONObject().put("status", 1).put("reason", "提货成功"));
    }

    private Reply orderByQr(Request req) throws JSONException {
        String code = req.param("plain", req.param("orderID", ""));
        JSONObject order = order(code.startsWith("QR-") ? code.substring(3) : code);
        if (order == null) {
            return Reply.fail(1, "订单不存在");
        }
        JSONObject shop = shop(order.getString("shopId"));
        JSONArray lines = new JSONArray();
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject line = items.getJSONObject(i);
            JSONObject p = product(line.getString("itemId"));
            lines.put(new JSONObject().put("name", p.getString("name")).put("imageUrl", img(p.getString("itemId")))
                    .put("model", line.getString("sku")).put("currency", "¥").put("price", price(p.getDouble("price")))
                    .put("count", String.valueOf(line.getInt("count"))).put("quantity", line.getInt("count")));
        }
        return Reply.ok(new JSONObject().put("orderId", order.getString("id")).put("shopId", shop.getString("shopId"))
                .put("shopName", shop.getString("name")).put("orders", lines));
    }

    private Reply undeliveredOrders(Request req) throws JSONException {
        JSONObject user = user(req);
        if (user == null) {
            return Reply.fail(-2, "not logged in");
        }
        JSONArray orders = new JSONArray();
        for (JSONObject order : all("orders")) {
            if (!order.getString("userID").equals(user.getString("userID")) || order.getBoolean("delivered")) {
                continue;
            }
            JSONArray items = new JSONArray();
            int amount = 0;
            JSONArray lines = order.getJSONArray("items");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject p = product(lines.getJSONObject(i).getString("itemId"));
                amount += lines.getJSONObject(i).getInt("count");
                items.put(new JSONObject().put("title", p.getString("name")).put("imageUrl", img(p.getString("itemId")))
                        .put("currency", "¥").put("price", price(p.getDouble("price"))));
            }
            orders.put(new JSONObject().put("id", order.getString("id")).put("qrcode", "QR-" + order.getString("id"))
                    .put("shopName", shop(order.getString("shopId")).getString("name"))
                    .put("amount", amount).put("itemCount", lines.length()).put("items", items));
        }
        return Reply.ok(new JSONObject().put("orders", orders));
    }

    // ---- images

    /** A 16x16 PNG in a colour taken from the image's name. */
    private Reply image(Request req) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // Every image, the app icon included, is one flat colour rather than a real picture. The
        // hue is the low byte of the path's hash divided by 255, at fixed saturation 0.45 and
        // brightness 0.85, so the same path always gets the same colour.
        int rgb = new Color(Color.HSBtoRGB((req.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)).getRGB();
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
