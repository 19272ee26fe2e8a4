/*
 * Binding, unbinding, BIN lookup and password calls share the cashier.json users and the RSA key
 * of the current run with PayEndpoints. The state that links calls lives in this instance's maps:
 * pending bindings by notifyToken, one-use tickets and forgotten-password codes. So payCard.do
 * must come before confirmPay.do, and checkOldPwd.do, confirmPay.do or checkMsg.do must hand out
 * the ticket that resetPwd.do consumes.
 */
package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The cashier server's card and password calls, over the users of data/cashier.json that
 * PayEndpoints pays with: the bound-card list (getUserBankList.do), unbinding (unBind.do: the card
 * leaves the list), the supported banks by card type (getSupportBankList.do), the card BIN lookup
 * (getCardBinInfo.do: the number's first six digits give bank and card type, data "cardBins"), binding
 * (payCard.do sends an SMS code to the card's phone; confirmPay.do with the right code binds the card,
 * a wrong one is refused), the password (checkOldPwd.do gives a ticket for the right old password,
 * resetPwd.do sets the new one with a ticket) and the forgotten-password card check (checkBankCard.do
 * sends an SMS code when the data match the bound card, checkMsg.do gives a ticket for the right code).
 * Sensitive fields arrive RSA-encrypted with PayEndpoints' key of the run.
 */
public class PayCardEndpoints implements StubServer.Endpoints {
    private static final String HOST = "shop.example";
    private static final String BASE = "/cashier-server/";

    /** phone number -> the last SMS code "sent" to it (a test reads it as the user reads the SMS). */
    private static final Map<String, String> inbox = new HashMap<String, String>();

    /** notifyToken -> the card waiting for its SMS code (with "buyerId", "phoneNum", "code"). */
    private final Map<String, JSONObject> pendingCards = new HashMap<String, JSONObject>();
    /** ticket -> buyerId allowed to set the password with it. */
    private final Map<String, String> tickets = new HashMap<String, String>();
    /** buyerId -> the SMS code of its forgotten-password check. */
    private final Map<String, String> checkCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int next = 1;

    /** The last SMS code sent to this phone number, or null. */
    public static synchronized String smsCodeSentTo(String phoneNum) {
        return inbox.get(phoneNum);
    }

    /**
     * No SMS goes out: the random six-digit code (for example 42 gives "000042") is only stored in
     * the static inbox, where a test reads it with smsCodeSentTo. A later send to the same phone
     * replaces the earlier code.
     */
    private synchronized String sendSms(String phoneNum) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (PayCardEndpoints.class) {
            inbox.put(phoneNum, code);
        }
        return code;
    }

    private synchronized String newTicket(String buyerId) {
        String ticket = "tk" + (next++) + "-" + random.nextInt(100000);
        tickets.put(ticket, buyerId);
        return ticket;
    }

    @Override
    public void register(StubServer server) {
        server.on(HOST, BASE + "getUserBankList.do", request -> {
            JSONObject user = user(server, request);
            if (user == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            synchronized (user) {
                return StubServer.Reply.ok(new JSONObject()
                        .put("userInfo", new JSONObject().put("userName", user.getString("userName"))
                                .put("havePwd", !user.optString("pwd").isEmpty())
                                .put("publicKey", PayEndpoints.runPublicKey()))
                        .put("bankList", listed(user.getJSONArray("cards"))));
            }
        });

        server.on(HOST, BASE + "unBind.do", request -> {
            JSONObject user = user(server, request);
            if (user == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            String bankCardId = request.param("bankCardId", "");
            synchronized (user) {
                JSONArray cards = user.getJSONArray("cards");
                for (int i = 0; i < cards.length(); i++) {
                    if (cards.getJSONObject(i).getString("bankCardId").equals(bankCardId)) {
                        cards.remove(i);
                        return StubServer.Reply.ok(new JSONObject().put("unBindStatus", true));
                    }
                }
            }
            return StubServer.Reply.ok(new JSONObject().put("unBindStatus", false));
        });

        server.on(HOST, BASE + "getSupportBankList.do", request -> {
            if (user(server, request) == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            JSONObject banks = ((JSONObject) server.data("cashier.json")).getJSONObject("supportBanks");
            return StubServer.Reply.ok(new JSONObject(banks.toString()));
        });

        server.on(HOST, BASE + "getCardBinInfo.do", request -> {
            if (user(server, request) == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            String cardNo = request.param("cardNo", "");
            JSONObject bin = cardNo.length() < 6 ? null
                    : ((JSONObject) server.data("cashier.json")).getJSONObject("cardBins").optJSONObject(cardNo.substring(0, 6));
            if (bin == null) {
                return StubServer.Reply.ok(new JSONObject().put("binStatus", false));
            }
            return StubServer.Reply.ok(new JSONObject(bin.toString()).put("binStatus", true));
        });

        server.on(HOST, BASE + "payCard.do", request -> {
            JSONObject user = user(server, request);
            if (user == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            String cardNo = request.param("cardNo", "");
            JSONObject bin = cardNo.length() < 6 ? null
                    : ((JSONObject) server.data("cashier.json")).getJSONObject("cardBins").optJSONObject(cardNo.substring(0, 6));
            String idNumber = PayEndpoints.runDecrypt(request.param("credentialNum", ""));
            String phoneNum = request.param("phoneNum", "");
            if (bin == null || !bin.getString("bankCode").equals(request.param("bankCode", ""))) {
                return StubServer.Reply.ok(new JSONObject().put("cardStatus", false).put("errorCode", 10031).put("errorMsg", "暂不支持该银行卡"));
            }
            if (idNumber.length() != 15 && idNumber.length() != 18) {
                return StubServer.Reply.ok(new JSONObject().put("cardStatus", false).put("errorCode", 10032).put("errorMsg", "身份信息有误"));
            }
            String notifyToken;
            synchronized (this) {
                notifyToken = "bind" + (next++);
                pendingCards.put(notifyToken, new JSONObject()
                        .put("buyerId", request.param("buyerId", "")).put("code", sendSms(phoneNum))
                        .put("card", new JSONObject().put("bankCardId", "bc-" + notifyToken)
                                .put("bankNo", cardNo.substring(cardNo.length() - 4))
                                .put("showName", bin.getString("bankName")).put("bankName", bin.getString("bankName"))
                                .put("bankCode", bin.getString("bankCode")).put("dbcr", bin.getString("dbcr"))
                                .put("dbcrDesc", bin.getString("dbcrDesc")).put("cvv", bin.getString("cvv"))
                                .put("vdate", bin.getString("vdate")).put("phoneNum", phoneNum)
                                .put("idNumber", idNumber).put("status", 1)));
            }
            return StubServer.Reply.ok(new JSONObject().put("cardStatus", true).put("notifyToken", notifyToken));
        });

        server.on(HOST, BASE + "confirmPay.do", request -> {
            JSONObject user = user(server, request);
            JSONObject pending;
            synchronized (this) {
                pending = pendingCards.get(request.param("notifyToken", ""));
            }
            if (user == null || pending == null || !pending.getString("buyerId").equals(request.param("buyerId", ""))) {
                return StubServer.Reply.fail(30002, "验证信息已失效，请重新获取验证码");
            }
            if (!pending.getString("code").equals(request.param("message", ""))) {
                return StubServer.Reply.ok(new JSONObject().put("status", new JSONObject()
                        .put("code", 10001).put("subCode", 10101).put("message", "短信验证码错误，请重新输入")));
            }
            synchronized (this) {
                pendingCards.remove(request.param("notifyToken", ""));
            }
            JSONObject result = new JSONObject().put("status", new JSONObject().put("code", 10000).put("subCode", 0).put("message", ""));
            synchronized (user) {
                user.getJSONArray("cards").put(pending.getJSONObject("card"));
                if (user.optString("pwd").isEmpty()) {
                    result.put("passwordToken", newTicket(pending.getString("buyerId")));
                }
            }
            return StubServer.Reply.ok(result);
        });

        server.on(HOST, BASE + "checkOldPwd.do", request -> {
            JSONObject user = user(server, request);
            if (user == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            String oldPwd = PayEndpoints.runDecrypt(request.param("oldPwd", ""));
            synchronized (user) {
                if (user.optString("pwd").isEmpty() || !user.getString("pwd").equals(oldPwd)) {
                    return StubServer.Reply.ok(new JSONObject().put("pass", false).put("errorDesc", "支付密码错误"));
                }
            }
            return StubServer.Reply.ok(new JSONObject().put("pass", true).put("ticket", newTicket(request.param("buyerId", ""))));
        });

        server.on(HOST, BASE + "resetPwd.do", request -> {
            JSONObject user = user(server, request);
            String owner;
            synchronized (this) {
                owner = tickets.remove(request.param("ticket", ""));
            }
            if (user == null || owner == null || !owner.equals(request.param("buyerId", ""))) {
                return StubServer.Reply.ok(new JSONObject().put("pass", false));
            }
            String newPwd = PayEndpoints.runDecrypt(request.param("newPwd", ""));
            if (!newPwd.matches("[0-9]{6}")) {
                return StubServer.Reply.ok(new JSONObject().put("pass", false));
            }
            synchronized (user) {
                user.put("pwd", newPwd);
            }
            return StubServer.Reply.ok(new JSONObject().put("pass", true));
        });

        server.on(HOST, BASE + "checkBankCard.do", request -> {
            JSONObject user = user(server, request);
            if (user == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            JSONObject card = null;
            synchronized (user) {
                JSONArray cards = user.getJSONArray("cards");
                for (int i = 0; i < cards.length(); i++) {
                    if (cards.getJSONObject(i).getString("bankCardId").equals(request.param("bankCardId", ""))) {
                        card = cards.getJSONObject(i);
                    }
                }
            }
            String phoneNum = request.param("phoneNum", "");
            boolean pass = card != null && card.optString("phoneNum").equals(phoneNum)
                    && card.optString("idNumber").equals(PayEndpoints.runDecrypt(request.param("credentialNum", "")));
            if (pass) {
                synchronized (this) {
                    // The stored value joins phone and code with a colon, so checkMsg.do passes
                    // only when it sends the same mobile together with the code.
                    checkCodes.put(request.param("buyerId", ""), phoneNum + ":" + sendSms(phoneNum));
                }
            }
            return StubServer.Reply.ok(new JSONObject().put("pass", pass));
        });

        server.on(HOST, BASE + "checkMsg.do", request -> {
            if (user(server, request) == null) {
                return StubServer.Reply.fail(30001, "用户不存在");
            }
            String buyerId = request.param("buyerId", "");
            String expected;
            synchronized (this) {
                expected = checkCodes.get(buyerId);
            }
            if (expected == null || !expected.equals(request.param("mobile", "") + ":" + request.param("message", ""))) {
                return StubServer.Reply.ok(new JSONObject().put("pass", false));
            }
            synchronized (this) {
                checkCodes.remove(buyerId);
            }
            return StubServer.Reply.ok(new JSONObject().put("pass", true).put("ticket", newTicket(buyerId)));
        });
    }

    /** The cards as the list shows them: without the phone number and ID number they were bound with. */
    private static JSONArray listed(JSONArray cards) throws Exception {
        JSONArray list = new JSONArray(cards.toString());
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).remove("phoneNum");
            list.getJSONObject(i).remove("idNumber");
        }
        return list;
    }

    /** The buyer (buyerId) whose payment id (uid) the request carries. */
    private static JSONObject user(StubServer server, StubServer.Request request) throws Exception {
        JSONObject users = ((JSONObject) server.data("cashier.json")).getJSONObject("users");
        JSONObject user = users.optJSONObject(request.param("buyerId", ""));
        return user != null && user.getString("kdid").equals(request.param("uid", "")) ? user : null;
    }
}
