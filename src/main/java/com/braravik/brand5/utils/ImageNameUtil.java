/*
 * Swaps the "WxH" size token that sits between the last underscore and the last dot of an image
 * URL. isImageSizeSuffix decides whether that token really is a size; anything else, or a null
 * URL, is returned as given (null stays null).
 */
package com.braravik.brand5.utils;

import com.braravik.brand5.utils.ValueParser;

/**
 * 处理从网络取得的url中的商品及其相关的图片名称
 */
public class ImageNameUtil {
    /**
     * Replaces image urls with new imageSizeSuffix
     */
    public static String replaceImageSizeSuffix(String source, String newImageSizeSuffix) {
        String imageUrl = null;
        if (source == null) {
            return imageUrl;
        }
        int position = source.lastIndexOf("_");
        if (source.contains("_") && source.contains(".") && position < source.lastIndexOf(".")) {
            String oldImageSizeSuffix = source.substring(position + 1, source.lastIndexOf("."));
            if (isImageSizeSuffix(oldImageSizeSuffix)) {
                // String.replace swaps every occurrence of the old token, so
                // "a/200x300/p_200x300.jpg" has both copies changed.
                imageUrl = source.replace(oldImageSizeSuffix, newImageSizeSuffix);
            } else {
                imageUrl = source;
            }
        } else {
            imageUrl = source;
        }
        return imageUrl;
    }


    /**
     * 判断是否是商品相关的图片名称格式
     */
    private static boolean isImageSizeSuffix(String suffix) {
        boolean result = false;
        try {
            suffix = suffix.toLowerCase();
            // Accepts exactly two parts that ValueParser reads as positive ints: "200X300" passes
            // after lowercasing, "0x300" and "200x" fail ("200x" splits into one part). A null
            // suffix throws in toLowerCase and is caught, giving false.
            if (suffix != null && suffix.contains("x")) {
                String[] temp = suffix.split("x");
                if (temp != null && temp.length == 2) {
                    if (temp[0] != null && ValueParser.parseInt(temp[0]) > 0
                            && temp[1] != null && ValueParser.parseInt(temp[1]) > 0) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
