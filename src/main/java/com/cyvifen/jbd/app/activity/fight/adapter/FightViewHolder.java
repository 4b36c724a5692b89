/*
 * Base for the holders of the fight details screen: it keeps the row view and its context,
 * computes the screen width and a shared set of image options, and stores the details listener
 * that subclasses call on clicks. Both constructors store the view, read its context and then set
 * the constants, so subclasses can use mContext, w and options right after super().
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.util.ScreenUtil;

/**
 * 夺宝界面的ViewHolder
 *
 */
public class FightViewHolder {
	protected Context mContext;
	protected int w;
	protected DisplayImageOptions options;
	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it at 0.
	 */
	protected int position;
	private View view;
	protected int DEFCOUNT=2;

	/**
	 * Stays null until setOnFightDetailsListener is called; subclasses check for null before each
	 * call.
	 */
	protected FightDetailsAdapter.OnFightDetailsListener mListener;
	
	public FightViewHolder(View view) {
		this.view = view;
		mContext=view.getContext();
		setConstants();
	}
	
	public FightViewHolder(View view,int position) {
		this.view = view;
		this.position=position;
		mContext=view.getContext();
		setConstants();
	}

	public View getView() {
		return view;
	}

	public void setOnFightDetailsListener(FightDetailsAdapter.OnFightDetailsListener l) {
		this.mListener = l;
	}
	
	/**
	 * Must run after mContext is assigned, because getScreenWidth reads it.
	 */
	private void setConstants() {
		w = ScreenUtil.getScreenWidth(mContext);
		options = new DisplayImageOptions.Builder()  
                .showImageOnLoading(R.drawable.icon_head)   
                .showImageForEmptyUri(R.drawable.icon_head)  
                .showImageOnFail(R.drawable.icon_head)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)  
                .cacheInMemory(true)  
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
	}
}
