/*
 * Sends debug text to Logcat under the tag jbd.
 */
package com.cyvifen.jbd.app.util;

import android.util.Log;

/** 调试输出 */
public class OurSystem {

    public static void out(String msg) {
        Log.d("jbd", msg);
    }
}
