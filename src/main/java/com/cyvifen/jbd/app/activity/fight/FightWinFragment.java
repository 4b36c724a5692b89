/*
 * Shows the user's winning records page by page along the same load path as the full record list,
 * but it asks with "1" and updates ing_number on the host FightRecordActivity. onActivityCreated
 * builds the views and shows the loading dialog, then initDatas wires the listeners. onResume
 * resets to page 1 and loads. LoadFightJoinList merges each successful page into mRecordList and
 * advances the page only then. A row click picks the next screen from the record's status.
 */
package com.cyvifen.jbd.app.activity.fight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.adapter.FightWinRecordAdapter;
import com.cyvifen.jbd.app.activity.fight.bean.FightRecordBean;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.fragment.BaseFragment;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.util.AnimationUtil;
import com.cyvifen.jbd.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 夺宝记录中奖 */
public class FightWinFragment extends BaseFragment {

	private XListView xlistview;
	private LoadingDialog mLoadingDlg;
	/**
	 * The adapter holds this same list object, so changes made here followed by
	 * notifyDataSetChanged redraw the rows.
	 */
	private List<FightRecordBean> mRecordList;
	private FightWinRecordAdapter mWinAdapter;
	/**
	 * Stays 0 until the first resume, then is 1 for resume or refresh and 2 for load more; it is
	 * passed to onComplete with each answer.
	 */
	private int state;
	/** 页码 */
	private int pgnm = 1;
	
	private TextView empty_txt1;
	private TextView empty_txt2;
	private View emptyview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_indiana_record_all, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// This is the only place in this file that shows the dialog, so it covers the first load
		// from onResume but not later refreshes.
		mLoadingDlg.show();
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mRecordList = new ArrayList<FightRecordBean>();
		xlistview.setDividerHeight(0);
		mWinAdapter = new FightWinRecordAdapter(mRecordList,mContext);
		xlistview.setAdapter(mWinAdapter);
		state = 0;
		xlistview.setPullLoadEnable(true);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resetting the page here means every resume reloads page 1 and replaces the list.
		pgnm = 1;
		state = 1;
		LoadFightJoinList();
	}
	@Override
	protected void initDatas() {
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				pgnm = 1;
				state = 1;
				//获取最新的数据
				LoadFightJoinList();
			}

			@Override
			public void onLoadMore() {
				// pgnm is left unchanged because the last successful answer already moved it to
				// the next page.
				state = 2;
				LoadFightJoinList();
			}
		});
		
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // Row positions run one ahead of the data, so position 1 reads index 0.
			    FightRecordBean bean = 	mRecordList.get(position - 1);
			    Intent intent;
			    // Status "1" opens the recharge screen with the record id. Status "3" only shows a
			    // toast and returns before startActivity. Any other status opens the winning
			    // detail with the shop id and record id.
			    if ("1".equals(bean.getStatus())) {
			    	//夺宝支付页面
					intent = AppIntent
							.getFightRechargeActivity(mContext);
					intent.putExtra("ID", mRecordList
							.get(position - 1).getId());
					intent.putExtra("TYPE", "1");
				}else if ("3".equals(bean.getStatus())) {
					Toast.makeText(mContext, "此商品已过期", Toast.LENGTH_SHORT).show();
					return;
				}else{
					intent = AppIntent
					.getWinningDetailActivity(mContext);
			        intent.putExtra("SHOP_ID", bean.getShopid());
					intent.putExtra("ID", bean.getId());
					intent.putExtra("TYPE", "1");
				}
				startActivity(intent);
			}

		});

	}
	
	
	
	
	/**
	 * 获取夺宝记录列表
	 */
	public void LoadFightJoinList() {
		// Keeps a snapshot of the requested page: page 1 clears the list before adding, and later
		// pages append. Example: pgnm 2 asks for page 2 and moves pgnm to 3 on success.
		final int page = pgnm;
		AsyncHttpClientUtil.getInstance(mContext).LoadFightJoinList("1", pgnm,new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				System.out.println("-----中奖抢购"+ result);
				try {
					JSONObject json = new JSONObject(result);
					 int code = json.getInt("code");
					 if (code == 200) {
						 String data = json.getString("data");
						 Type type = new TypeToken<List<FightRecordBean>>() {}.getType();
						 List<FightRecordBean> temp = new Gson().fromJson(new JSONObject(data).getString("list"), type);
						 if(page==1){
							 mRecordList.clear();
						 }
						 mRecordList.addAll(temp);
						 mWinAdapter.notifyDataSetChanged();//列表适配器加载数据
						 xlistview.setxListViewItemNum(mRecordList.size());
						 // The page advances only after a code 200 response, so a failed load-more
						 // asks for the same page again. The answer's own page counts, not pgnm,
						 // which a refresh may have reset meanwhile.
						 pgnm = page + 1;
						 // A missing count throws JSONException and jumps to finally, skipping the
						 // count label and the footer update.
						 if(!(json.getString("count") == null||json.getString("count").equals(""))){
						 String count = json.getString("count");
						 ((FightRecordActivity) mContext).ing_number.setText("(" + count + ")");
						// Example: count "12" with 10 rows keeps pull-up loading on; at 12 rows
						// the footer shows and loading turns off.
						if(mRecordList.size()<Integer.valueOf(count)){
							xlistview.setPullLoadEnable(true);
							xlistview.BottomVisible(false);
						}else{
							xlistview.BottomVisible(true);
							xlistview.setPullLoadEnable(false);//隐藏底部上拉加载更多
						}
					}
					}else if (code == 302) {
						// Code 302 calls loginAgain and leaves the list as it is.
						loginAgain();
					}else{
						// Other codes keep the existing rows with the footer shown; when there are
						// none, the empty texts are filled and the empty view is shown.
						if(mRecordList.size()>0){
							xlistview.BottomVisible(true);
						}else{
							empty_txt1.setText("还没有获奖记录哦");
							empty_txt2.setText("不如先去夺宝试试看");
							// 空提示布局
							AnimationUtil.toggleEmptyView(emptyview, true);
							doguess(getView());
							goShopping(getView());
							xlistview.BottomVisible(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					onComplete(xlistview, state);
					// This runs after every answer, a malformed one too, so the empty view ends up
					// shown exactly when the list has no rows.
					AnimationUtil.toggleEmptyView(emptyview, mRecordList.isEmpty());
				}
			}
		});
	}

}
