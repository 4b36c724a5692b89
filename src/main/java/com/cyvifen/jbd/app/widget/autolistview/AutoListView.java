/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that leaves room for
 * the mode bits. The list therefore reports the full height of all its rows instead of scrolling
 * on its own.
 */
package com.cyvifen.jbd.app.widget.autolistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 展开全部条目的 ListView，用于嵌在别的列表里 */
public class AutoListView extends ListView {

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 不在窗口上时收不到数据变化（如外层列表把这一行移出屏幕），回来时按当前数据重新排 */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
