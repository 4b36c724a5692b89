/*
 * Binds a list of FightBean records to list rows, one row per element, reusing inflated rows
 * through a ViewHolder stored in each row's tag. Each row shows the bean's image and text fields,
 * draws a progress bar from its two counts and styles a button by is_buy. Button clicks are passed
 * on by position to an optional OnFightListener.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.bean.FightBean;

import java.util.List;

public class FightAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied: getCount and getView read it on every call.
	 */
	private List<FightBean> list;
	private Context context;

	public FightAdapter(Context context, List<FightBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Only a newly inflated row looks up its child views; a recycled row gets them back from
		// the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_activity_fight, null);

			holder.item_img_fight_shop = (ImageView) convertView
					.findViewById(R.id.item_img_fight_shop);
			holder.item_tv_value = (TextView) convertView
					.findViewById(R.id.item_tv_value);
			holder.item_tv_name = (TextView) convertView
					.findViewById(R.id.item_tv_name);
			holder.item_tv_zongrenshu = (TextView) convertView
					.findViewById(R.id.item_tv_zongrenshu);
			holder.item_tv_shenyurenshu = (TextView) convertView
					.findViewById(R.id.item_tv_shenyurenshu);
			holder.item_tv_fight_btn = (TextView) convertView
					.findViewById(R.id.item_tv_fight_btn);
			holder.item_tv_qishu = (TextView) convertView
					.findViewById(R.id.item_tv_qishu);
			holder.item_fight_pb = (ProgressBar) convertView
					.findViewById(R.id.item_fight_pb);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FightBean fightBean = list.get(position);
		ImageLoader.getInstance().displayImage(fightBean.getThumb(),
				holder.item_img_fight_shop);

		holder.item_tv_name.setText(fightBean.getTitle());
		holder.item_tv_value.setText("(售价" + fightBean.getCost_price() + ")");
		holder.item_tv_zongrenshu.setText("资格数" + fightBean.getZongrenshu());
		holder.item_tv_shenyurenshu.setText(fightBean.getShenyurenshu());
		holder.item_tv_qishu.setText("抢购期数" + fightBean.getQishu());
		// Both counts must be decimal integer strings, or parseInt throws NumberFormatException.
		// Max is the total and progress is total minus remaining, so zongrenshu "100" with
		// shenyurenshu "30" gives a bar at 70 of 100.
		holder.item_fight_pb.setMax(Integer.parseInt(fightBean.getZongrenshu()));
		holder.item_fight_pb.setProgress(Integer.parseInt(fightBean
				.getZongrenshu())
				- Integer.parseInt(fightBean.getShenyurenshu()));

		// Only the exact string "0" gives the orange button; any other value, null included, gives
		// the gray one. Both branches set text and background so a recycled row never keeps the
		// previous item's look.
		if ("0".equals(fightBean.getIs_buy())) {
			holder.item_tv_fight_btn.setText("立即抢购");
			holder.item_tv_fight_btn
					.setBackgroundResource(R.drawable.bg_login_orange_btn);
		} else {
			holder.item_tv_fight_btn.setText("已获取资格");
			holder.item_tv_fight_btn
					.setBackgroundResource(R.drawable.bg_login_gray_btn);
		}

		// A new listener is attached on every bind so a click reports this row's current position.
		// mListener is read at click time, so a listener set later still works; while it is null,
		// clicks do nothing.
		holder.item_tv_fight_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onFight(position);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView item_img_fight_shop;
		TextView item_tv_name, item_tv_fight_btn, item_tv_value,
				item_tv_qishu, item_tv_shenyurenshu, item_tv_zongrenshu;
		ProgressBar item_fight_pb;
	}
	
	private OnFightListener mListener;
	public void setOnFightListener(OnFightListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * position indexes the adapter's list, so getItem(position) returns the tapped bean.
	 */
	public interface OnFightListener{
		public void onFight(int position);
	}
}
