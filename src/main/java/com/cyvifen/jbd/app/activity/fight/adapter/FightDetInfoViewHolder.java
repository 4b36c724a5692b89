/*
 * Binds one detail record to the prize section of the detail list. The constructor looks up every
 * widget once and wires click handlers, and each handler forwards an integer code to the inherited
 * mListener. updateData picks which panels are visible from the record's state string, then fills
 * in the title, progress, winner and code fields. It also chooses the login and purchase blocks
 * from MyApp.uid and the record's is_buy value. Each handler checks mListener for null, because
 * the adapter only attaches the listener when it hands out the view.
 */
package com.cyvifen.jbd.app.activity.fight.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvifen.jbd.app.MyApp;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.bean.FightDetailBean;
import com.cyvifen.jbd.app.activity.newest.TimeTextView;
import com.cyvifen.jbd.app.util.DateTimeUtil;
import com.cyvifen.jbd.app.util.TextUtil;
import com.cyvifen.jbd.app.widget.circleimageview.RoundImageView;

public class FightDetInfoViewHolder extends FightViewHolder {

	private TextView shop_det_going;
	private TextView shop_det_count;
	private TextView shop_det_bask;
	private TextView shop_det_title;
	private TextView tv_tishi;
	private ProgressBar shop_det_progressbar;

	private TextView shop_det_PesNum;
	private TextView shop_det_lackNum;
	private TextView shop_det_NeedNum;
	/**
	 * Starts as an empty bean, so it is never null before the first updateData; updateData
	 * replaces it with the caller's object.
	 */
	public FightDetailBean mDetailBean = new FightDetailBean();
	private TextView shop_det_share_img;
	private RoundImageView shop_det_prize_img;
	private TextView shop_det_prize_name;
	private TextView shop_det_prize_address;
	private TextView shop_det_prize_userID;
	private TextView shop_det_prize_pesNum;
	private TextView shop_det_prize_baskTime;

	private TextView fight_detail_nojoin;

	private TextView shop_det_date;
	private LinearLayout layout_going;
	private RelativeLayout layout_baskPrize;
	private LinearLayout ll_fight_num;
	private LinearLayout layout_login_Yse_noBuy;
	private LinearLayout layout_login_Yse_yesBuy;
	private LinearLayout layout_login_No;
	private LinearLayout layout_count;
	
	private LinearLayout layout_tishi;
	private LinearLayout layout_open_count;
	private LinearLayout ll_fight_yesBuy;
	private LinearLayout layout_fight_rule;
	private TextView buyNum;// 购买个数
	private TextView prizeNum;// 夺宝号码
	private TextView countNum;// 计算结果

	private TextView countDetail;

	private LinearLayout layout_Img_Txt_det;// 图文详情
	private LinearLayout layout_before;// 往期揭晓
	private LinearLayout layout_bask;// 最新晒单
	private TimeTextView mTV;
	/**
	 * updateData hides shop_det_date while this is the empty string; any other value must be
	 * numeric text for Double.parseDouble, which it is read with as a Unix time.
	 */
	private String canyuTime = "";
	private TextView JisuanDetail;
	private TextView onMoreNumber;
	
	private TextView tv_fight_code;

		private LinearLayout layout_top1;
		private LinearLayout layout_top2;
		private LinearLayout layout_top3;

		private TextView top_type1;
		private TextView top_type2;
		private TextView top_type3;

		private RoundImageView top_head_img1;
		private RoundImageView top_head_img2;
		private RoundImageView top_head_img3;
		private TextView top_name1;
		private TextView top_name2;
		private TextView top_name3;

		private TextView top_info1;

		private TextView top_rule;

