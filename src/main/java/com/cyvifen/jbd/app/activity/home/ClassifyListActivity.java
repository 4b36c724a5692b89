/*
 * Lists the products of one category in a paged pull-to-refresh list and lets the user add them to
 * the cart. onCreate reads the title, category id and type from the intent, builds the views,
 * clears the list and requests page pgnm. Each successful response appends its page to mData,
 * shows the total count in the title, and turns loading more on or off by comparing the loaded
 * size with that count. Refresh resets pgnm to 1 and clears the list, while load-more asks for the
 * next page. The cart badge is re-read from shared preferences on resume and after each add.
 */
package com.cyvifen.jbd.app.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.home.adapter.ClassifyListAdapter;
import com.cyvifen.jbd.app.bean.HomeShopBean;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.util.AddCartAnimationUtil;
import com.cyvifen.jbd.app.util.AnimationUtil;
import com.cyvifen.jbd.app.util.OurSystem;
import com.cyvifen.jbd.app.util.SharedPreferencesUtil;
import com.cyvifen.jbd.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页分类列表
 */
public class ClassifyListActivity extends  BaseActivity{
    public static final String CLASSIFY_CATE_ID = "CLASSIFY_CATE_ID";
    public static final String CLASSIFY_TITLE = "CLASSIFY_TITLE";
    public static final String CLASSIFY_CATE_TYPE = "CLASSIFY_CATE_TYPE";
    private RelativeLayout Nav_car;
    private TextView Nav_car_num;
    private TextView Nav_car_icon;
    
    private LoadingDialog mLoadingDlg;
    private XListView xlistview;
    private List<HomeShopBean> mData;
    private ClassifyListAdapter mAdapter;
    private String title;

