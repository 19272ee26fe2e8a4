/*
 * load records the URL each view is waiting for and starts the fetch through ImageUtils. On
 * success it posts to the view's thread, where the bitmap is set only if that URL is still the one
 * recorded. A failure or a release just drops the record, so a reused view never shows an older
 * image that arrives late. display and loadImage are this load with no placeholder, while the
 * callback form goes straight to ImageUtils.
 */
package com.braravik.brand5.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.braravik.brand5.utils.ImageUtils;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images of the older pages through the app's image library (ImageUtils): into a plain
 * ImageView (the placeholder shows until the image is there) or to a callback. key names the use
 * ("babysnap"); the library keeps one cache for all. A view whose page was released gets no image.
 */
public class ImageLoader {

	/** The URL each view waits for; a later load for the same view replaces it. */
	private static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static void display(String key, String url, ImageView view) {
		load(key, url, view, 0);
	}

	public static void loadImage(String key, String url, ImageView view) {
		load(key, url, view, 0);
	}

	public static void load(String key, final String url, final ImageView view, int placeholderRes) {
		// A null view returns at once, before any record is made.
		if (view == null) {
			return;
		}
		// 0 means no placeholder, so the view keeps whatever it showed before.
		if (placeholderRes != 0) {
			view.setImageResource(placeholderRes);
		}
		// An empty URL starts no load and leaves the view's record as it was.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Callbacks may come on other threads, so every access to the WeakHashMap, which does no
		// locking of its own, is locked. Weak keys drop a record once its view is gone.
		synchronized (pending) {
			pending.put(view, url);
		}
		ImageUtils.loadImageWithCallback(url, new ImageLoadCallback() {
			@Override
			public void onStart(String uri) {
			}

			@Override
			public void onSuccess(String uri, final Bitmap bitmap) {
				// The check runs inside the posted Runnable, on the view's thread, so a later
				// request for the same view still wins even if it was made after this success
				// arrived.
				view.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							// Example: a view asks for A and then B. If A arrives first, the
							// record holds B, so A is dropped and B shows when it comes.
							if (!url.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						view.setImageBitmap(bitmap);
					}
				});
			}

			@Override
			public void onFailure(String uri) {
				synchronized (pending) {
					// Only a record for this same URL is removed; a newer request for the view
					// stays.
					if (url.equals(pending.get(view))) {
						pending.remove(view);
					}
				}
			}
		});
	}

	public static void load(Context context, String key, String url, ImageLoadCallback callback) {
		// context and key are not used; the callback is told directly.
		ImageUtils.loadImageWithCallback(url, callback);
	}

	/** Forgets the loads of the views of this page (context); the app context forgets them all. */
	public static void release(Context context) {
		synchronized (pending) {
			Iterator<ImageView> it = pending.keySet().iterator();
			while (it.hasNext()) {
				ImageView view = it.next();
				// A null context or the application context clears every record; any other context
				// clears only the records of views built with it. A released view's later success
				// finds no record and shows nothing.
				if (context == null || context == context.getApplicationContext() || view.getContext() == context) {
					it.remove();
				}
			}
		}
	}
}
