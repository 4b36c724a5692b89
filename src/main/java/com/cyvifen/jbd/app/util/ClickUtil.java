/*
 * One static timestamp is shared by every caller, so taps on two different buttons less than 800
 * ms apart still count as a double click.
 */
package com.cyvifen.jbd.app.util;

import android.os.SystemClock;

public class ClickUtil {

    private static long lastClickTime;

    /** 距上次点击不到 800 毫秒即为连点 */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 800;
        lastClickTime = now;
        return fast;
    }
}
