/*
 * Shows one countdown row with the time left from serverTime to countTime as minutes, seconds and
 * hundredths. setServerTime stores the current time and calls notifyDataSetChanged, so the row is
 * rebound and getView recomputes the text from both values.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvifen.jbd.app.R;

public class FightCountAdapter extends BaseAdapter {

	private Context mContext;

	public FightCountAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Uses the same hundredths unit that getView converts countTime into; it stays 0 until
	 * setServerTime is called.
	 */
	private int serverTime = 0;

	public void setServerTime(int time) {
		this.serverTime = time;
		notifyDataSetChanged();
	}

	/**
	 * mins, mm and ms keep the last formatted parts with their separators; each render under an
	 * hour resets mins and rewrites mm and ms.
	 */
	private String countTime;
	String mins = "00";
	String mm = "00";
	String ms = "00";

	public FightCountAdapter(Context context, String countTime) {
		this.mContext = context;
		this.countTime = countTime;
	}

	@Override
	public int getCount() {
		return 1;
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

		// A new row is inflated on every call, ignoring convertView.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_shop_details_count, null);

		// countTime must be whole seconds as an integer string. The one-argument constructor
		// leaves it null: with no end time known yet, the row asks the user to wait.
		TextView shop_det_countTime = (TextView) convertView
				.findViewById(R.id.shop_det_countTime);
		// 剩余时间，单位为百分之一秒
		int endtimes = countTime == null ? -1 : Integer.parseInt(countTime) * 100 - serverTime;
		// An endtimes of exactly 0 passes this check and shows 00:00:00.
		if (endtimes < 0) {
			shop_det_countTime.setText("请稍后...");
		}else{
			if (endtimes < (60 * 60 * 100)) { // 最多只显示1小时内的时间
				StringBuffer sb = new StringBuffer();
				int nd = 24 * 60 * 60 * 100;
				int nh = 60 * 60 * 100;
				int nm = 60 * 100;
				int ns = 100;
				// Below one hour, day is always 0, so the 24*day terms add nothing.
				long day = endtimes / nd;
				long hour = (endtimes % nd) / nh + 24 * day;
				long min = ((endtimes % nd) % nh) / nm + 24 * day * 60;
				long sec = (((endtimes % nd) % nh) % nm) / ns;
				long millisec = ((((endtimes % nd) % nh) % nm) % ns);
				mins = "00:";
				// Minutes are written only when at least one remains; otherwise mins keeps "00:".
				if (day > 0 || (hour - 24 * day) > 0 || (min - 24 * day * 60) > 0) {
					if ((min - 24 * day * 60) > 9) {
						sb.append((min - 24 * day * 60));
						mins = (min - 24 * day * 60) + ":";
					} else {
						sb.append("0" + (min - 24 * day * 60));
						mins = "0" + (min - 24 * day * 60) + ":";
						sb.append(":");
					}
				}
				if (sec > 9) {
					sb.append(sec);

					mm = sec + ":";
				} else {
					sb.append("0" + sec);

					mm = "0" + sec + ":";
				}

				sb.append(":");

				if (millisec > 9) {
					sb.append(millisec);

					ms = millisec + "";
				} else {
					sb.append("0" + millisec);

					ms = "0" + millisec;
				}

				// For example, countTime "10" and serverTime 250 give endtimes 750, which shows
				// 00:07:50, and endtimes 6550 shows 01:05:50.
				shop_det_countTime.setText(mins + mm + ms);

			} else {
				shop_det_countTime.setText("时间大于一小时");
			}
		}

		return convertView;
	}

}
