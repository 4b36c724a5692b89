/*
 * ListView with a text-only pull-to-refresh header and a tap-to-load-more footer. A drag is
 * measured in raw Y from the down point, which is tracked only while the header row is showing. A
 * release more than 60dp down calls onRefresh, and tapping 查看更多 calls onLoadMore. Two flags block
 * repeat requests until the owner calls stopRefresh or stopLoadMore. The footer shows either the
 * load-more hint or the end-of-list text, depending on setPullLoadEnable, BottomVisible and the
 * item count.
 */
package com.cyvifen.jbd.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvifen.jbd.app.util.ScreenUtil;

/**
 * 下拉刷新、点击底部加载更多的列表。头部占第 0 行，所以条目的 position 比数据下标大 1。
 */
public class XListView extends ListView {

    private TextView mHeaderHint;
    private TextView mFooterHint;
    private TextView mBottomView;
    private IXListViewListener mListener;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mBottomVisible;
    /**
     * -1 means no count was set and still allows the footer; only an explicit 0 hides it.
     */
    private int mItemNum = -1;
    /**
     * -1 means there is no usable down point, either before any touch or when the header was
     * scrolled away.
     */
    private float mDownY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = ScreenUtil.getPixel(context, 12);
        LinearLayout header = new LinearLayout(context);
        mHeaderHint = hint(context, "下拉刷新", pad);
        mHeaderHint.setVisibility(View.GONE);
        header.addView(mHeaderHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Non-selectable, so tapping the header row fires no item click.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        mFooterHint = hint(context, "查看更多", pad);
        mFooterHint.setVisibility(View.GONE);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mBottomView = hint(context, "已经到底了", pad);
        mBottomView.setVisibility(View.GONE);
        footer.addView(mFooterHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.addView(mBottomView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    private static TextView hint(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xff888888);
        return tv;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Reapplies the end-of-list text, since that text is hidden whenever load-more is on.
        BottomVisible(mBottomVisible);
        updateFooter();
    }

    /** 底部“已经到底了”，加载更多打开时不显示 */
    public void BottomVisible(boolean visible) {
        mBottomVisible = visible;
        mBottomView.setVisibility(visible && !mEnablePullLoad ? View.VISIBLE : View.GONE);
    }

    /** 条目数为 0 时不显示“查看更多” */
    public void setxListViewItemNum(int num) {
        mItemNum = num;
        updateFooter();
    }

    /** 首次进入时显示刷新状态，数据由调用者自己加载 */
    public void fisrtRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        mHeaderHint.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        mFooterHint.setText("查看更多");
        // Shown only when load-more is on and the count is not 0; resetting the text clears
        // 正在加载... after a load ends.
        mFooterHint.setVisibility(mEnablePullLoad && mItemNum != 0 ? View.VISIBLE : View.GONE);
    }

    private void startLoadMore() {
        // Taps while a load is running are ignored, so the owner must call stopLoadMore before the
        // next one can start.
        if (mEnablePullLoad && !mPullLoading && mListener != null) {
            mPullLoading = true;
            mFooterHint.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    /** 按下落在自带点击的子 View 上时 onTouchEvent 收不到，起点在这里记下 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Tracking starts only when the header row is the first visible one, so dragging down
            // from mid-list never refreshes.
            mDownY = getFirstVisiblePosition() == 0 ? ev.getRawY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pull = mDownY < 0 ? 0 : ev.getRawY() - mDownY;
        // At density 3 the threshold is 180px: a release 200px below the down point refreshes,
        // while one at 150px just hides the hint.
        boolean over = pull > ScreenUtil.getPixel(getContext(), 60);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull > 0 && !mPullRefreshing) {
                    mHeaderHint.setText(over ? "松开刷新" : "下拉刷新");
                    mHeaderHint.setVisibility(View.VISIBLE);
                }
                break;
            // Every action other than DOWN and MOVE, including UP and CANCEL, ends the gesture and
            // clears the down point.
            default:
                mDownY = -1;
                if (!mPullRefreshing) {
                    if (over && mListener != null) {
                        // Setting the refreshing flag before the callback means no further release
                        // can refresh again until stopRefresh.
                        fisrtRefresh();
                        mListener.onRefresh();
                    } else {
                        mHeaderHint.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling works alongside the hint.
        return super.onTouchEvent(ev);
    }
}
