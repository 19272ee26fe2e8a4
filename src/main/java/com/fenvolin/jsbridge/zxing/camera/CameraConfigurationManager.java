/*
 * Works out, once per opened camera, which preview size to use, then applies it with portrait
 * display rotation. initFromCameraParameters must run before setDesiredCameraParameters, which
 * reads cameraResolution. Both resolutions stay null until then.
 */
package com.fenvolin.jsbridge.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the camera's preview size for the screen and sets the camera up for a portrait preview.
 * The camera resolution is landscape (x the long side), the screen resolution portrait.
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Stored portrait whatever the current rotation, so a 1920×1080 display reading becomes
		// 1080×1920.
		screenResolution = new Point(Math.min(width, height), Math.max(width, height));
		// the preview is turned by 90 degrees, so the screen's long side matches the camera's x
		cameraResolution = findBestPreviewSize(parameters, new Point(screenResolution.y, screenResolution.x));
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// Fails on a null cameraResolution if initFromCameraParameters has not run first.
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		// Turns only the shown preview to portrait; preview frames keep the camera's landscape
		// layout, which is why decode rotates them.
		camera.setDisplayOrientation(90);
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	/**
	 * The supported size whose shape and size come nearest the screen's; the current preview size
	 * when the camera lists none.
	 */
	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size best = parameters.getPreviewSize();
		if (sizes != null) {
			long bestDiff = Long.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// Scores a size by the sum of its side differences from the target. For a
				// 1920×1080 target, 1920×1080 scores 0 and 1280×720 scores 640 + 360 = 1000.
				// Because the comparison is strict, the first listed size wins a tie.
				long diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		return new Point(best.width, best.height);
	}
}
