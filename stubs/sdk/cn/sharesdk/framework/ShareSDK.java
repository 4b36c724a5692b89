/*
 * Stand-in for the ShareSDK framework, which no package registry serves. Sharing is handed on to
 * Android's own share sheet by OnekeyShare, which needs no set-up, so initSDK has nothing to do.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
