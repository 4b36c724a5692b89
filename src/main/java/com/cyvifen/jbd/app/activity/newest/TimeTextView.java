/*
 * Text view that counts down an mm:ss time once a second by posting itself to its own message
 * queue. setTimes loads the start values and shows them. Ticks begin only once something runs the
 * view, and setRun(false) removes any pending tick.
 */
package com.cyvifen.jbd.app.activity.newest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** 倒计时文本：setTimes({分, 秒, ...}) 后每秒减一，到 0 停止 */
public class TimeTextView extends TextView implements Runnable {

    private boolean run;
    private long mMin;
    private long mSecond;
    private boolean counting;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * times needs at least two entries; any extra entries are ignored.
     */
    public void setTimes(long[] times) {
        mMin = times[0];
        mSecond = times[1];
        counting = true;
        show();
    }

    private void show() {
        setText(String.format(Locale.CHINA, "%02d:%02d", mMin, mSecond));
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
        if (!run) {
            removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        run = true;
        if (counting) {
            if (mMin == 0 && mSecond == 0) {
                run = false;
                return;
            }
            // Borrows a minute when the seconds go below zero, so {1, 0} becomes 00:59 on the
            // first tick.
            if (--mSecond < 0) {
                mSecond = 59;
                mMin--;
            }
            show();
        }
        postDelayed(this, 1000);
    }
}
