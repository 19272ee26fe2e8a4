package com.braravik.brand5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.UserInfo;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;
import com.fenvolin.jsbridge.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualator.configcenter.ConfigManager;
import com.qualator.network.vap.core.VapCore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * What the tests share. A test class that extends it runs against the local server (stubs/server),
 * started from its shipped data set before each test and stopped after it.
 */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** The next test's application starts as a new process would: the singletons that outlive a test start afresh. */
    @After
    public void stopServer() {
        server.stop();
        resetSingletons();
    }

    /**
     * The app's start, as the test's application (@Config) runs it, with the server up: the test class
     * says @LazyApplication(ON), so the application is made here. The config centre and VapCore are
     * singletons that would keep an earlier test's application: they start afresh.
     */
    public static Application startApp() {
        resetSingletons();
        return RuntimeEnvironment.getApplication();
    }

    private static void resetSingletons() {
        ConfigManager config = ConfigManager.getInstance();
        ReflectionHelpers.setField(config, "initialized", false);
        ReflectionHelpers.setField(config, "context", null);
        ReflectionHelpers.setField(config, "cacheVersion", null);
        ReflectionHelpers.setField(config, "lastRequestTime", 0L);
        ReflectionHelpers.setStaticField(VapCore.class, "instance", null);
        ReflectionHelpers.setStaticField(VapCore.class, "httpClient", new OkHttpClient());
        ReflectionHelpers.setStaticField(com.qualator.network.vap.util.HttpDnsManager.class, "instance", null);
    }

    /**
     * Runs the main looper, its clock going faster than the real one (requests answer on worker
     * threads and call back there; polls and timers come due), until the condition gives a value
     * other than null or false.
     */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * A one-off local server on host: it answers the first request with a 308 to /next and the second
     * with a 200, and lists the request lines it was sent.
     */
    public static List<String> redirectToNext(final ServerSocket host) {
        final List<String> asked = new CopyOnWriteArrayList<String>();
        new Thread(() -> {
            try {
                for (String answer : new String[] {"308 Permanent Redirect\r\nLocation: /next", "200 OK"}) {
                    Socket s = host.accept();
                    asked.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                    s.getOutputStream().write(("HTTP/1.1 " + answer + "\r\nContent-Length: 0\r\n\r\n").getBytes());
                    s.close();
                }
            } catch (Exception ignored) {
                // the test is over
            }
        }).start();
        return asked;
    }

    /** The screen that intent starts, created, started, resumed and shown. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A start as the splash leaves it: a visitor, nobody logged in (UserStore keeps both in static fields,
     * which outlive a test).
     */
    public static void resetUsers(Context context) {
        UserStore.clearLoginUser(context);
        UserInfo visitor = new UserInfo();
        visitor.userId = "v0";
        visitor.bjuss = "kd-v0";
        visitor.wduss = "wd-v0";
        UserStore.saveVisitorUser(context, visitor, true);
    }

    /** The data set's user 10001 (13800000001), as LoginActivity stores it after a login. */
    public static void storeLoggedInUser(Context context) {
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.wduss = "wd-10001";
        user.sellerWdUss = "wd-10001";
        user.bjuss = "kd-10001";
        user.sellerId = "q10001";
        user.phone = "13800000001";
        user.nickname = "小明";
        user.isVisitor = false;
        UserStore.saveLoginUser(context, user);
    }

    /** The text of the activity's TextView id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under view that shows text. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The scan screen that intent starts, its camera (the phone's back camera) showing a QR code of
     * text; the phone can play the beep of a good scan.
     */
    public static CaptureActivity scanQrCode(Intent scan, String text) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        CaptureActivity capture = start(CaptureActivity.class, scan);
        capture.surfaceCreated(((SurfaceView) capture.findViewById(com.fenvolin.jsbridge.R.id.preview_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(previewFrame(text, size.width, size.height));
        return capture;
    }

    /**
     * The camera's preview frame (NV21, width x height) of a QR code showing text, as a phone held
     * upright gives it: the camera sensor is turned a quarter against the screen.
     */
    private static byte[] previewFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (height - side) / 2;
        int top = (width - side) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = height - 1 - y - left;
                int py = x - top;
                boolean dark = px >= 0 && px < side && py >= 0 && py < side && code.get(px, py);
                frame[x + y * width] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /**
     * The phone's media store as a test sets it (Robolectric.setupContentProvider(Gallery.class,
     * MediaStore.AUTHORITY)): the photos it lists, and the content uri a media scan gives a new picture.
     */
    public static class Gallery extends ContentProvider {
        public static final List<File> photos = new ArrayList<File>();

        /** A photo (a small PNG) written to file and listed. */
        public static File add(File file) throws IOException {
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file);
            return file;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection == null) {
                projection = new String[] {MediaStore.Images.Media.DATA};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File photo : photos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = MediaStore.Images.Media.DATA.equals(column) ? photo.getPath()
                            : MediaStore.Images.Media.DISPLAY_NAME.equals(column) ? photo.getName()
                            : MediaStore.Images.Media.DATE_MODIFIED.equals(column) ? photo.lastModified() / 1000
                            : (Object) (long) photos.indexOf(photo);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
