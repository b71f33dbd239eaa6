/*
 * Formats a count in short form with a magnitude suffix, e.g. 1500 becomes "1.5k", while values
 * below 1000, such as 999, are printed with grouping.
 */
package com.valbevan.valbevan.utils;

import java.text.DecimalFormat;

public class HashtagsUtils {

    public static String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // The base-10 exponent picks the suffix. Zero gives a huge negative value here, so it goes
        // to the grouped branch and prints "0".
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

}
