/*
 * Rebuilds a ViewFlipper slideshow from focus-image beans. updateData stops flipping and drops the
 * old slides. It then adds one centre-cropped ImageView per bean, loaded through Universal Image
 * Loader. Flipping restarts only when there is more than one slide.
 */
package com.cyvifen.jbd.app.widget.imgrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.cyvifen.jbd.app.bean.FocusAdBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 轮播图：每 3 秒换一张，点击回调当前图片的序号 */
public class ImgRollView extends ViewFlipper {

    private OnItemClickLisener mListener;

    public interface OnItemClickLisener {
        void onItemClick(int position);
    }

    public ImgRollView(Context context) {
        super(context);
    }

    public ImgRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickLisener(OnItemClickLisener listener) {
        mListener = listener;
    }

    public void updateData(List<FocusAdBean> data) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Copied into a final local so each click listener keeps the index of its own slide.
            final int position = i;
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            addView(img);
            ImageLoader.getInstance().displayImage(data.get(i).getImg(), img);
        }
        // With zero or one slide the flipper stays still; an empty list leaves no views at all.
        if (data.size() > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }
}
