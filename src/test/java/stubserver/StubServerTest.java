package stubserver;

import static org.junit.Assert.assertEquals;

import com.geili.fenvolin.util.SafeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The hosts setting takes the app's fixed URLs, http and https, to the stand-in server. */
public class StubServerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.on("deals.shop-platform.example", "/deals/echo.do",
                req -> StubServer.Reply.ok(req.host + " " + req.method + " " + req.path + " q=" + req.param("q")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fixedUrlsOfTheCodeReachTheServerOverHttpAndHttps() throws Exception {
        assertEquals("deals.shop-platform.example GET /deals/echo.do q=a b",
                new JSONObject(fetch("https://deals.shop-platform.example/deals//echo.do?q=a+b", null)).getString("result"));
        assertEquals("deals.shop-platform.example POST /deals/echo.do q=c",
                new JSONObject(fetch("http://deals.shop-platform.example/deals/echo.do", "q=c")).getString("result"));
    }

    @Test
    public void aBodySealedThroughSafeUtilIsOpenedWithTheSameStandIn() throws Exception {
        String sealed = SafeUtil.encrypt(null, "{\"header\":{\"q\":\"h\",\"guid\":\"g1\"},\"body\":{\"q\":\"b\"}}".getBytes(StandardCharsets.UTF_8), "3.0.1");
        server.on("*", "/sealed.do", req -> StubServer.Reply.ok(req.param("q") + "," + req.param("guid")));
        assertEquals("b,g1", new JSONObject(fetch("http://api2.m.mobile-platform.example/sealed.do",
                "edata=" + URLEncoder.encode(sealed, "UTF-8") + "&kid=3.0.1&encryType=1")).getString("result"));
    }

    @Test
    public void unknownEndpointsAnswer404AndLocalhostStaysLocal() throws Exception {
        assertEquals(404, ((HttpURLConnection) new URL("http://api.buyer.shop-platform.example/nothing.do").openConnection()).getResponseCode());
        assertEquals("127.0.0.1", InetAddress.getByName("localhost").getHostAddress());
    }

    static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
