/*
 * Wraps an ImgRollView list header sized to 9/20 of the screen width and passes each item click,
 * by position, to the shared details listener as onAd.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.cyvifen.jbd.app.bean.FocusAdBean;
import com.cyvifen.jbd.app.util.ScreenUtil;
import com.cyvifen.jbd.app.widget.imgrollview.ImgRollView;

import java.util.List;

public class FightFocusadViewHolder  extends FightViewHolder implements ImgRollView.OnItemClickLisener{
	
	public ImgRollView view;
	
	public FightFocusadViewHolder(View view) {
		super(view);
		this.view=(ImgRollView) view;
		// Integer arithmetic: a screen 1080 px wide gives 1080*9/20 = 486 px.
		int h = ScreenUtil.getScreenWidth(mContext)*9/20;  
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,h);  
		this.view.setLayoutParams(lp);
	}

	@Override
	public View getView() {
		// Registers itself on every getView call so that clicks always reach onItemClick below.
		view.setOnItemClickLisener(this);
		return super.getView();
	}

	public void updateData(List<FocusAdBean> mData) {
		view.updateData(mData);
	}

	@Override
	public void onItemClick(int position) {
		if (mListener!=null) {
			mListener.onAd(position);
		}
	}

	
}
