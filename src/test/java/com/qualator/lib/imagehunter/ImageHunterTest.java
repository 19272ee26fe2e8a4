/*
 * Drives ImageHunter, backed by GlideHunterFactory, against an in-process HttpServer on a free
 * loopback port. The server serves one generated 12x9 PNG for any path under /img/ and a 404 for
 * every other path. Each test builds a request with placeholder and error resources and waits for
 * the ImageView's drawable to differ from the one into() set at once. It then checks the final
 * drawable, and the request counter shows how many fetches reached the server.
 */
package com.qualator.lib.imagehunter;

import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualator.lib.imagehunter.glidehunter.GlideHunterFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * The payment screens' image path: ImageHunter with the Glide factory loads a url from a local
 * server into an ImageView, showing the placeholder first and the error image for a missing one;
 * the manifest's CustomGlideModule puts Glide's disk cache into the external cache folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageHunterTest {

    private HttpServer server;
    /**
     * Counts every exchange the server handles; the success test expects exactly one, so a
     * repeated fetch would show up here.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        BufferedImage image = new BufferedImage(12, 9, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().startsWith("/img/");
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // A 404 is sent with length -1, which HttpServer takes as no body; a 200 declares the
            // exact PNG length before the bytes are written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Glide keeps the first application it met; each test has its own application and folders.
        Glide.tearDown();
        // ImageHunter is process-wide, so the guard keeps later tests in the same JVM from calling
        // init a second time.
        if (!ImageHunter.isInitialized()) {
            ImageHunter.init(new GlideHunterFactory());
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static ImageView sizedView(Application app) {
        ImageView view = new ImageView(app);
        // Fixed 24x18 layout params give Glide a target size, which is why the 12x9 image comes
        // out as 24x18, both sides doubled.
        view.setLayoutParams(new ViewGroup.LayoutParams(24, 18));
        return view;
    }

    private static void waitForChange(ImageView view, Drawable from) throws Exception {
        // Compares by identity, so it returns once any new Drawable instance is set, whether that
        // is the bitmap or the error image.
        waitFor(() -> view.getDrawable() != from);
    }

    @Test
    public void loadsIntoTheViewAfterThePlaceholderAndCachesOnExternalStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = sizedView(app);

        ImageHunter.with(app).placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_delete).load(base + "/img/card.png").into(view);
        // into() sets the placeholder before any network work, so the drawable is already non-null
        // here.
        Drawable placeholder = view.getDrawable();
        assertNotNull(placeholder);
        waitForChange(view, placeholder);

        // the 12x9 image, fitted to the 24x18 view
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(18, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
        assertEquals(1, requests.get());
        File diskCache = new File(app.getExternalCacheDir(), "image_manager_disk_cache");
        String[] entries = diskCache.list();
        // The check asks for more than one entry, so an empty or single-file folder fails it.
        assertTrue(diskCache + " holds the fetched image", entries != null && entries.length > 1);
    }

    @Test
    public void missingImageShowsTheErrorDrawable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = sizedView(app);
        ImageHunter.with(app).placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_delete).load(base + "/missing.png").into(view);
        // The drawable read here is the placeholder, so this waits until the 404 has been turned
        // into another drawable.
        waitForChange(view, view.getDrawable());

        // Robolectric records which resource id a drawable was made from, which identifies
        // ic_delete without comparing pixels.
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
