/*
 * Binds a list of FightRecordBean records to rows that each hold two alternative layouts: one for
 * a period still running (type 0), and one for any other type, which shows the winner, the lucky
 * code and the result time. Each getView call reuses views cached in a ViewHolder tag, resets
 * visibilities so recycled rows lose stale state, fills the layout that matches the record and
 * then reattaches click listeners that capture the row position. Clicks go to an optional
 * FightRecordAllListener as add-to, look-at-my-codes or winner-info events, each carrying the list
 * index.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.bean.FightRecordBean;
import com.cyvifen.jbd.app.util.DateTimeUtil;
import com.cyvifen.jbd.app.util.ScreenUtil;
import com.cyvifen.jbd.app.util.TextUtil;
import com.cyvifen.jbd.app.widget.circleimageview.RoundImageView;

import java.util.List;

public class FightRecordAllAdapter extends BaseAdapter {

	private Context mContext;
	private List<FightRecordBean> mRecordList;
	private DisplayImageOptions options;
	private FightRecordAllListener mListener;
	
	/**
	 * These options apply only to the winner's round avatar; the two thumbnails load with the
	 * image loader's default options.
	 */
	public FightRecordAllAdapter(Context context, List<FightRecordBean> recordList) {
		mContext = context;
		mRecordList = recordList;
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
		return mRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Inflation and every findViewById happen only for a new row; a recycled row gets its
		// holder from the tag, so each lookup runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_adapter_indiana_record, null);
			holder.ll_ing = (LinearLayout) convertView
					.findViewById(R.id.ll_indiana_ing);
			holder.ll_over = (LinearLayout) convertView
					.findViewById(R.id.ll_indiana_over);

			holder.ll_over_getter_info = (LinearLayout) convertView
					.findViewById(R.id.ll_indiana_getter_info);
			
			holder.ing_head = (ImageView) convertView
					.findViewById(R.id.iv_ing_head);
			holder.over_head = (ImageView) convertView
					.findViewById(R.id.iv_over_head);
			
			holder.tv_fight_get_name = (TextView) convertView
					.findViewById(R.id.tv_fight_get_name);
			
			holder.ing_title = (TextView) convertView
					.findViewById(R.id.tv_ing_title);
			holder.ing_total = (TextView) convertView
					.findViewById(R.id.tv_ing_total);
			holder.ing_surplus = (TextView) convertView
					.findViewById(R.id.tv_ing_surplus);
			holder.ing_addto = (TextView) convertView
					.findViewById(R.id.tv_ing_addto);
			holder.ing_thisNum = (TextView) convertView
					.findViewById(R.id.tv_ing_thisNum);
			holder.ing_lookmyNum = (TextView) convertView
					.findViewById(R.id.tv_ing_lookmyNum);
			
			holder.tv_fight_item_time = (TextView) convertView
					.findViewById(R.id.tv_fight_item_time);
			
			holder.over_title = (TextView) convertView
					.findViewById(R.id.tv_over_title);
			holder.over_total = (TextView) convertView
					.findViewById(R.id.tv_over_total);
			holder.over_thisNum = (TextView) convertView
					.findViewById(R.id.tv_over_thisJoinNum);
			holder.over_lookmyNum = (TextView) convertView
					.findViewById(R.id.tv_over_lookmyNum);
			holder.over_getter = (TextView) convertView
					.findViewById(R.id.tv_over_getter);
			holder.over_getterJoinNum = (TextView) convertView
					.findViewById(R.id.tv_over_getterJoinNum);
			holder.over_luckyNum = (TextView) convertView
					.findViewById(R.id.tv_over_luckyNum);
			holder.over_time = (TextView) convertView
					.findViewById(R.id.tv_over_time);
			
			holder.tv_fight_record_code = (TextView) convertView
					.findViewById(R.id.tv_fight_record_code);
			holder.tv_fight_record_win_code = (TextView) convertView
					.findViewById(R.id.tv_fight_record_win_code);
			
			holder.tv_fight_win_num = (TextView) convertView
					.findViewById(R.id.tv_fight_win_num);
			
			
			holder.ing_my_pb = (ProgressBar) convertView
					.findViewById(R.id.pb_ing_bar);
			
			holder.img_mark = (ImageView) convertView.findViewById(R.id.img_mark);
			holder.img_over_mark = (ImageView) convertView.findViewById(R.id.img_over_mark);
			
			holder.mImgHead = (RoundImageView) convertView.findViewById(R.id.iv_imgHead);
			
			holder.layout_room_add = (LinearLayout) convertView.findViewById(R.id.layout_room_add);
			holder.layout_room_add1 = (LinearLayout) convertView.findViewById(R.id.layout_room_add1);
			
			holder.ll_fight_record_default = (LinearLayout) convertView
					.findViewById(R.id.ll_fight_record_default);
			holder.ll_fight_record_code = (LinearLayout) convertView
					.findViewById(R.id.ll_fight_record_code);
			
			holder.ll_fight_record_default_win = (LinearLayout) convertView
					.findViewById(R.id.ll_fight_record_default_win);
			holder.ll_fight_record_code_win = (LinearLayout) convertView
					.findViewById(R.id.ll_fight_record_code_win);
			
			holder.ll_fight_default = (LinearLayout) convertView
					.findViewById(R.id.ll_fight_default);
			holder.ll_fight_time = (LinearLayout) convertView
					.findViewById(R.id.ll_fight_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The code rows are always chosen over the default ones, and both code views show the
		// record's gocode, so the same value appears in the running and the finished layout.
		if (mRecordList != null) {
			holder.ll_fight_record_default.setVisibility(View.GONE);
			holder.ll_fight_record_code.setVisibility(View.VISIBLE);
			holder.tv_fight_record_code.setText(mRecordList.get(position).getGocode());
			holder.ll_fight_record_default_win.setVisibility(View.GONE);
			holder.ll_fight_record_code_win.setVisibility(View.VISIBLE);
			
			holder.ll_fight_default.setVisibility(View.GONE);
			holder.ll_fight_time.setVisibility(View.VISIBLE);
			holder.tv_fight_record_win_code.setText(mRecordList.get(position).getGocode());
			
			// type must be a numeric string, because Integer.valueOf throws NumberFormatException
			// otherwise. The Integer result unboxes for the comparison, so only 0 selects the
			// running layout and every other number selects the finished one.
			if (Integer.valueOf(mRecordList.get(position).getType()) == 0) {
				holder.ll_ing.setVisibility(View.VISIBLE);
				holder.ll_over.setVisibility(View.GONE);

				// 设置头像大图片
				int w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext, 80))*1/4;
				// The thumbnail takes a quarter of the screen width minus an 80-unit gap converted
				// by getPixel, and its height is four fifths of that width: on a 1080 px screen
				// where the gap is 240 px, w = 840/4 = 210 and h = 168.
				int h = w * 4 / 5;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						w, h);
				params.setMargins(0, 0, 0, 0);
				holder.ing_head.setLayoutParams(params);
				ImageLoader.getInstance().displayImage(
						mRecordList.get(position).getThumb(), holder.ing_head);
				// The title reads (第N期) followed by the record title, where N is the period number
				// from getQishu.
				holder.ing_title.setText("(第"+mRecordList.get(position).getQishu()+"期)"+mRecordList.get(position).getTitle());
				
				// The bar and remaining count are set only when both counts are non-empty;
				// otherwise they are cleared, so a recycled row drops what it last showed.
				// Progress is total minus remaining, so 100 total and 30 remaining gives 70.
				if (!mRecordList.get(position).getZongrenshu().equals("") && !mRecordList.get(position).getShenyurenshu().equals("")) {
					holder.ing_my_pb.setMax(Integer.valueOf(mRecordList.get(position).getZongrenshu()));
					holder.ing_my_pb.setProgress(Integer.valueOf(mRecordList.get(position).getZongrenshu()) - Integer.valueOf(mRecordList.get(position).getShenyurenshu()));
					holder.ing_surplus.setText(mRecordList.get(position).getShenyurenshu() + "");
				} else {
					holder.ing_my_pb.setProgress(0);
					holder.ing_surplus.setText("");
				}
				
				holder.ing_total.setText("资格总数："
						+ mRecordList.get(position).getZongrenshu());
				
				// The this-time count is always "1" in both layouts rather than read from the
				// record.
				holder.ing_thisNum.setText("1");
				
			} else {
				holder.ll_over.setVisibility(View.VISIBLE);
				holder.ll_ing.setVisibility(View.GONE);
				
				// The finished layout subtracts a 30-unit gap instead of 80, so its thumbnail is
				// wider: with the gap at 90 px on a 1080 px screen, w = 990/4 = 247 and h = 197.
				int w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext, 30))*1/4;
				int h = w * 4 / 5;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						w, h);
				params.setMargins(0, 0, 0, 0);
				holder.over_head.setLayoutParams(params);
				ImageLoader.getInstance().displayImage(
						mRecordList.get(position).getThumb(), holder.over_head);
				holder.over_title.setText("(第"+mRecordList.get(position).getQishu()+"期)"+mRecordList.get(position).getTitle());
				
				holder.over_total.setText("资格总数："
						+ mRecordList.get(position).getZongrenshu());
				holder.over_thisNum.setText("1");
				
				holder.tv_fight_get_name.setText("获 奖 者");
				holder.over_getter.setText(mRecordList.get(position)
						.getUsername());
				holder.over_luckyNum
						.setText(mRecordList.get(position).getQ_user_code());
				// jiexiao_time must parse as a double; the parsed value goes through
				// TextUtil.fomat and then DateTimeUtil.getUnixLongDate to produce the displayed
				// date.
				holder.over_time.setText(DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mRecordList.get(position).getJiexiao_time()))));
				
				// Only this image uses the adapter's options, so the winner avatar falls back to
				// icon_head while loading, for an empty URI or on failure.
				ImageLoader.getInstance().displayImage(mRecordList.get(position).getImg(), holder.mImgHead, options);
				
				holder.tv_fight_win_num.setText("获奖资格号：");
				// over_time is shown as stored, with no date formatting.
				holder.tv_fight_item_time.setText(mRecordList.get(position).getOver_time());
			}

			// When jiexiao_time and the remaining count are both "0" (an empty count is not
			// zero), the two extra layouts are shown and the label reads 揭晓中.
			if (mRecordList.get(position).getJiexiao_time().equals("0") && "0".equals(mRecordList.get(position).getShenyurenshu())) {
				holder.layout_room_add.setVisibility(View.VISIBLE);
				holder.layout_room_add1.setVisibility(View.VISIBLE);
				holder.ing_addto.setText("揭晓中");
			}else {
				holder.layout_room_add.setVisibility(View.GONE);
				holder.layout_room_add1.setVisibility(View.GONE);
			}
			
			// The listener is attached on each bind and reads the list when clicked, so it checks
			// the record currently at this position.
			holder.ing_addto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Fires while the period runs: jiexiao_time is "0" and the remaining count is
					// not "0". A full period that awaits its result takes no more.
					if (mRecordList.get(position).getJiexiao_time().equals("0") && !"0".equals(mRecordList.get(position).getShenyurenshu())){
						if (mListener != null) {
							mListener.onAddTo(position);
						}
					}
					
				}
			});

			// The running and finished layouts have separate look-at-codes buttons, and both
			// report onLookMyNum with the same position.
			holder.ing_lookmyNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onLookMyNum(position);
					}
				}
			});

			holder.over_lookmyNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onLookMyNum(position);
					}
				}
			});

			// The whole winner-info block is a single click target that reports onGetterInfo.
			holder.ll_over_getter_info
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onGetterInfo(position);
							}
						}
					});
		}
		return convertView;
	}

	/**
	 * Callbacks for row actions; each receives the index of the record in the list passed to the
	 * constructor.
	 */
	public interface FightRecordAllListener {
		public void onAddTo(int position);

		public void onLookMyNum(int position);

		public void onGetterInfo(int position);
	}

	/**
	 * Only one listener is kept; passing null stops all three callbacks, because every click
	 * checks for null first.
	 */
	public void setOnFightRecordAllListener(FightRecordAllListener listener) {
		mListener = listener;
	}

	/**
	 * Caches the child views of one inflated row so rebinding skips findViewById; fields for both
	 * layouts live here because each row holds both.
	 */
	class ViewHolder {

		ImageView ing_head, over_head;
		LinearLayout ll_ing, ll_over, ll_over_getter_info;
		TextView tv_fight_get_name;
		TextView ing_title, ing_total, ing_surplus, ing_thisNum,
				tv_fight_item_time;
		TextView ing_addto, ing_lookmyNum;

		TextView over_title, over_total, over_thisNum, over_getter,
				over_getterJoinNum;
		TextView over_luckyNum, over_time, over_lookmyNum;
		
		TextView tv_fight_record_code;
		TextView tv_fight_record_win_code;
        
		TextView tv_fight_win_num;
		ProgressBar ing_my_pb;
		
		ImageView img_mark,img_over_mark;
		RoundImageView mImgHead;
		
		LinearLayout layout_room_add,layout_room_add1;
		LinearLayout ll_fight_record_default,ll_fight_record_code;
		
		LinearLayout ll_fight_record_default_win,ll_fight_record_code_win;
		LinearLayout ll_fight_default,ll_fight_time;
	}

}
