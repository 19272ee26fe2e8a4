/*
 * Encodes bitmaps to JPEG under a size limit and renders QR codes. createQrCode sizes the code
 * from AppUtil's screen width, encodes it with ZXing, and bitMatrixToBitmap turns the module
 * matrix into black and white pixels.
 */
package com.braravik.brand5.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具
 *
 */
public class ImageUtil {
    /**
     * 压缩bitmap到指定大小
     *
     * @param maxKb  单位KB
     */
    public static byte[] compressToMaxKb(Bitmap bitmap, double maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        // First pass at quality 90; each later pass drops by 10, starting at 80.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        quality = 80;
        // Size is floored to whole KB, so 1,900 bytes count as 1 KB. After the quality-0 pass the
        // loop ends, and the last output is returned even if still above maxKb.
        while (baos.toByteArray().length / 1024 > maxKb && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        return baos.toByteArray();
    }


    public static Bitmap createQrCode(String content) {
        Bitmap qrBmp;
        try {
            QRCodeWriter qrWriter = new QRCodeWriter();
            int screenW = AppUtil.getScreenWidth();
            // The side is 70% of the narrower screen dimension, e.g. 1080 px → 756 px. Any
            // encoding failure returns null.
            int size = screenW * 7 / 10;
            qrBmp = bitMatrixToBitmap(qrWriter.encode(content, BarcodeFormat.QR_CODE, size, size));
        } catch (Exception e) {
            e.printStackTrace();
            qrBmp = null;
        }
        return qrBmp;
    }

    /**
     * @param bitMatrix 二维码的点阵
     * @return bitMatrix 转换成一张 bitmap
     */
    private static Bitmap bitMatrixToBitmap(BitMatrix bitMatrix) {
        int qrCodeDimention = bitMatrix.getWidth();
        int newQrCodeDimention = bitMatrix.getHeight();
        int[] pixels = new int[qrCodeDimention * newQrCodeDimention];
        for (int i = 0; i < qrCodeDimention; i++) {
            for (int j = 0; j < newQrCodeDimention; j++) {
                // Row-major layout: pixel (x=i, y=j) goes to index j*width+i, black for set
                // modules and white otherwise.
                pixels[j * qrCodeDimention + i] = bitMatrix.get(i, j)
                        ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // RGB_565 has no alpha channel, which is enough for pure black and white.
        Bitmap bitmap = Bitmap.createBitmap(qrCodeDimention, newQrCodeDimention,
                Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, qrCodeDimention, 0, 0, qrCodeDimention,
                newQrCodeDimention);
        return bitmap;
    }

    /**
     * Use this enum to define the scaling logic that should be used when scaling an
     * image.
     */
    public enum ScalingLogic {
        CROP,
        FIT
    }

}
