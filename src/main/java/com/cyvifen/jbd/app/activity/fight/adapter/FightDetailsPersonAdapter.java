/*
 * Shows a list of JoinBean entries as rows with an avatar, a name, an optional IP line, a code and
 * a time, reusing row views through a Holder stored in each row's tag. getView binds fresh data on
 * every call and attaches a click listener that reports the row position to an optional
 * OnShopDetPersonListener. updata swaps the backing list and asks the list to redraw; the list
 * must not be null, because getCount reads its size.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.shop.bean.JoinBean;
import com.cyvifen.jbd.app.util.DateTimeUtil;
import com.cyvifen.jbd.app.util.TextUtil;
import com.cyvifen.jbd.app.widget.circleimageview.RoundImageView;

import java.util.List;

public class FightDetailsPersonAdapter extends BaseAdapter {
	private Context      mContext;
	private List<JoinBean>   mData;
	private OnShopDetPersonListener mListener;
	private DisplayImageOptions options;
	/**
	 * Builds one DisplayImageOptions object that all rows share: the icon_head drawable stands in
	 * while loading, for an empty URI and on failure, and bitmaps are decoded as RGB_565 and
	 * cached in memory and on disk.
	 */
	public FightDetailsPersonAdapter (Context context,
			List<JoinBean> list) {
		mContext = context;
		mData    = list;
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
	
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its child views are looked up and stored in a Holder on the tag; later calls read them
		// back from the tag.
		if (convertView == null){
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.adapter_shop_details_person_item,null);
			holder.img_head = (RoundImageView) convertView.findViewById(R.id.shop_det_person_head_img);
			holder.name = (TextView) convertView.findViewById(R.id.shop_det_person_name);
			holder.personIp = (TextView) convertView.findViewById(R.id.shop_det_person_pesIp);
			holder.personNum = (TextView) convertView.findViewById(R.id.shop_det_person_pesNum);
			holder.personTime = (TextView) convertView.findViewById(R.id.shop_det_person_pesTime);
			holder.person_fight_canyu = (TextView) convertView.findViewById(R.id.person_fight_canyu);
			holder.person_fight_gone = (TextView) convertView.findViewById(R.id.person_fight_gone);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		//item点击
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPerson(position);
				}
			}
		});
		
		// These two views get fixed values on each bind so a recycled row shows the same state as
		// a fresh one.
		holder.person_fight_gone.setVisibility(View.GONE);
		holder.person_fight_canyu.setText("抢购号：");
		
		//用户头像
		String path = mData.get(position).getUphoto();
		ImageLoader.getInstance().displayImage(path, holder.img_head,options);
		
		holder.name.setText(mData.get(position).getUsername());
		// Only an exactly empty ip hides the IP line; any other value, null included, takes the
		// else branch and shows ip, then " IP:", then ip1.
		if ("".equals(mData.get(position).getIp())) {
			holder.personIp.setVisibility(View.GONE);
		} else {
			holder.personIp.setText(mData.get(position).getIp() + " IP:" + mData.get(position).getIp1());
			holder.personIp.setVisibility(View.VISIBLE);
		}
		holder.personNum.setText(mData.get(position).getGocode());
		String str = mData.get(position).getTime();
		// The last three characters of the raw time string are appended after a dot to the
		// formatted date; for a time of "1500000000.123", pointNum is "123". The same string must
		// also parse as a double on the next line.
		String pointNum = str.substring(str.length() - 3, str.length());
		holder.personTime.setText(DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mData.get(position).getTime()))) + "." + pointNum);
		
		return convertView;
	}
	
	public void updata(List<JoinBean> mlist) {
		mData = mlist;
		notifyDataSetChanged();
	}
	
	private class Holder {	
		RoundImageView img_head;	
		TextView name;
		TextView personIp;
		TextView personNum;
		TextView personTime;
		TextView person_fight_canyu;
		TextView person_fight_gone;
	}
	
	public interface OnShopDetPersonListener {
		public void onPerson(int position);
	}
	
	public void setOnShopDetPersonListener(OnShopDetPersonListener listener) {
		mListener = listener;
	}
	
}
