/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that fits beside the
 * mode bits. The grid therefore reports the full height of every row, and an outer scroll view
 * does the scrolling.
 */
package com.cyvifen.jbd.app.widget.autogridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 展开全部条目的 GridView */
public class AutoGridView extends GridView {

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
