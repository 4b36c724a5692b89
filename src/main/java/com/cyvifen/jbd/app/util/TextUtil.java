/*
 * Truncates toward zero, so -2.7 gives "-2" and NaN gives "0".
 */
package com.cyvifen.jbd.app.util;

public class TextUtil {

    /** 去掉小数部分的整数文本，如 1480000000.123 → "1480000000" */
    public static String fomat(double d) {
        return String.valueOf((long) d);
    }
}
