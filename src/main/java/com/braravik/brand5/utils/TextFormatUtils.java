/*
 * Static helpers that turn numbers held as strings or doubles into display text: leading-zero
 * trimming, a discount ratio and compact decimals.
 */
package com.braravik.brand5.utils;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.ValueParser;

import java.text.DecimalFormat;

/**
 * 文字格式转化工具类
 *
 */
public class TextFormatUtils {

    static {
        // 永远不会执行，仅保留对Predicate的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 去掉字符串前面的0,全部为0则返回0
     *
     * @param source
     * @return
     */
    public static String trimLeadingZeros(String source) {

        // Null, empty, and strings not starting with 0 are returned unchanged; "007" gives "7" and
        // "000" gives "0".
        if (TextUtils.isEmpty(source) || !source.startsWith("0")) {
            return source;
        }

        int i = 0;
        for (; i < source.length(); i++)
            if (source.charAt(i) != '0') {
                break;
            }

        if (i == source.length()) {
            return "0";
        } else {
            return source.substring(i);
        }
    }

    public static String formatRatio(String market, String sale) {
        String rateText = "";

        try {
            //折扣
            float market_f = ValueParser.toFloat(market);
            float sale_f = ValueParser.toFloat(sale);
            // Expresses the sale price in tenths of the market price, so market 200 and sale 150
            // give 7.5.
            float rate = (sale_f * 10) / market_f;

            rateText = String.valueOf(rate);
            if (rateText.contains("."))
                rateText = rateText.substring(0, 3);

            // The pattern drops a zero fraction and keeps one decimal, rounding half to even: 10.0
            // prints as "10", and 7.25 (sale 145 of 200) prints as "7.2".
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###.#");
            String tempText = decimalFormat.format(rate);

            if (tempText.endsWith("0") && tempText.contains("."))
                tempText = tempText.substring(0, tempText.indexOf("."));

            rateText = tempText;

        } catch (Exception e) {
            rateText = "";
        }

        return rateText;
    }

    public static String formatNumber(double number) {
        // The fraction decides the branch: 3.0 gives "3", while 3.456 goes through "#.##" and
        // gives "3.46".
        double middle = number - (int) number;

        String result = "";
        if (0.0 == middle) {
            result = "" + (int) number;
        } else {
            result = "" + new DecimalFormat("#.##").format(number);
        }

        return result;
    }
}
