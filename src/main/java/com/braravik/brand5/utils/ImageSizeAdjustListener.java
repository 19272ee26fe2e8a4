/*
 * Resizes a WdImageView's layout params once its final image is known. Without a positive target
 * height, the view takes the image's own pixel size; with one, the width is scaled to keep the
 * image's aspect ratio.
 */
package com.braravik.brand5.utils;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * 图片异步请求adapter
 *
 */
public class ImageSizeAdjustListener extends BaseControllerListener {

	WdImageView view;

    int targetHeight;

	static {
		// 永远不会执行，仅保留对Predicate的引用
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ImageSizeAdjustListener(WdImageView view) {
		this.view = view;
	}

	
	public ImageSizeAdjustListener(WdImageView view, int height) {
		this.view = view;
        targetHeight = height;
	}

	public void adjustSize(String id, @Nullable final ImageInfo imageInfo,
			@Nullable Animatable animatable) {

		if (imageInfo == null || view == null) {
			return;
		}

		int imageHeight = imageInfo.getHeight();
		int imageWidth = imageInfo.getWidth();

		if (targetHeight > 0) {

            imageHeight = targetHeight;
            // The division is done in float before truncating: a 400x200 image with target 100
            // gives width 200. A reported height of 0 makes the ratio infinite, and the int cast
            // then yields Integer.MAX_VALUE.
            imageWidth = (int) (((float) imageInfo.getWidth()) / imageInfo.getHeight() * imageHeight);

        }

		ViewGroup.LayoutParams innerParams = view.getLayoutParams();
		innerParams.height = imageHeight;
		innerParams.width = imageWidth;
		view.setLayoutParams(innerParams);

	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		// The raw listener type delivers Object, so it is cast here; a null passes through and
		// adjustSize ignores it.
		adjustSize(id, (ImageInfo) imageInfo, animatable);
	}

}
