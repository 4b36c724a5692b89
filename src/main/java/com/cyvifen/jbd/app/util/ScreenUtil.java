/*
 * Pixel helpers read from the current display metrics. getPixel adds 0.5 before truncating, so at
 * density 1.5, 15dp (22.5) becomes 23px.
 */
package com.cyvifen.jbd.app.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp → px，如密度 3 时 30dp 为 90px */
    public static int getPixel(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