    private int state; // 0 正常模式，1 下拉刷新，2 上拉加载更多
    private String cateID="";
    private String typeString="1";
    /**
     * Next page to request. It starts at 1, goes up by one only after a page arrives with code
     * 200, and is reset to 1 by refresh.
     */
    private int pgnm =1;
    private LinearLayout Nav_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
        title = getIntent().getStringExtra(CLASSIFY_TITLE);
        cateID = getIntent().getStringExtra(CLASSIFY_CATE_ID);
        // Replaces the "1" default with whatever type the calling screen put in the intent.
        typeString = getIntent().getStringExtra(CLASSIFY_CATE_TYPE);
        initNavCar(title);
        // initViews must come before firstLoad and initDatas, because they use mData, mAdapter and
        // xlistview, which are created there.
        initViews();
        firstLoad();
        initDatas();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The badge is re-read on every resume, so a count changed on another screen shows up on
        // return.
        updataCar();
    }

    
    private void firstLoad() {
        state = 0;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        xlistview.fisrtRefresh();
    }
    
    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        
        mData = new ArrayList<HomeShopBean>();
        xlistview =(XListView)findViewById(R.id.xlistview);
        
        Nav_car = (RelativeLayout)findViewById(R.id.Nav_car);
        Nav_car_num = (TextView)findViewById(R.id.Nav_car_num);
        Nav_car_icon = (TextView)findViewById(R.id.tv_car);
        
        mAdapter = new ClassifyListAdapter(mContext, mData);
        xlistview.setAdapter(mAdapter);
        
        mAdapter.setOnClassifyListListener(new ClassifyListAdapter.OnClassifyListListener() {
            @Override
            public void onAddList(Drawable drawable, int position, int[] startLoca) {
                AddCartAnimationUtil.doAnim(mContext, drawable, startLoca, Nav_car, ClassifyListActivity.this);
                // The values stored with the product id depend on Xiangou: "1" stores zongrenshu
                // twice, "2" stores xg_number and yunjiage, and any other value stores minNumber
                // and yunjiage.
                if (mData.get(position).getXiangou().equals("1")) {
                    SharedPreferencesUtil.writeCar(mContext,mData.get(position).getId(), mData.get(position).getZongrenshu() , mData.get(position).getZongrenshu());
                }else if(mData.get(position).getXiangou().equals("2")){
                    SharedPreferencesUtil.writeCar(mContext,mData.get(position).getId(), mData.get(position).getXg_number() , mData.get(position).getYunjiage());
                }else{
                    SharedPreferencesUtil.writeCar(mContext,mData.get(position).getId(), mData.get(position).getMinNumber() , mData.get(position).getYunjiage());
                }
                // Refreshes the badge after the write so that it reflects the new CAR_NUM.
                updataCar();
            }
        });
        Nav_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavCar();
            }
        });
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list header
                Intent intent = AppIntent.getShopDetailsActivity(mContext);
                intent.putExtra("SHOP_ID", mData.get(position-1).getId());
                // The two checks run in order, so a product with yunjiage "10" and xiangou "1"
                // gets SHOP_TYPE "2". A product matching neither gets no SHOP_TYPE extra.
                if (mData.get(position-1).getYunjiage().equals("10")) {
                    intent.putExtra("SHOP_TYPE", "1");
                }
                if (mData.get(position-1).getXiangou().equals("1")) {
                    intent.putExtra("SHOP_TYPE", "2");
                }
                startActivity(intent);
            }
        });
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            
            @Override
            public void onRefresh() {
                // The list is cleared and pgnm reset before the request, so the response's page 1
                // is appended to an empty list.
                state = 1;
                pgnm =1;
                mData.clear();
                initDatas();
                mAdapter.notifyDataSetChanged();
            }
            
            @Override
            public void onLoadMore() {
                // pgnm is left as is here; it already points at the page after the last one
                // loaded.
                state=2;
                initDatas();
            }
        });
    }
    
    @Override
    protected void initDatas() {
        loadData();
    }
    
    private void loadData(){
        AsyncHttpClientUtil.getInstance(mContext).loadClassifyList(cateID, pgnm, typeString, new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    OurSystem.out("-----------商品分类数据:"+s);
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code==200) {
                        String data = jsonObject.getString("data");
                        Type listType = new TypeToken<List<HomeShopBean>>(){  
                        }.getType();
                        List<HomeShopBean> temp = new Gson().fromJson(data, listType);
                        // Pages accumulate in mData, so after two pages mData holds both, in
                        // request order.
                        mData.addAll(temp);
                        // The title is rebuilt from the original title on each page, for example
                        // "Phones(25)" when the response count is "25".
                        initNavCar(title+"("+jsonObject.getString("count")+")");
                        
                        if(jsonObject.getString("count")!=null&&!jsonObject.getString("count").equals("")){
                            String countString = jsonObject.getString("count");
                            // With a count of "25", 20 loaded items keep loading more enabled.
                            // Once 25 are loaded, the bottom view is shown and loading more is
                            // turned off.
                            if (mData.size()<Integer.valueOf(countString)) {
                                xlistview.setPullLoadEnable(true);
                            }else{
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                        
                        AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
                        mAdapter.updata(mData);
                        xlistview.setxListViewItemNum(mData.size());
                        pgnm++;
                    }else if(code == 302){
                        // Code 302 sends the user to log in again; the list and pgnm are left
                        // unchanged.
                        loginAgain();
                    } else {
                        // For other codes, items already shown stay and only the bottom view
                        // appears. With nothing loaded, the server's msg is shown in the empty
                        // view along with the goShopping and doguess content.
                        if (mData.size()>0) {
                            xlistview.BottomVisible(true);
                        }else{
                            TextView empty_txt1 = (TextView)findViewById(R.id.view_empty_txt_1);
                            empty_txt1.setText(msg);
                            AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
                            goShopping();
                            doguess();
                            xlistview.BottomVisible(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally{
                    // Runs after every response, parsed or not, passing the state set by the
                    // action that started the request.
                    onComplete(xlistview, state);
                }

            }
            
            @Override
            public void onFail(int code, String s) {
                super.onFail(code, s);
                // A failed request also reaches onComplete, so every request started here ends
                // with a call to it on either path.
                onComplete(xlistview, state);
            }
        });
    }
    
    private void updataCar() {
        // CAR_NUM defaults to 0 when absent, which hides the badge; any positive value is shown as
        // the badge text.
        if(SharedPreferencesUtil.readInt(mContext,"CAR_NUM",0)>0){
            Nav_car_num.setVisibility(View.VISIBLE);
            Nav_car_num.setText(SharedPreferencesUtil.readInt(mContext,"CAR_NUM",0)+"");
        }else{
            Nav_car_num.setVisibility(View.GONE);
        }
    }
}
