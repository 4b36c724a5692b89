/*
 * Backs a list of payment methods, showing each bean's name and a filled or hollow dot taken from
 * its choose flag. The adapter holds the caller's list by reference and never changes the flags
 * itself. To move the mark, callers set choose on the beans and then call updata with the same
 * list or a new one to redraw.
 */
package com.cyvifen.jbd.app.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.user.bean.RechangeBean;

import java.util.List;

/** 支付方式列表，选中的一行打勾 */
public class RechargeAdapter extends BaseAdapter {

    private Context mContext;
    private List<RechangeBean> mData;

    /**
     * data must not be null, because getCount calls size() on it directly.
     */
    public RechargeAdapter(Context context, List<RechangeBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Swaps the held list and notifies, so getCount and getView read the new data on the next
     * layout.
     */
    public void updata(List<RechangeBean> data) {
        mData = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge_item, null);
        }
        RechangeBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_recharge_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_recharge_choose)).setText(bean.isChoose() ? "●" : "○");
        return convertView;
    }
}