	public FightDetInfoViewHolder(View view) {
		super(view);

		shop_det_going = (TextView) view.findViewById(R.id.shop_det_going);
		shop_det_count = (TextView) view.findViewById(R.id.shop_det_count);
		shop_det_bask = (TextView) view.findViewById(R.id.shop_det_bask);
		shop_det_title = (TextView) view.findViewById(R.id.shop_det_title);
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		shop_det_progressbar = (ProgressBar) view.findViewById(R.id.shop_det_progressbar);

		shop_det_PesNum = (TextView) view.findViewById(R.id.shop_det_PesNum);
		shop_det_lackNum = (TextView) view.findViewById(R.id.shop_det_lackNum);
		shop_det_NeedNum = (TextView) view.findViewById(R.id.shop_det_NeedNum);
		shop_det_share_img = (TextView) view.findViewById(R.id.img_share);
		shop_det_prize_img = (RoundImageView) view.findViewById(R.id.shop_det_prize_img);
		shop_det_prize_name = (TextView) view.findViewById(R.id.shop_det_prize_name);
		shop_det_prize_address = (TextView) view.findViewById(R.id.shop_det_prize_address);
		shop_det_prize_userID = (TextView) view.findViewById(R.id.shop_det_prize_userID);
		shop_det_prize_pesNum = (TextView) view.findViewById(R.id.shop_det_prize_pesNum);
		shop_det_prize_baskTime = (TextView) view.findViewById(R.id.shop_det_prize_baskTime);

		fight_detail_nojoin = (TextView) view.findViewById(R.id.fight_detail_nojoin);

		shop_det_date = (TextView) view.findViewById(R.id.shop_det_date);
		layout_going = (LinearLayout) view.findViewById(R.id.layout_going);
		ll_fight_num = (LinearLayout) view.findViewById(R.id.ll_fight_num);
		layout_baskPrize = (RelativeLayout) view.findViewById(R.id.layout_baskPrize);

		layout_login_Yse_noBuy = (LinearLayout) view.findViewById(R.id.layout_login_Yse_noBuy);
		layout_login_Yse_yesBuy = (LinearLayout) view.findViewById(R.id.layout_login_Yse_yesBuy);
		layout_login_No = (LinearLayout) view.findViewById(R.id.layout_login_No);
		layout_count = (LinearLayout) view.findViewById(R.id.layout_count);
		layout_tishi = (LinearLayout) view.findViewById(R.id.layout_tishi);
		layout_open_count = (LinearLayout) view.findViewById(R.id.layout_open_count);

		ll_fight_yesBuy = (LinearLayout) view.findViewById(R.id.ll_fight_yesBuy);
		layout_fight_rule = (LinearLayout) view.findViewById(R.id.layout_fight_rule);

		buyNum = (TextView) view.findViewById(R.id.shop_det_yesBuy_buyNum);
		prizeNum = (TextView) view.findViewById(R.id.shop_det_yesBuy_prizeNum);
		countNum = (TextView) view.findViewById(R.id.shop_det_countNum);
		countDetail = (TextView) view.findViewById(R.id.shop_det_open_countDet);
		// setFlags replaces the whole flag set, which clears anti-aliasing, so the next line has
		// to turn it back on after the underline is set.
		countDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		countDetail.getPaint().setAntiAlias(true);// 抗锯齿

		layout_Img_Txt_det = (LinearLayout) view.findViewById(R.id.layout_Img_Txt_det);// 图文详情
		layout_before = (LinearLayout) view.findViewById(R.id.layout_before);// 往期揭晓
		layout_bask = (LinearLayout) view.findViewById(R.id.layout_bask);// 最新晒单
		mTV = (TimeTextView) view.findViewById(R.id.shop_det_countTime);

		JisuanDetail = (TextView) view.findViewById(R.id.shop_det_countDet);// 计算详情
		onMoreNumber = (TextView) view.findViewById(R.id.tv_more_number);
		tv_fight_code = (TextView) view.findViewById(R.id.tv_fight_code);
		
		
		// Same order as for countDetail: the underline is set first, then anti-aliasing is
		// restored.
		JisuanDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		JisuanDetail.getPaint().setAntiAlias(true);// 抗锯齿
		
	
		
		// 排行榜
				layout_top1 = (LinearLayout) view.findViewById(R.id.layout_top1);
				layout_top2 = (LinearLayout) view.findViewById(R.id.layout_top2);
				layout_top3 = (LinearLayout) view.findViewById(R.id.layout_top3);
				
				top_type1 = (TextView) view.findViewById(R.id.top_type1);
				top_type2 = (TextView) view.findViewById(R.id.top_type2);
				top_type3 = (TextView) view.findViewById(R.id.top_type3);
				
				top_head_img1 = (RoundImageView) view.findViewById(R.id.top_head_img1);
				top_head_img2 = (RoundImageView) view.findViewById(R.id.top_head_img2);
				top_head_img3 = (RoundImageView) view.findViewById(R.id.top_head_img3);
				top_name1 = (TextView) view.findViewById(R.id.top_name1);
				top_name2 = (TextView) view.findViewById(R.id.top_name2);
				top_name3 = (TextView) view.findViewById(R.id.top_name3);
				
				top_info1 = (TextView) view.findViewById(R.id.top_info1);
				
				top_rule = (TextView) view.findViewById(R.id.top_rule);
		
		
		
		// 跳转进个人中心
		layout_baskPrize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Like every handler here, it does nothing until the adapter has attached a
				// non-null listener.
				if (mListener != null) {
					mListener.onToPersonCenter();
				}
			}
		});

		onMoreNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mListener != null) {
					// This handler always passes an empty string, so the receiver gets no specific
					// number from this view.
					mListener.onMoreNumber("");
				}

			}
		});

		/* 监听事件 */
		layout_Img_Txt_det.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// onInfo codes wired here: 1 for layout_Img_Txt_det, 2 for layout_before, 6 for
				// layout_fight_rule, 3 for layout_bask, 4 for layout_login_No, and 5 for both
				// JisuanDetail and countDetail.
				if (mListener != null) {
					mListener.onInfo(1);
				}
			}
		});
		layout_before.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(2);
				}
			}
		});
		layout_fight_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(6);
				}
			}
		});
		layout_bask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(3);
				}
			}
		});
		layout_login_No.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(4);
				}
			}
		});

		JisuanDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});

		// Sends the same code 5 as JisuanDetail, so both underlined detail links lead to one
		// action.
		countDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});
		
		//top点击
		
		top_rule.setOnClickListener(new OnClickListener() {//排名规则
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// onTop codes wired here: 0 for top_rule, 1 to 3 for the three ranking rows,
					// and 4 for the share image.
					mListener.onTop(0);
				}
			}
		});
		
		layout_top1.setOnClickListener(new OnClickListener() {//top1
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(1);
				}
			}
		});
		
		layout_top2.setOnClickListener(new OnClickListener() {//top2
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(2);
				}
			}
		});
		
		layout_top3.setOnClickListener(new OnClickListener() {//top3
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(3);
				}
			}
		});
				
				
				
				
		shop_det_share_img.setOnClickListener(new OnClickListener() {// 分享
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onTop(4);
						}
					}
				});
		
		
	}

	/**
	 * Only delegates to FightViewHolder; the adapter returns this view for the info row.
	 */
	@Override
	public View getView() {
		return super.getView();
	}

	// 更新数据
	public void updateData(FightDetailBean data) {

		mDetailBean = data;
		// time, mMin and mSecond stay 0 when waittime is null or at least 3600, so the countdown
		// branch then sees time <= 0 and stops the timer.
		int time = 0;
		int mMin = 0;
		int mSecond = 0;
		if (mDetailBean.getWaittime() != null) {
			// Integer.parseInt throws NumberFormatException on non-numeric text. For example,
			// "125" gives mMin 2 and mSecond 5, while "3600" only sets the over-an-hour text and
			// leaves time at 0.
			if (Integer.parseInt(mDetailBean.getWaittime()) < 3600) {
				time = Integer.parseInt(mDetailBean.getWaittime());// 秒
				mMin = time / 60;
				mSecond = time % 60;
			} else {
				mTV.setText("时间大于1小时");
			}
		}
		// With a null type nothing below is bound; only the rule row and the login blocks further
		// down are updated.
		if (mDetailBean.getType() != null) {
			// Four exact state strings are handled. Any other value leaves the panel visibility
			// from the previous call or the layout, but the text fields below are still filled.
			if (mDetailBean.getType().equals("进行中")) {
				shop_det_going.setVisibility(View.VISIBLE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.GONE);

				layout_tishi.setVisibility(View.GONE);
				layout_going.setVisibility(View.VISIBLE);
				layout_count.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
				shop_det_NeedNum.setVisibility(View.GONE);
			} else if (mDetailBean.getType().equals("倒计时")) {
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.VISIBLE);
				shop_det_count.setText("揭晓中");
				shop_det_bask.setVisibility(View.GONE);

				layout_tishi.setVisibility(View.GONE);
				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.VISIBLE);
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
				shop_det_NeedNum.setVisibility(View.VISIBLE);

				// The timer only starts when it is not already running, so repeated refreshes do
				// not restart a countdown in progress. For waittime "125" it gets {2, 5, 10}.
				if (time <= 0) {
					mTV.setRun(false);
				} else if (!mTV.isRun()) {// 不在跑时才跑
					mTV.setRun(false);
					mTV.run();
					long[] SpecialFrom = { mMin, mSecond, 10 };
					mTV.setTimes(SpecialFrom);
				}

			} else if (mDetailBean.getType().equals("已揭晓")) {
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.VISIBLE);

				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.GONE);

				layout_tishi.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.VISIBLE);
				layout_open_count.setVisibility(View.VISIBLE);
				shop_det_NeedNum.setVisibility(View.VISIBLE);

			} else if (mDetailBean.getType().equals("故障中")) {
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.VISIBLE);
				shop_det_count.setText("故障中");
				shop_det_bask.setVisibility(View.GONE);

				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.VISIBLE);
				// The tishi text is shown only in the fault state; the other states hide
				// layout_tishi.
				tv_tishi.setText(mDetailBean.getTishi());
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
				shop_det_NeedNum.setVisibility(View.VISIBLE);

			}
			// Example: qishu "12" with title "X" shows "(第12期)X".
			shop_det_title.setText("(第" + mDetailBean.getQishu() + "期)" + mDetailBean.getTitle());
			// 进度条
			int canyu = Integer.parseInt(mDetailBean.getZongrenshu()) - Integer.parseInt(mDetailBean.getShenyurenshu());
			shop_det_PesNum.setText("资格数" + mDetailBean.getZongrenshu() + "份");
			// Gets the same text as shop_det_PesNum; only its visibility differs by state, and it
			// is hidden while the round is ongoing.
			shop_det_NeedNum.setText("资格数" + mDetailBean.getZongrenshu() + "份");

			shop_det_lackNum.setText(mDetailBean.getShenyurenshu());
			// Integer percentage of shares taken. With a total of 50 and 20 remaining, canyu is 30
			// and the progress is 3000/50 = 60. A total of "0" makes this division throw
			// ArithmeticException.
			shop_det_progressbar.setProgress((canyu * 100) / (Integer.parseInt(mDetailBean.getZongrenshu())));

			// 获得者
			ImageLoader.getInstance().displayImage(mDetailBean.getImg(), shop_det_prize_img);
			shop_det_prize_name.setText(mDetailBean.getUsername());

			// ip非空时才出现地址
			if ("".equals(mDetailBean.getIp())) {
				// Only an exact empty string hides the address; any other value, including null,
				// takes the visible branch.
				shop_det_prize_address.setVisibility(View.GONE);
			} else {
				shop_det_prize_address.setVisibility(View.VISIBLE);
				shop_det_prize_address.setText(mDetailBean.getIp());
			}

			shop_det_prize_userID.setText(mDetailBean.getQ_uid());
			shop_det_prize_pesNum.setText("1");

			// The number row is hidden on every call, whatever the state.
			ll_fight_num.setVisibility(View.GONE);

			// jiexiao_time is parsed as a double for every recognized or unrecognized state, so a
			// null or non-numeric value throws here even for rounds that are not yet revealed.
			shop_det_prize_baskTime.setText(DateTimeUtil
					.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mDetailBean.getJiexiao_time()))));
			// 计算结果
			countNum.setText(mDetailBean.getQ_user_code());

			// 自己参与时刻

			if (!canyuTime.equals("")) {
				shop_det_date.setVisibility(View.VISIBLE);
				shop_det_date.setText("(自"
						+ DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(canyuTime)))
						+ "开始)");
			} else {
				shop_det_date.setVisibility(View.GONE);
			}

			// 所有参与码
			tv_fight_code.setText(mDetailBean.getGoucode());

			// 夺宝码
			prizeNum.setText("夺宝号码：  " + mDetailBean.getQ_user_code());
		}
		
		// The rule row is made visible on every call, whether or not a type was present.
		layout_fight_rule.setVisibility(View.VISIBLE);

		// 登录判断
		if (MyApp.uid != null) {
			// 已登录
			layout_login_No.setVisibility(View.GONE);
			// Only the exact string "1" counts as bought. layout_login_Yse_yesBuy is hidden in
			// both branches, and ll_fight_yesBuy is shown for buyers instead.
			if ("1".equals(mDetailBean.getIs_buy())) {
				// 已参加
				layout_login_Yse_yesBuy.setVisibility(View.GONE);
				layout_login_Yse_noBuy.setVisibility(View.GONE);
				ll_fight_yesBuy.setVisibility(View.VISIBLE);
			} else {
				// 未参加
				ll_fight_yesBuy.setVisibility(View.GONE);
				layout_login_Yse_yesBuy.setVisibility(View.GONE);
				layout_login_Yse_noBuy.setVisibility(View.VISIBLE);
				fight_detail_nojoin.setText("您还没有抢购，赶快参加吧");
			}
		} else {
			// 未登录
			layout_login_No.setVisibility(View.VISIBLE);
			// The logged-out branch changes neither ll_fight_yesBuy nor fight_detail_nojoin.
			layout_login_Yse_yesBuy.setVisibility(View.GONE);
			layout_login_Yse_noBuy.setVisibility(View.GONE);

		}
	}

}
