/*
 * ImageView that fits its bitmap inside the view and rotates it by the EXIF orientation held in
 * the orientation field. The image matrix is rebuilt on every onDraw before the default drawing
 * runs.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreviewImageView extends ImageView {

    private int orientation = ExifInterface.ORIENTATION_NORMAL;

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The MATRIX scale type makes the view use the matrix set in onDraw exactly as given.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean replaced = false;

        Drawable drawable = getDrawable();
        // A drawable that is not a BitmapDrawable, or one with no bitmap, gets a null matrix and
        // the default drawing.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                float viewWidth = getWidth();
                float viewHeight = getHeight();
                float modelWidth = bitmap.getWidth();
                float modelHeight = bitmap.getHeight();
                float scale;
                float degrees = exifToDegrees(orientation);

                // For a quarter turn, width and height are swapped so the scale fits the rotated
                // image. For example, a 4000x3000 bitmap at 90° in a 1080x1920 view becomes
                // 3000x4000, so the scale is min(0.36, 0.48) = 0.36.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                        || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    float tmp = modelHeight;
                    modelHeight = modelWidth;
                    modelWidth = tmp;
                }

                // 按比例缩放
                scale = Math.min(viewWidth / modelWidth, viewHeight / modelHeight);

                // 原点移到图片中心点
                Matrix matrix = new Matrix();
                // The post operations apply in order: move the bitmap centre to the origin, rotate
                // about that centre, scale, then move to the view centre. In any other order the
                // image would rotate about its corner and leave the view.
                matrix.postTranslate(-bitmap.getWidth() / 2.0F, -bitmap.getHeight() / 2.0F);

                // 根据orientation旋转图片
                matrix.postRotate(degrees);

                // 图片缩放到view大小
                matrix.postScale(scale, scale);

                // 原点移回view中点
                matrix.postTranslate(viewWidth / 2, viewHeight / 2);

                setImageMatrix(matrix);

                replaced = true;
            }
        }

        if (!replaced) {
            setImageMatrix(null);
        }

        super.onDraw(canvas);
    }

    /**
     * Any other value, including the mirrored orientations, maps to 0 degrees.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }

}
