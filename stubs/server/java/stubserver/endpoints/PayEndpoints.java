/*
 * Serves the cashier payment calls from cashier.json with one RSA key pair per instance. register
 * sets the static current instance, which markPaid, states, queries, runPublicKey and runDecrypt
 * all read, so each of them needs register to have run first. A token's state changes to paid only
 * when a test calls markPaid.
 */
package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import stubserver.StubServer;

/**
 * The payment cashier server (com.fenvolin.payment PaymentConfig.baseUrl, https://shop.example/cashier-server/)
 * and the payment-id lookup of the login server (PaymentConfig.uidLoginUrl). Data set: data/cashier.json
 * (users with their bound cards and pay password, the pay channels, the orders by checkout token).
 *
 * <p>Each run makes an RSA key pair; initPay.do hands out the public key, with which the app encrypts the
 * pay password, and payByPwd.do decrypts it: a wrong password is refused with a message (10101); after a
 * right one the payment is processing (10002), and its state (getPayState.do) stays processing. A billing
 * stand-in never reports a payment made by itself: a card, WeChat or Alipay payment (prePay.do only
 * prepares the last two) is paid only once a test calls {@link #markPaid(String)}.
 * Answers use the shop API's envelope: {"status":{"code":0},"result":{...}}.
 */
public class PayEndpoints implements StubServer.Endpoints {
    private static final String HOST = "shop.example";
    private static final String BASE = "/cashier-server/";

    /** The last started run's endpoints, for a test that drives a payment made outside the app. */
    private static volatile PayEndpoints current;

    /** notifyToken -> state: "10000" paid, "10002" processing. */
    private final Map<String, String> states = new HashMap<String, String>();
    /** notifyToken -> how many times its state was asked. */
    private final Map<String, Integer> queries = new HashMap<String, Integer>();
    private final KeyPair keys;
    private int nextToken = 1;

    public PayEndpoints() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    /** A test's own call: the payment of this notifyToken was made (e.g. in the WeChat app). */
    public static void markPaid(String notifyToken) {
        synchronized (current) {
            current.states.put(notifyToken, "10000");
        }
    }

    /** The notifyTokens handed out so far, for a test. */
    public static Map<String, String> states() {
        synchronized (current) {
            return new HashMap<String, String>(current.states);
        }
    }

    /** How many times the state of this notifyToken was asked, for a test. */
    public static int queries(String notifyToken) {
        synchronized (current) {
            Integer count = current.queries.get(notifyToken);
            return count == null ? 0 : count;
        }
    }

