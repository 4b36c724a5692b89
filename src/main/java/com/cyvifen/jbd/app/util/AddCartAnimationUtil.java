/*
 * Flies a 40dp copy of a product image across the window. It adds a temporary ImageView to the
 * decor view at the start point and translates it to the target view over 600 ms. It then hides
 * and removes the copy.
 */
package com.cyvifen.jbd.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车动画：商品图从起点飞到购物车图标
 */
public class AddCartAnimationUtil {

    public static void doAnim(Context context, Drawable drawable, int[] start, View end, Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView fly = new ImageView(context);
        fly.setImageDrawable(drawable);
        int size = ScreenUtil.getPixel(context, 40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // start must be in window coordinates, as from getLocationInWindow, with x in start[0] and
        // y in start[1].
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        root.addView(fly, lp);

        int[] endLoca = new int[2];
        end.getLocationInWindow(endLoca);
        // Offset is target minus start: from (100, 800) to a cart at (600, 1700) the image moves
        // 500 right and 900 down, ending on the target's top-left corner.
        TranslateAnimation anim = new TranslateAnimation(0, endLoca[0] - start[0], 0, endLoca[1] - start[1]);
        anim.setDuration(600);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fly.setVisibility(View.GONE);
                // Hiding first stops the image snapping back to its start once the animation ends;
                // the removal is posted so the hierarchy is not changed inside the animation
                // callback.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(fly);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fly.startAnimation(anim);
    }
}
