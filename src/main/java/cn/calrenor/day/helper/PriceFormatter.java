/*
 * Formats prices with two to four decimals using US symbols, so 1.5 gives "1.50", 3.14159 gives
 * "3.1416", and the separator is always a dot.
 */
package cn.calrenor.day.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 价格显示格式：至少两位、至多四位小数
 */
public class PriceFormatter {

    public static String formatPrice(double price) {
        return new DecimalFormat("0.00##", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }
}
