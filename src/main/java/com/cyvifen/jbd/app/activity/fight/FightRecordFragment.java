/*
 * Shows the user's full record list page by page in an XListView. onResume and pull-to-refresh
 * reset the page to 1, while load-more keeps the current page. Every path goes through
 * LoadFightJoinList, whose callback merges the parsed rows into mRecordList, the list the adapter
 * draws from. The page counter advances only on success, and the server's count decides whether
 * more pages may be pulled. The count is also written to the host FightRecordActivity, so this
 * fragment must be attached to that activity or the cast fails.
 */
package com.cyvifen.jbd.app.activity.fight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.adapter.FightRecordAllAdapter;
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

/** 夺宝记录全部 */
public class FightRecordFragment extends BaseFragment{

	private XListView xlistview;
	/**
	 * The adapter holds this same list object, so clearing or appending here and then calling
	 * notifyDataSetChanged is how the rows change; both click handlers read from it too.
	 */
	private List<FightRecordBean> mRecordList;
	private FightRecordAllAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
    private int weizhi;
    /**
     * Set to 1 when a load starts from onResume or refresh and to 2 from load more; it is passed
     * to onComplete when the answer arrives.
     */
    private int state;
    private int pgnm = 1;
    private String type = "1";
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
		// Before any data arrives the footer is hidden and pull-up loading is on; the first
		// answer's count then sets both.
		xlistview.BottomVisible(false);
        xlistview.setPullLoadEnable(true);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the fragment starts again from page 1, so the answer replaces the list
		// instead of appending to it.
		pgnm = 1;
		state = 1;
		initDatas();
	}
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		xlistview = (XListView) findViewById(R.id.xlistview);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		mRecordList = new ArrayList<FightRecordBean>();
		mAdapter = new FightRecordAllAdapter(mContext, mRecordList);
		xlistview.setAdapter(mAdapter);
		mAdapter.setOnFightRecordAllListener(new FightRecordAllAdapter.FightRecordAllListener() {

			@Override
			public void onLookMyNum(int position) {

			}

			@Override
			public void onGetterInfo(int position) {
				Intent intent = AppIntent.getUserCenterActivity(mContext);
				// Uses the adapter position as given, with no offset, unlike the row click below.
				intent.putExtra("USER_ID", mRecordList.get(position).getQ_uid());
				startActivity(intent);
			}

			@Override
			public void onAddTo(int position) {
				
			}
		});
		
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = AppIntent.getFightDetailActivity(mContext);
			    // The XListView's row positions run one ahead of the data, so row position 1 reads
			    // mRecordList index 0.
			    intent.putExtra("SHOP_ID", mRecordList.get(position-1).getShopid());
				startActivity(intent);
			}

		});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
            	state = 1;
				pgnm = 1;
				LoadFightJoinList();
				isCheckWinning();
            }
			@Override
			public void onLoadMore() {
				// pgnm is left unchanged here because the last successful answer already set it to
				// the next page.
				state = 2;
				LoadFightJoinList();	
			}
        });
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		LoadFightJoinList();
	}

	/** 商品是否中奖数据 */
	private void isCheckWinning() {
		
	}
	
	
	/**
	 * 获取夺宝记录列表
	 */
	public void LoadFightJoinList() {
		// Keeps a snapshot of the page being asked for. Example: pgnm 3 sends page 3, and on
		// success the rows are appended and pgnm becomes 4; page 1 clears the list first.
		final int page = pgnm;
		// The first argument "0" is the only request value that differs from the win fragment,
		// which passes "1".
		AsyncHttpClientUtil.getInstance(mContext).LoadFightJoinList("0", pgnm,new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				System.out.println("-----抢购记录"+ result);
				try {
					JSONObject json = new JSONObject(result);
					 int code = json.getInt("code");
					 if (code == 200) {
						 String data = json.getString("data");
						 Type type = new TypeToken<List<FightRecordBean>>(){}.getType();
						 List<FightRecordBean> temp = new Gson().fromJson(new JSONObject(data).getString("list"), type);
						 if(page==1){
								 mRecordList.clear();
								 }
						 mRecordList.addAll(temp);
						 mAdapter.notifyDataSetChanged();//列表适配器加载数据
						 xlistview.setxListViewItemNum(mRecordList.size());
						 // The page advances only after a code 200 response, so a failed load-more
						 // asks for the same page again. The answer's own page counts, not pgnm,
						 // which a refresh may have reset meanwhile.
						 pgnm = page + 1;
						 // A missing count throws JSONException, which skips the label and footer
						 // update and goes straight to finally.
						 if(!(json.getString("count") == null||json.getString("count").equals(""))){
							 String count = json.getString("count");
							 ((FightRecordActivity) mContext).all_number.setText("(" + count + ")");
							// Example: count "25" with 20 rows keeps pull-up loading on; at 25
							// rows the footer shows and loading stops.
							if(mRecordList.size()<Integer.valueOf(count)){
								xlistview.setPullLoadEnable(true);
								xlistview.BottomVisible(false);
							}else{
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);//隐藏底部上拉加载更多
							}
						 }
					}else if (code == 302) {
						// Code 302 calls loginAgain and leaves the list untouched.
						loginAgain();
					}else{
						// Any other code keeps the existing rows and shows the footer; with no
						// rows it fills the empty texts and shows the empty view instead.
						if(mRecordList.size()>0){
							xlistview.BottomVisible(true);
						}else{
							empty_txt1.setText("还没有抢购记录哦");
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
