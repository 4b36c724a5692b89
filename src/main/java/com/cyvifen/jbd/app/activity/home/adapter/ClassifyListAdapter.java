/*
 * List adapter for the products in a category. Each row shows the image, the title, the total and
 * remaining counts, and an add-to-cart button. Tapping the button passes the row's image drawable,
 * its position and the image's window position to the registered listener. Without a listener the
 * tap does nothing.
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
import com.cyvifen.jbd.app.bean.HomeShopBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 分类商品列表：图、标题、总需、剩余和加入购物车 */
public class ClassifyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeShopBean> mData;
    /**
     * Optional and set with setOnClassifyListListener; while it is null, add-to-cart taps are
     * ignored.
     */
    private OnClassifyListListener mListener;

    public interface OnClassifyListListener {
        /** 加入购物车：商品图、数据下标、商品图在窗口中的起点 */
        void onAddList(android.graphics.drawable.Drawable drawable, int position, int[] startLoca);
    }

    public ClassifyListAdapter(Context context, List<HomeShopBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnClassifyListListener(OnClassifyListListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list reference, not its contents, then redraws every row.
     */
    public void updata(List<HomeShopBean> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_classify_list_item, null);
        }
        HomeShopBean bean = mData.get(position);
        final ImageView img = (ImageView) convertView.findViewById(R.id.img_shop);
        ImageLoader.getInstance().displayImage(bean.getThumb(), img);
        ((TextView) convertView.findViewById(R.id.tv_shop_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_shop_total)).setText("总需" + bean.getZongrenshu() + "人次");
        ((TextView) convertView.findViewById(R.id.tv_shop_surplus)).setText("剩余" + bean.getShenyurenshu());
        // A new listener is set on every bind, so a reused row reports the position it shows now,
        // not the one it was first built for.
        convertView.findViewById(R.id.tv_add_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    int[] start = new int[2];
                    // Fills start with the image's x and y in window coordinates at the moment of
                    // the tap, so the current scroll position is reflected.
                    img.getLocationInWindow(start);
                    mListener.onAddList(img.getDrawable(), position, start);
                }
            }
        });
        return convertView;
    }
}
