/*
 * Runs the app's image stack end to end under Robolectric against a local HTTP server. The server
 * answers paths under /img/ with one 12×9 PNG and everything else with 404, and it counts every
 * request. setUp wires HttpDnsManager, ImageComponent and an activity. Each test then either adds
 * a WdImageView to the activity's content view and waits on a Listener, or asks the cache manager,
 * the web page matcher or the fetch builder directly. The request counter tells network loads from
 * cache hits. Callback answers are polled with waitFor until they are non-null or true.
 */
package com.qualator.wdimage.imagelib.view;

import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.ImageInfo;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.phoenix.matcher.ImageResourceMatcher;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.cache.ImageCacheManager;
import com.qualator.wdimage.imagelib.callback.CacheCheckCallback;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;
import com.qualator.wdimage.imagelib.fetch.CallbackFetcher;
import com.qualator.wdimage.imagelib.fetch.FetchRequestBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The ui screens' image path: Brand5Application's ImageComponent.initWithDefaults sets up Fresco,
 * then a WdImageView loads a url from a local server; the next loads come from the memory cache and,
 * once that is cleared (SettingActivity), from the disk cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReusingBitmapFactory.class)
public class WdImageViewTest {

    /**
     * Keeps whichever of the final image or the failure arrives; done() is what waitFor polls in
     * load.
     */
    static class Listener extends BaseControllerListener<ImageInfo> {
        ImageInfo image;
        Throwable failure;

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            image = imageInfo;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            failure = throwable;
        }

