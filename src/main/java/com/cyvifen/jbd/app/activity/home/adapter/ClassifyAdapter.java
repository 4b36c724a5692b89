/*
 * Grid adapter that shows each category's name and icon from a list it does not copy. updata swaps
 * in a new list and redraws.
 */
package com.cyvifen.jbd.app.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.home.bean.ClassifyBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 分类宫格：图标与名称 */
public class ClassifyAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassifyBean> mData;

    public ClassifyAdapter(Context context, List<ClassifyBean> data) {
        mContext = context;
        mData = data;
    }

    public void updata(List<ClassifyBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null before the grid first asks for its count.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updata.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, then reused through convertView, so every bind must set
            // both the name and the image again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_classify_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_classify_name)).setText(mData.get(position).getName());
        ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), (ImageView) convertView.findViewById(R.id.img_classify));
        return convertView;
    }
}
