/*
 * Holds a row containing an AutoListView of participants, backed by a FightDetailsPersonAdapter
 * built over the given list. Row taps from that adapter are forwarded by position to the shared
 * details listener, and updateData swaps the list in both this holder and the adapter.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.view.View;

import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.shop.bean.JoinBean;
import com.cyvifen.jbd.app.widget.autolistview.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class FightPersonViewHolder extends FightViewHolder {
	private AutoListView listView;
	private List<JoinBean> mData = new ArrayList<JoinBean>();
	private FightDetailsPersonAdapter mAdapter;
	
	
	public FightPersonViewHolder(View v,
			List<JoinBean> data) {
		super(v);
		mData = data;
		mAdapter = new FightDetailsPersonAdapter(mContext, mData);
		listView = (AutoListView) v.findViewById(R.id.xlistview);
		listView.setAdapter(mAdapter);
		// mListener is read when a row is tapped, so setOnFightDetailsListener may be called after
		// construction.
		mAdapter.setOnShopDetPersonListener(new FightDetailsPersonAdapter.OnShopDetPersonListener() {
			
			@Override
			public void onPerson(int position) {
				if (mListener!=null) {
					mListener.onPerson(position);
				}
			}
		});
	}
	
	@Override
	public View getView() {
		return super.getView();
	}
	
	public void updateData(List<JoinBean> mlist){
		mData = mlist;
		mAdapter.updata(mData);
	}

}
