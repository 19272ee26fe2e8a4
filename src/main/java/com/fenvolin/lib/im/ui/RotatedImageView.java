/*
 * ImageView that rotates each bitmap given to setImageBitmap by the EXIF rotation of a file. This
 * happens only when the view's tag is a String path to an existing file, so the tag must be set
 * before the bitmap. Otherwise, or for a null bitmap, the bitmap is shown unchanged.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvolin.lib.device.BitmapUtils;

import java.io.File;

public class RotatedImageView extends ImageView {

	public RotatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	@Override
	public void setImageBitmap(Bitmap bm) {
		Object obj = getTag();
    	if(obj != null && obj instanceof String){
    		String str = (String) obj;
    		File file = new File(str);
    		if(bm != null && file.exists()){
    			int exif = BitmapUtils.getExifRotation(str);
    			// The bitmap's own width is passed as the target size, so it is rotated without
    			// scaling to a new width.
    			bm = BitmapUtils.rotateAndScale(bm, bm.getWidth(), exif, false);
    		}
    	}
		super.setImageBitmap(bm);
	}

}
