/*
 * Works out image dimensions without loading pixels. A path starting with "http" is read for its w
 * and h query parameters. Any other path is treated as a local file whose bounds alone are
 * decoded, with the axes swapped when the EXIF rotation is 90 or 270. aspectRatio returns height
 * over width and imageSize returns both values. Any exception leaves the result at its default: a
 * ratio of 0 or a zero-size ImageSize.
 */
package com.fenvolin.lib.im.image;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenvolin.lib.device.BitmapUtils;
import com.fenvolin.lib.device.QueryParser;

import java.util.Map;

public class ImageUtils {

    public static double aspectRatio(String localPath) {
        double ratio = 0;
        if (!TextUtils.isEmpty(localPath)) {
            try {
                // The prefix test also matches "https" URLs.
                if (localPath.startsWith("http")) {
                    Map<String, String> query = QueryParser.parseQuery(localPath);
                    if (query != null && query.size() != 0) {
                        if (query.containsKey("w") && query.containsKey("h")) {
                            int h = Integer.parseInt(query.get("h"));
                            int w = Integer.parseInt(query.get("w"));
                            // Float division: w=400 and h=300 give 0.75, and w of 0 yields
                            // Infinity instead of throwing.
                            ratio = h * 1.0f / w;
                        }
                    }
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                    // and allocates no bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localPath, options);
                    int rotationDegree = BitmapUtils.getExifRotation(localPath);
                    // A 90 or 270 degree rotation means the shown width is the stored height, so a
                    // stored 4000x3000 file rotated 90 gives 4000/3000, about 1.33.
                    if (rotationDegree == 90 || rotationDegree == 270) {
                        ratio = options.outWidth * 1.0f / options.outHeight;
                    } else {
                        ratio = options.outHeight * 1.0f / options.outWidth;
                    }
                }
            }catch (Exception e){

            }
        }
        return ratio;
    }

    public static ImageSize imageSize(String localPath) {
        ImageSize imageSize = new ImageSize();
        if (!TextUtils.isEmpty(localPath)) {
            try {
                if (localPath.startsWith("http")) {
                    Map<String, String> query = QueryParser.parseQuery(localPath);
                    if (query != null && query.size() != 0) {
                        if (query.containsKey("w") && query.containsKey("h")) {
                            imageSize.width = Integer.parseInt(query.get("w"));
                            imageSize.height = Integer.parseInt(query.get("h"));
                        }
                    }
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localPath, options);
                    int rotationDegree = BitmapUtils.getExifRotation(localPath);
                    // Swapped for the same reason as in aspectRatio, so the size matches how the
                    // image is shown.
                    if (rotationDegree == 90 || rotationDegree == 270) {
                        imageSize.width = options.outHeight;
                        imageSize.height = options.outWidth;
                    } else {
                        imageSize.width = options.outWidth;
                        imageSize.height = options.outHeight;
                    }
                }
            }catch (Exception e){

            }
        }
        return imageSize;
    }

}
