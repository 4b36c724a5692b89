/*
 * Fades a view in only when it goes from hidden to shown. Hiding it, or showing a view that is
 * already visible, switches visibility at once.
 */
package com.cyvifen.jbd.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtil {

    /** 淡入显示或隐藏空视图 */
    public static void toggleEmptyView(View view, boolean show) {
        if (show && view.getVisibility() != View.VISIBLE) {
            AlphaAnimation in = new AlphaAnimation(0f, 1f);
            in.setDuration(300);
            view.startAnimation(in);
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
