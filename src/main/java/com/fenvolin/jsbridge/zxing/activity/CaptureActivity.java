/*
 * Runs a QR scanning screen. While the activity is resumed, a worker thread decodes camera preview
 * frames one at a time and posts each outcome to a main-thread handler. That handler asks for the
 * next frame on failure and stops asking after the first success. The decoded text is then sent to
 * QrOrderPresenter as orderID. This activity, as its SelectableListView, receives onSuccess or
 * onFail, and both end in finishScan. The camera opens only once onResume has made the decode
 * thread and the preview surface exists, whichever comes last.
 */
package com.fenvolin.jsbridge.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.braravik.brand5.bean.QrOrderInfoResult;
import com.braravik.brand5.ui.activity.ProductQrCodeScanListActivity;
import com.braravik.brand5.ui.presenter.QrOrderPresenter;
import com.braravik.brand5.ui.view.SelectableListView;
import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.zxing.camera.BeepManager;
import com.fenvolin.jsbridge.zxing.camera.CameraManager;
import com.fenvolin.jsbridge.zxing.view.ResultPointForwarder;
import com.fenvolin.jsbridge.zxing.view.ViewfinderView;
import com.fenvolin.net.response.ErrorInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The QR scan screen: shows the camera preview under the viewfinder, decodes preview frames on a
 * worker thread and, once a code is read, beeps and looks the code up as an order
 * (QrOrderPresenter, getOrderInfoByQR): an order opens its confirm screen,
 * ProductQrCodeScanListActivity. Then it broadcasts "finished" with the text as "result"
 * (QrScanLauncher's receiver takes it) and closes.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, SelectableListView {

    /**
     * MSG_DECODE carries a frame to the decode thread; the other two codes carry the outcome back
     * to resultHandler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private ViewfinderView viewfinderView;
    private BeepManager beepManager;
    /**
     * Tells onResume whether it can open the camera at once or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    /**
     * Recreated in every onResume and nulled in onPause, so it is non-null only while the activity
     * is resumed.
     */
    private Handler decodeHandler;
    /**
     * Used only on the decode thread, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private QrOrderPresenter orderPresenter;
    /**
     * The decoded text, kept for finishScan's broadcast after the order lookup.
     */
    private String scanned;

    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DECODED) {
                handleDecode((String) msg.obj);
            } else if (msg.what == MSG_DECODE_FAILED && decodeHandler != null) {
                CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // CameraManager.getInstance is used from here on, so init must come first.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        beepManager = new BeepManager(this);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Limits decoding to QR codes and UTF-8 text. Points found while decoding are handed to a
        // ResultPointForwarder built on the viewfinder.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(viewfinderView));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause quits the thread, so each resume starts a fresh one before the camera can ask it
        // for frames.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // decode expects the frame bytes as obj, with the width in arg1 and the height in arg2.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // When resuming with the surface still alive, surfaceCreated will not fire again, so the
        // camera is opened here.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        CameraManager manager = CameraManager.getInstance();
        // The camera is stopped before the decode thread quits. Queued results are then cleared,
        // so one that is still pending cannot start an order lookup after the pause.
        manager.stopPreview();
        manager.closeDriver();
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        resultHandler.removeCallbacksAndMessages(null);
        // The surface callback was added only when the surface was missing at resume.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        CameraManager manager = CameraManager.getInstance();
        try {
            // Any failure to open the camera closes the screen without a result broadcast.
            manager.openDriver(holder);
        } catch (IOException e) {
            finish();
            return;
        } catch (RuntimeException e) {
            // the camera is in use by another app, or this device has none
            finish();
            return;
        }
        manager.startPreview();
        viewfinderView.reset();
        // This first frame request starts the decode loop that resultHandler keeps going.
        manager.requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    /**
     * Runs on the decode thread. The preview is landscape and the screen portrait, so the frame
     * is turned a quarter before the viewfinder's part of it is read.
     */
    private void decode(byte[] data, int width, int height) {
        // Sized like data, but only the first width*height bytes are written; the rest stays zero.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turns the frame clockwise: pixel (x, y) lands at row x, column height-1-y of a
                // height-wide image. With width 4 and height 2, (0,0) goes to index 1 and (0,1) to
                // index 0.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        String text = null;
        // Width and height swap after the turn, so a 1920×1080 frame is read as 1080 wide and 1920
        // tall. A null source counts as a failed frame.
        LuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotated, height, width);
        if (source != null) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // decodeWithState keeps state between calls, so it is cleared after every frame,
                // found or not.
                reader.reset();
            }
        }
        // A null text means failure; either way the outcome goes back to the main thread.
        resultHandler.obtainMessage(text != null ? MSG_DECODED : MSG_DECODE_FAILED, text).sendToTarget();
    }

    private void handleDecode(String text) {
        // No new frame is requested after a success, so this runs once per scan.
        beepManager.playBeep();
        viewfinderView.setResultMode(true);
        scanned = text;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderID", text);
        orderPresenter = new QrOrderPresenter(this);
        orderPresenter.attachView(this);
        // The answer comes back to onSuccess or onFail on this activity.
        orderPresenter.requestQrOrder(100, params);
    }

    /**
     * The scanned order: its confirm screen reads it as a nav intent's extras.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        // data is taken as a QrOrderInfoResult. Its orders are copied into an ArrayList because
        // putParcelableArrayListExtra takes that type.
        QrOrderInfoResult.ResultEntity order = ((QrOrderInfoResult) data).result;
        Intent confirm = new Intent(this, ProductQrCodeScanListActivity.class);
        confirm.putExtra("navIdentity", true);
        confirm.putParcelableArrayListExtra("prduct_datas",
                new ArrayList<QrOrderInfoResult.ResultEntity.OrdersEntity>(order.orders));
        confirm.putExtra("shop_id", order.shopId);
        confirm.putExtra("shop_name", order.shopName);
        confirm.putExtra("order_id", order.orderId);
        startActivity(confirm);
        // The "finished" broadcast still goes out after the confirm screen is started.
        finishScan();
    }

    /**
     * No order (or no answer): the code goes only to whoever listens for "finished".
     */
    @Override
    public void onFail(int requestCode, ErrorInfo e) {
        finishScan();
    }

    private void finishScan() {
        // handleDecode sets scanned before the lookup, so both result paths broadcast the decoded
        // text.
        Intent intent = new Intent("finished");
        intent.putExtra("result", scanned);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface.
        hasSurface = false;
    }
}
