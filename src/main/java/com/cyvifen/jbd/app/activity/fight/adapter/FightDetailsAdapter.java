/*
 * Backs a list that always has three rows: row 0 is the image holder, row 1 the info holder, and
 * row 2 the participants holder. getView creates each holder once and caches it in mHolder by
 * position. The update and query methods reach rows through that cache, so anything they push
 * before the row has been built is ignored, and the queries then return null.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.bean.FightDetailBean;
import com.cyvifen.jbd.app.activity.shop.bean.JoinBean;
import com.cyvifen.jbd.app.bean.FocusAdBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 商品详情adapter
 */
public class FightDetailsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The holder cache keyed by row position; convertView is not reused, so each row always
	 * returns its cached holder's view.
	 */
	private Map<Integer, FightViewHolder> mHolder = new HashMap<Integer, FightViewHolder>();// 页面
	private List<JoinBean> mData;

	/**
	 * Set only by the three-argument constructor, and not read by any of the methods here.
	 */
	private int sp_type = 0;

	public interface OnFightDetailsListener {
		void onAd(int position);// 广告编号

		void onPerson(int index);// 正在参与者

		void onMoreNumber(String profit);// 全部码

		void onToPersonCenter();// 跳转进入个人详情中心

		void onInfo(int index);// 点击栏目跳转

		void onTop(int index);// top栏目跳转

	}

	private OnFightDetailsListener mListener;

	/** 默认值 */
	public static final int DEFCOUNT = 2;

	public FightDetailsAdapter(Context context, List<JoinBean> data) {
		mContext = context;
		mData = data;
	}

	public FightDetailsAdapter(Context context, List<JoinBean> data, int type) {
		sp_type = type;
		mContext = context;
		mData = data;
	}

	/**
	 * Fixed at three rows regardless of mData's size; the participants list is handed to row 2's
	 * holder instead.
	 */
	@Override
	public int getCount() {
		// 图片、商品信息、参与者三栏
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FightViewHolder holder = null;
		// Any position other than 0 and 1 falls to the participants branch; getCount limits
		// positions to 0, 1 and 2.
		if (position == 0) {
			if (!mHolder.containsKey(position)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_imageview, null);
				holder = new FightImgViewHolder(convertView);
				mHolder.put(position, holder);
			} else {
				holder = mHolder.get(position);
			}
		} else if (position == 1) {
			if (!mHolder.containsKey(position)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_shop_details_prize, null);
				holder = new FightDetInfoViewHolder(convertView);
				mHolder.put(position, holder);
			} else {
				holder = mHolder.get(position);
			}
		} else {
			if (!mHolder.containsKey(position)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_shop_details_person, null);
				holder = new FightPersonViewHolder(convertView, mData);
				mHolder.put(position, holder);
			} else {
				holder = mHolder.get(position);
			}
		}
		// The listener is reassigned on every getView, so a listener set later reaches a cached
		// holder the next time its row is drawn.
		holder.setOnFightDetailsListener(mListener);
		return holder.getView();
	}

	public void updateFocusAds(List<FocusAdBean> ads) {
		if (mHolder.containsKey(0)) {
			FightImgViewHolder holder = (FightImgViewHolder) mHolder.get(0);
			holder.updateData(ads);
		}
	}

	public void update(FightDetailBean data, String clickId) {
		if (mHolder.containsKey(1)) {
			// The cast relies on getView having stored a FightDetInfoViewHolder under key 1.
			FightDetInfoViewHolder holder = (FightDetInfoViewHolder) mHolder.get(1);
			holder.updateData(data);
		}
	}

	public void updata(List<JoinBean> data, String clickId) {
		if (mHolder.containsKey(2)) {
			// Passes the list to the cached participants holder, the same holder that received
			// mData when it was created.
			FightPersonViewHolder holder = (FightPersonViewHolder) mHolder.get(2);
			holder.updateData(data);
		}
	}

	public Drawable getDrawable() {
		Drawable drawble = null;
		if (mHolder.containsKey(0)) {
			FightImgViewHolder holder = (FightImgViewHolder) mHolder.get(0);
			drawble = holder.getDrawble();
		}
		// Stays null until row 0 has been built by getView.
		return drawble;
	}

	public int[] getStartLocation() {
		int[] is = null;
		if (mHolder.containsKey(0)) {
			FightImgViewHolder holder = (FightImgViewHolder) mHolder.get(0);
			is = holder.getStartLocation();
		}
		// Null until row 0 exists, otherwise the image holder's start location.
		return is;
	}

	public void setOnFightDetailsListener(OnFightDetailsListener listener) {
		// Holders that already exist keep their old listener until getView runs for their row
		// again.
		mListener = listener;
	}

}
