/*
 * Binds a list of FightRecordBean records to list rows, one item_fight_win_record layout per row.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills the text
 * fields from the record at that position. It also sizes the thumbnail to a quarter of the usable
 * screen width and loads it through the shared ImageLoader. The record's status string picks the
 * sign label, its colour, a status icon and the row background. updata swaps in a new list and
 * asks the list view to redraw.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.bean.FightRecordBean;
import com.cyvifen.jbd.app.util.DateTimeUtil;
import com.cyvifen.jbd.app.util.ScreenUtil;
import com.cyvifen.jbd.app.util.TextUtil;

import java.util.List;

public class FightWinRecordAdapter extends BaseAdapter{

    
    private Context mContext;
    /**
     * Rows are read from this list by index on every call; updata replaces the reference rather
     * than copying into it.
     */
    private List<FightRecordBean> mData;
    
    
    private onWinningRecordListener mListener;
    
 
    public FightWinRecordAdapter(List<FightRecordBean> mData, Context mContext) {
        super();
        this.mData = mData;
        this.mContext = mContext;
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
        // The row id is just the position, so ids do not follow a record when updata changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once into a ViewHolder. Otherwise the holder already stored on
        // the recycled row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout_width and layout_height attributes are
            // not turned into layout params here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fight_win_record, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.totalNum = (TextView) convertView.findViewById(R.id.tv_total_num);
            holder.luckyNum = (TextView) convertView.findViewById(R.id.tv_lucky_num);
            holder.thisNum = (TextView) convertView.findViewById(R.id.tv_this_num);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.stage = (TextView) convertView.findViewById(R.id.tv_stage);
            holder.layout_sign = (LinearLayout) convertView.findViewById(R.id.layout_sign);
            holder.item_ll_win = (LinearLayout) convertView.findViewById(R.id.item_ll_win);
            holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            holder.img_mark = (ImageView) convertView.findViewById(R.id.img_mark);
            holder.item_fight_win_status = (ImageView) convertView.findViewById(R.id.item_fight_win_status);
            // Storing the holder on the tag is what lets the else branch skip the findViewById
            // calls for recycled rows.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        
        if (mData!=null) {
            // Each field is rewritten on every call because a recycled row still shows the values
            // of the record it last held.
            holder.title.setText(mData.get(position).getTitle());
            holder.totalNum.setText("资格总数：" + mData.get(position).getZongrenshu());
            holder.luckyNum.setText(mData.get(position).getQ_user_code());
            holder.stage.setText("抢购期数：" + mData.get(position).getQishu());
            holder.thisNum.setText(mData.get(position).getOver_time());
            // An empty reveal time clears the field. Otherwise the string is parsed as a double,
            // passed through TextUtil.fomat and turned into display text by
            // DateTimeUtil.getUnixLongDate.
            if (!mData.get(position).getJiexiao_time().equals("")){
                holder.time.setText("揭晓时间："+
                        DateTimeUtil.getUnixLongDate(
                                TextUtil.fomat(Double.parseDouble(mData.get(position).getJiexiao_time()))));
            }else{
                holder.time.setText("");
            }
            
            
            int margin_num = 20;
            int margin_lpad = ScreenUtil.getPixel(mContext, 60);
            int screenWidth = ScreenUtil.getScreenWidth(mContext);
            // With a screen width of 1080 and getPixel returning 180, i = (1080 - 180) * 1 / 4 =
            // 225, giving a 225 by 225 image.
            int i = (screenWidth - margin_lpad) * 1 / 4;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(i, i);
            // These 20-pixel side margins are raw pixels and are not passed through getPixel.
            lp.setMargins(margin_num, 0, margin_num, 0);
            holder.image.setLayoutParams(lp);
            ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), holder.image);
            // Any non-null status shows the sign row on a white background. Only status "3"
            // changes the background afterwards. A null status hides the sign row.
            if (mData.get(position).getStatus()!=null) {
                
                holder.item_ll_win.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layout_sign.setVisibility(View.VISIBLE);
                
                // Status "4" is the only case with its own text colour, #7DA21E.
                if (mData.get(position).getStatus().equals("4")) {
                    holder.tv_sign.setText("已签收");
                    holder.tv_sign.setTextColor(Color.parseColor("#7DA21E"));
                    holder.item_fight_win_status.setBackgroundResource(R.drawable.icon_status4);
                }else{
                    
                    // All other non-null statuses share #555555, set before the specific checks
                    // below.
                    holder.tv_sign.setTextColor(Color.parseColor("#555555"));
                    
                    // Status "3" also switches the row background to #F9F9F9, overriding the white
                    // set at the top of this branch.
                    if (mData.get(position).getStatus().equals("3")) {
                        holder.tv_sign.setText("已过期");
                        holder.item_fight_win_status.setBackgroundResource(R.drawable.icon_status3);
                        holder.item_ll_win.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    }
                    if (mData.get(position).getStatus().equals("2")) {
                        holder.tv_sign.setText("未签收");
                        holder.item_fight_win_status.setBackgroundResource(R.drawable.icon_status2);
                    }
                    if (mData.get(position).getStatus().equals("1")) {
                        holder.tv_sign.setText("未支付");
                        holder.item_fight_win_status.setBackgroundResource(R.drawable.icon_status1);
                    }
                }
            } else {
                holder.item_ll_win.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.layout_sign.setVisibility(View.GONE);
            }
        }
        
        return convertView;
    }
    /**
     * From here on getCount and getView read the new list; notifyDataSetChanged makes the list
     * view rebuild its visible rows.
     */
    public void updata(List<FightRecordBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }
    
    public void setOnonWinningRecordListener(onWinningRecordListener listener) {
        this.mListener = listener;
    }
    
    public interface onWinningRecordListener{
        void onLookMyNum(int position);
    }
    
    /**
     * Caches each row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView title;
        TextView totalNum;
        TextView luckyNum;
        TextView thisNum;
        TextView time;
        TextView stage;
        LinearLayout layout_sign;
        LinearLayout item_ll_win;
        TextView tv_sign;
        ImageView img_mark;
        ImageView image;
        ImageView item_fight_win_status;           
    };
    
}
