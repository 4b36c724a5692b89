/*
 * Shows a single banner image in a list row whose height is 9/20 of the screen width and reports
 * any tap on the row as onAd(1). It also exposes the loaded drawable and the on-screen position of
 * a second image, so a caller can animate from that point.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.bean.FocusAdBean;
import com.cyvifen.jbd.app.util.ScreenUtil;

import java.util.List;

public class FightImgViewHolder extends FightViewHolder  {
	
	private View view;
	private ImageView img;
	private ImageView img2;
	
	private int[] start_location;
	
	public FightImgViewHolder(View view) {
		super(view);
		this.view=view;
		int h = ScreenUtil.getScreenWidth(mContext)*9/20;  
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,h);  
		this.view.setLayoutParams(lp);
		init();
	}

	private void init() {
		img= (ImageView) view.findViewById(R.id.img);
		img2= (ImageView) view.findViewById(R.id.img2);
	}

	@Override
	public View getView() {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					// The index sent is always 1, whatever part of the row is tapped.
					mListener.onAd(1);
				}
			}
		});
		return super.getView();
	}
	
	public void updateData(List<FocusAdBean> mData) {
		// Only the first item is used, so the list needs at least one entry.
		ImageLoader.getInstance().displayImage(mData.get(0).getImg(), img);
	}
	
	public Drawable getDrawble(){
		return img.getDrawable();
	}
	
	public int[] getStartLocation(){
		// The same two-element array is returned every time and overwritten with img2's window x
		// and y, so a caller that keeps a reference to it sees later values.
		if(start_location==null){
			start_location = new int[2];
		}
		img2.getLocationInWindow(start_location);
		return start_location;
	}
}