    @Override
    public void register(StubServer server) {
        current = this;

        server.on("login.example", "/shop/paygetPaymentIdByUID", request -> {
            JSONObject param = new JSONObject(request.param("param", "{}"));
            JSONObject user = users(server).optJSONObject(param.optString("uid"));
            if (user == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            return StubServer.Reply.ok(new JSONObject().put("kdid", user.getString("kdid")));
        });

        server.on(HOST, BASE + "initPay.do", request -> {
            JSONObject order = order(server, request);
            JSONObject user = user(server, request);
            if (order == null || user == null) {
                return StubServer.Reply.fail(30001, "订单不存在或已失效");
            }
            return StubServer.Reply.ok(new JSONObject()
                    .put("useH5", false)
                    .put("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()))
                    .put("havePwd", !user.optString("pwd").isEmpty())
                    .put("orderInfo", new JSONObject().put("totalAmount", order.getString("totalAmount"))
                            .put("title", order.getString("title"))));
        });

        server.on(HOST, BASE + "getBankList.do", request -> {
            JSONObject user = user(server, request);
            if (user == null || order(server, request) == null) {
                return StubServer.Reply.fail(30001, "订单不存在或已失效");
            }
            JSONArray list = new JSONArray();
            JSONArray cards = user.getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                list.put(cards.get(i));
            }
            JSONArray channels = (JSONArray) ((JSONObject) server.data("cashier.json")).get("channels");
            for (int i = 0; i < channels.length(); i++) {
                list.put(channels.get(i));
            }
            return StubServer.Reply.ok(new JSONObject()
                    .put("userInfo", new JSONObject().put("userName", user.getString("userName")))
                    .put("bankList", list));
        });

        server.on(HOST, BASE + "prePay.do", request -> {
            JSONObject order = order(server, request);
            if (order == null || user(server, request) == null) {
                return StubServer.Reply.fail(30001, "订单不存在或已失效");
            }
            String instCode = request.param("instCode", "");
            String notifyToken = "WXPAY".equals(instCode) || "ALIPAY".equals(instCode) ? newToken("10002") : null;
            JSONObject result = new JSONObject();
            if ("WXPAY".equals(instCode)) {
                // The WeChat parameters are fixed text with sign "stub", not a signature computed
                // over the other fields as WeChat Pay's prepay answer carries.
                result.put("wxPay", new JSONObject().put("notifyToken", notifyToken).put("channel", new JSONObject()
                        .put("appid", "wx-stub").put("partnerid", "1900000109").put("prepayid", "wx" + notifyToken)
                        .put("package", "Sign=WXPay").put("noncestr", "n" + notifyToken)
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "stub")));
            } else if ("ALIPAY".equals(instCode)) {
                result.put("aliPay", new JSONObject().put("notifyToken", notifyToken)
                        .put("payUrl", "out_trade_no=\"" + notifyToken + "\"&total_fee=\"" + order.getString("totalAmount") + "\""));
            } else {
                // A bound card: no risk, the app goes on to the password (payByPwd.do).
                result.put("riskInfo", new JSONObject().put("riskLevel", 0).put("description", "").put("telphone", ""));
            }
            return StubServer.Reply.ok(result);
        });

        server.on(HOST, BASE + "payByPwd.do", request -> {
            JSONObject order = order(server, request);
            JSONObject user = user(server, request);
            if (order == null || user == null) {
                return StubServer.Reply.fail(30001, "订单不存在或已失效");
            }
            if (!hasCard(user, request.param("bankCardId", ""))) {
                return StubServer.Reply.fail(10021, "银行卡不存在");
            }
            String pwd = decrypt(request.param("pwd", ""));
            if (user.optString("pwd").isEmpty() || !user.optString("pwd").equals(pwd)) {
                return StubServer.Reply.fail(10101, "支付密码错误，请重新输入");
            }
            // The bank answers later: the payment is processing (10002) and stays so until a test marks it paid.
            String notifyToken = newToken("10002");
            return StubServer.Reply.ok(new JSONObject()
                    .put("riskInfo", new JSONObject().put("riskLevel", 0).put("description", "").put("telphone", ""))
                    .put("payResult", new JSONObject().put("payStatusCode", "10002").put("notifyToken", notifyToken)
                            .put("merchartNotifyUrl", "https://h5.shop.example/order/detail?token=" + request.param("token", ""))));
        });

        server.on(HOST, BASE + "getPayState.do", request -> {
            String notifyToken = request.param("notifyToken", "");
            String state;
            synchronized (this) {
                state = states.get(notifyToken);
                Integer count = queries.get(notifyToken);
                queries.put(notifyToken, count == null ? 1 : count + 1);
            }
            if (state == null) {
                return StubServer.Reply.fail(30002, "支付单不存在");
            }
            JSONObject payResult = new JSONObject().put("payStatusCode", state).put("notifyToken", notifyToken);
            if ("10000".equals(state)) {
                payResult.put("resultData", "https://h5.shop.example/order/paid?notifyToken=" + notifyToken);
            }
            return StubServer.Reply.ok(new JSONObject().put("payResult", payResult));
        });
    }

    private synchronized String newToken(String state) {
        String token = "nt" + (nextToken++);
        states.put(token, state);
        return token;
    }

    private static JSONObject users(StubServer server) throws Exception {
        return ((JSONObject) server.data("cashier.json")).getJSONObject("users");
    }

    /** The buyer (buyerId) whose payment id (uid) the request carries. */
    private static JSONObject user(StubServer server, StubServer.Request request) throws Exception {
        JSONObject user = users(server).optJSONObject(request.param("buyerId", ""));
        return user != null && user.getString("kdid").equals(request.param("uid", "")) ? user : null;
    }

    private static JSONObject order(StubServer server, StubServer.Request request) throws Exception {
        return ((JSONObject) server.data("cashier.json")).getJSONObject("orders").optJSONObject(request.param("token", ""));
    }

    private static boolean hasCard(JSONObject user, String bankCardId) throws Exception {
        JSONArray cards = user.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("bankCardId").equals(bankCardId)) {
                return true;
            }
        }
        return false;
    }

    /** This run's public key (Base64), which the card screens encrypt with too (PayCardEndpoints). */
    static String runPublicKey() {
        return Base64.getEncoder().encodeToString(current.keys.getPublic().getEncoded());
    }

    /** Text the app encrypted with runPublicKey(), decrypted ("" if it isn't). */
    static String runDecrypt(String base64) {
        return current.decrypt(base64);
    }

    /** The app's RSA/ECB/PKCS1 + Base64 text, decrypted with this run's private key ("" if it isn't). */
    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or text sealed with another run's key, gives "",
            // which never equals a stored non-empty password, so payByPwd.do refuses it.
            return "";
        }
    }
}
