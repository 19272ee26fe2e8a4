/*
 * Owns the single Camera used for barcode scanning. init creates the shared instance, openDriver
 * opens and configures the camera and starts AutoFocusManager, and startPreview must follow before
 * preview frames or autofocus can be requested. Frame and focus results reach the caller's
 * Handlers through the PreviewCallbackHandler and AutoFocusCallbackHandler it keeps, and
 * stopPreview detaches both. It also computes a square framing rect in screen pixels and maps it
 * into preview coordinates, which buildLuminanceSource crops for decoding.
 */
package com.fenvolin.jsbridge.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.android.internal.util.Predicate;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.fenvolin.jsbridge.util.ScreenUtil;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 * 
 */
public final class CameraManager {

	final static int sdkVersion;
	static {
		int sdk;
		try {
			sdk = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
			// A non-numeric SDK string is treated as a very high level, so it compares as newer
			// than any real one.
			sdk = 10000;
		}
		sdkVersion = sdk;
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	// Largest side of the framing rect: 70% of the screen height.
	private static final int maxResolution = ScreenUtil.getHeight() * 7 / 10;

	private final CameraConfigurationManager configManager;
	private final PreviewCallbackHandler previewCallback;
	private final AutoFocusCallbackHandler autoFocusCallback;

	private static CameraManager instance;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private final boolean oneShotPreview;
	/**
	 * Set only by startPreview and cleared by stopPreview; frame and focus requests are ignored
	 * while it is false.
	 */
	private boolean previewing;
	/**
	 * Once this is set, later openDriver calls skip initFromCameraParameters and only reapply the
	 * desired parameters.
	 */
	private boolean cameraConfigured;

	private final Context context;

	/**
	 * Creates the shared instance if it does not exist yet.
	 */
	public static void init(Context context) {
		// Later calls keep the first instance and ignore their context; getInstance returns null
		// until init has run.
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	private CameraManager(Context context) {

		this.context = context;
		this.configManager = new CameraConfigurationManager(context);
		// One-shot preview callbacks are used on any level above 3. Otherwise a repeating callback
		// is installed, and stopPreview must remove it.
		oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
		previewCallback = new PreviewCallbackHandler(configManager,
				oneShotPreview);
		autoFocusCallback = new AutoFocusCallbackHandler();
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 * @param holder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 * @throws IOException
	 *             Indicates the camera driver failed to open.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera, and that case
			// is reported as an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);

			if (!cameraConfigured) {
				cameraConfigured = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
			AutoFocusManager.start();
		}
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public void closeDriver() {
		if (camera != null) {
			// AutoFocusManager is stopped before release, mirroring its start at the end of
			// openDriver.
			AutoFocusManager.stop();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			// A one-shot callback removes itself after firing, so only the repeating callback
			// needs clearing.
			if (!oneShotPreview) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * A single preview frame will be returned to the handler supplied.
	 * 
	 * @param handler
	 *            The handler to send the message to.
	 * @param message
	 *            The what field of the message to be sent.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// In one-shot mode each request delivers exactly one frame; the repeating callback
			// keeps delivering until stopPreview clears it.
			if (oneShotPreview) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	/**
	 * Asks the camera hardware to perform an autofocus.
	 * 
	 * @param handler
	 *            The Handler to notify when the autofocus completes.
	 * @param message
	 *            The message to deliver.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			// Any exception from autoFocus is swallowed, so the caller gets no message for this
			// request.
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (Exception re) {
				// Ignored.
			}
		}
	}

	/**
	 * Calculates the framing rect which the UI should draw to show the user
	 * where to place the barcode.
	 * 
	 * @return The rectangle to draw on screen in window coordinates.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			Point screenResolution = configManager.getScreenResolution();
			if (screenResolution == null) {
				return null;
			}
			// Example for a 1080x1920 screen: maxResolution is 1344 and the width is 70% of 1080,
			// which is 756. Centring gives Rect(162, 582, 918, 1338). The result is square and is
			// kept for later calls.
			int width = findDesiredDimensionInRange(screenResolution.x, 240,
					maxResolution);
			int height = width;

			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width,
					topOffset + height);
		}
		return framingRect;
	}

	private int findDesiredDimensionInRange(int resolution, int hardMin,
			int hardMax) {
		// Returns 70% of the given side, clamped to [hardMin, hardMax]; e.g. 300 gives 210, which
		// is raised to 240.
		int dim = 7 * resolution / 10;
		if (dim < hardMin) {
			return hardMin;
		}
		if (dim > hardMax) {
			return hardMax;
		}
		return dim;
	}

	/**
	 * Like {@link #getFramingRect} but coordinates are in terms of the preview
	 * frame, not UI / screen.
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			Rect rect = new Rect(framingRect);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			// The axes are crossed: screen x scales by the camera resolution's y and screen y by
			// its x. With a 1280x720 camera resolution and the 1080x1920 example, Rect(162, 582,
			// 918, 1338) becomes Rect(108, 388, 612, 892).
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Builds a luminance source for the framing rect of a preview frame.
	 * 
	 * @param data
	 *            A preview frame.
	 * @param width
	 *            The width of the image.
	 * @param height
	 *            The height of the image.
	 * @return A PlanarYUVLuminanceSource instance, or null without a framing
	 *         rect.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		// The final false asks PlanarYUVLuminanceSource not to mirror the crop horizontally.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

}