        boolean done() {
            return image != null || failure != null;
        }
    }

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String base;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A black 12×9 RGB image encoded as PNG once per test; those dimensions are what the width
        // and height assertions check.
        BufferedImage image = new BufferedImage(12, 9, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Counted before the path check, so 404 answers raise the count as well.
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().startsWith("/img/");
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // A length of -1 tells HttpServer there is no body, which is why only found requests
            // write one.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        app = RuntimeEnvironment.getApplication();
        // The installed app's native libraries (Fresco's among them) sit in one folder; on this host
        // that is the folder of the native stand-ins, which the build puts on java.library.path.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path").split(File.pathSeparator)[0];
        HttpDnsManager.getInstance().init(app);
        ImageComponent.getInstance().initWithDefaults(app);
        // The activity supplies the context and the content view that load adds each WdImageView
        // to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Each call adds a fresh view of the given size, so a second load of the same url exercises
     * the caches rather than a view's own state.
     */
    private Listener load(String url, int width, int height) throws Exception {
        WdImageView view = new WdImageView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(width, height));
        Listener listener = new Listener();
        view.loadWithListener(url, listener);
        waitFor(listener::done);
        return listener;
    }

    @Test
    public void loadsFromTheServerThenFromTheCaches() throws Exception {
        String url = base + "/img/shop.png";

        Listener first = load(url, 40, 30);
        assertNull(first.failure);
        assertEquals(12, first.image.getWidth());
        assertEquals(9, first.image.getHeight());
        // Exactly one request proves the first load went to the server.
        assertEquals(1, requests.get());

        Listener second = load(url, 40, 30);
        assertNotNull(second.image);
        // The second load must come from the bitmap memory cache, since the request count does not
        // rise.
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url)));

        // With memory emptied, the third load can only be answered from disk or the network, and
        // the count below rules out the network.
        ImageCacheManager.getInstance().clearMemoryCache();
        Listener third = load(url, 40, 30);
        assertNotNull(third.image);
        assertEquals("both later loads were answered by the caches", 1, requests.get());

        final String[] cached = new String[1];
        // The callback gets the cached file's path, and waitFor returns once the path is non-null.
        ImageCacheManager.getInstance().checkInDiskCache(app, Uri.parse(url), new CacheCheckCallback<String>() {
            @Override
            public void onResult(boolean isCached, String result) {
                cached[0] = result;
            }
        });
        waitFor(() -> cached[0]);
        assertTrue(cached[0], new File(cached[0]).isFile());
        assertTrue(cached[0], cached[0].contains("wd_image_cache"));
    }

    /** The system may empty the app's cache folder: a url whose cached file is gone is not cached. */
    @Test
    public void diskCacheCheckAfterTheCacheFileWasRemovedSaysNotCached() throws Exception {
        String url = base + "/img/gone-later.png";
        assertNotNull(load(url, 40, 30).image);
        final Object[] first = new Object[1];
        ImageCacheManager.getInstance().checkInDiskCache(app, Uri.parse(url), (isCached, path) -> first[0] = path);
        // waitFor hands back the path; deleting it stands for the system emptying the cache
        // folder.
        assertTrue(new File((String) waitFor(() -> first[0])).delete());

        final Boolean[] second = new Boolean[1];
        ImageCacheManager.getInstance().checkInDiskCache(app, Uri.parse(url), (isCached, path) -> second[0] = isCached);
        // waitFor needs a non-null result, so the lambda returns the array once isCached has been
        // stored; a stale index entry must still report false.
        assertFalse(waitFor(() -> second[0] != null ? second : null)[0]);
    }

    /**
     * MonitorWebViewClient asks phoenix's image matcher on the web view's own thread; the matcher
     * waits there for the disk cache's answer, which arrives on the main thread.
     */
    private WebResourceResponse askImageMatcher(final String url) throws Exception {
        final WebView webView = new WebView(activity);
        final WebResourceResponse[] response = new WebResourceResponse[1];
        // The matcher runs on its own thread, like the web view's, because it blocks until the
        // disk cache answers.
        Thread ioThread = new Thread(() -> response[0] = new ImageResourceMatcher().matchResource(webView, url, null));
        ioThread.start();
        // First waits up to 5 seconds for the thread to block or end, so idling begins only after
        // the matcher is waiting for its answer.
        for (int i = 0; i < 250 && ioThread.getState() != Thread.State.WAITING && ioThread.isAlive(); i++) {
            Thread.sleep(20);
        }
        // Then idles the main looper every 20 ms for up to 5 seconds, delivering the disk cache
        // answer that releases the matcher.
        for (int i = 0; i < 250 && ioThread.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A thread still alive means the answer never came, and response[0] would be meaningless.
        assertFalse(ioThread.isAlive());
        return response[0];
    }

    @Test
    public void webPageImageIsAnsweredFromTheDiskCache() throws Exception {
        String url = base + "/img/banner.png";
        assertNotNull(load(url, 40, 30).image);

        WebResourceResponse cached = askImageMatcher(url);
        assertNotNull(cached);
        assertEquals("image/*", cached.getMimeType());
        assertTrue(ImageIO.read(cached.getData()).getWidth() == 12);
        // A url never loaded gives null; the unchanged request count below shows the matcher does
        // not download it either.
        assertNull("not loaded before", askImageMatcher(base + "/img/other.png"));
        assertEquals(1, requests.get());
    }

    /** ImageUtils.loadImageWithCallback's path (share thumbnails): the bitmap goes to a callback. */
    @Test
    public void callbackFetchHandsOverTheBitmapOrReportsTheFailure() throws Exception {
        // the two fetches answer from different threads
        final List<String> events = new CopyOnWriteArrayList<>();
        // Each event is recorded as text so a failed assertion prints the whole list.
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onStart(String uri) {
                events.add("start " + uri);
            }

            @Override
            public void onSuccess(String uri, Bitmap bitmap) {
                events.add("success " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onFailure(String uri) {
                events.add("failure " + uri);
            }
        };
        FetchRequestBuilder.of(Uri.parse(base + "/img/thumb.png")).setCallBack(callback)
                .setFetchBehavior(new CallbackFetcher()).build().fetch();
        // A path outside /img/, so the server answers 404 and this fetch fails.
        FetchRequestBuilder.of(Uri.parse(base + "/lost.png")).setCallBack(callback)
                .setFetchBehavior(new CallbackFetcher()).build().fetch();
        // Waits for any two events, since the two fetches answer from different threads and in no
        // fixed order.
        waitFor(() -> events.size() >= 2);
        // 12x9 comes from the decoded bitmap's own size, matching the served PNG.
        assertTrue(events.toString(), events.contains("success 12x9"));
        // a failed fetch is told through onStart, which the callers treat as the failure
        assertTrue(events.toString(), events.contains("start " + base + "/lost.png"));
    }

    /** A url written with one slash has no host for Android's Uri; its load ends like any other. */
    @Test
    public void urlWithoutHostFailsWithoutACrash() throws Exception {
        Listener listener = load("http:/" + base.substring("http://".length()) + "/gone.png", 40, 30);
        assertNotNull(listener.failure);
    }

    @Test
    public void missingImageFails() throws Exception {
        Listener listener = load(base + "/gone.png", 40, 30);
        assertNotNull(listener.failure);
        // A failure leaves no image set, so the listener saw only one outcome.
        assertNull(listener.image);
    }

    @Test
    public void cdnUrlIsAskedInThePresetSizeNearestTheView() throws Exception {
        // The url carries cp=1 and w=10, both of which the request that is actually made replaces
        // or drops.
        String url = "http://wd.imgcdn.example/item/cover.jpg?cp=1&w=10";
        // A 300×200 view sets the size from which the requested width and height are chosen.
        load(url, 300, 200);
        String asked = null;
        // The primary header map keys the url actually requested and holds the original url as
        // value, so the scan finds the key whose value is ours.
        for (int i = 0; i < ImageComponent.getInstance().getPrimaryHeaderMap().size(); i++) {
            if (url.equals(ImageComponent.getInstance().getPrimaryHeaderMap().valueAt(i))) {
                asked = ImageComponent.getInstance().getPrimaryHeaderMap().keyAt(i);
            }
        }
        assertNotNull(asked);
        Uri uri = Uri.parse(asked);
        assertEquals("wd.imgcdn.example", uri.getHost());
        assertEquals("/item/cover.jpg", uri.getPath());
        assertEquals("300", uri.getQueryParameter("w"));
        // Both w and h become 300 for the 300×200 view, replacing the url's own w=10.
        assertEquals("300", uri.getQueryParameter("h"));
        assertNull("cp without a tag is dropped", uri.getQueryParameter("cp"));
    }
}
