/*
 * Shows the category screen: a search bar and a grid of categories fetched once from the server.
 * initViews creates the loading dialog, an empty list and an adapter that shares that list, and
 * initDatas then starts the request. The response callback parses the categories with Gson,
 * appends them to the shared list and refreshes the adapter. Tapping a category opens either the
 * login screen or the category list screen, passing its name, id and a type of "3" or "1".
 */
package com.cyvifen.jbd.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.MyApp;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.home.adapter.ClassifyAdapter;
import com.cyvifen.jbd.app.activity.home.bean.ClassifyBean;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.util.OurSystem;
import com.cyvifen.jbd.app.widget.autogridview.AutoGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  进入首页底部菜单分类页面
 */
public class ClassifyActivity extends BaseActivity{
    private List<ClassifyBean> mData;
    private ClassifyAdapter mAdaoter;
    private LinearLayout layout_search;
    
    private LoadingDialog mLoadingDlg;
    private AutoGridView xlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        initNav("分类");
        // initViews must run before initDatas, because the response callback writes into mData and
        // mAdaoter, which are created there.
        initViews();
        initDatas();
    }
    
    
    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        // The dialog is shown before the request starts and is handed to the DefaultAsyncCallback
        // in loadData.
        mLoadingDlg.show();
        
        mData = new ArrayList<ClassifyBean>();
        layout_search = (LinearLayout)findViewById(R.id.layout_search);
        xlistview = (AutoGridView)findViewById(R.id.xlistview);
        // The adapter gets the same list instance that the response callback later fills.
        mAdaoter = new ClassifyAdapter(mContext, mData);
        xlistview.setAdapter(mAdaoter);
        
        layout_search.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = AppIntent.getSearchActivity(mContext);
                startActivity(intent);
            }
        });
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A type "3" category needs a logged-in user: with no uid the tap opens the login
                // screen instead, while other types open without a login.
                if (MyApp.uid==null&&mData.get(position).getType().equals("3")) {
                    Intent intent = AppIntent.getLoginActivity(mContext);
                    startActivity(intent);
                }else{
                    Intent intent = AppIntent.getClassifyListActivity(mContext);
                    intent.putExtra(ClassifyListActivity.CLASSIFY_TITLE, mData.get(position).getName());
                    intent.putExtra(ClassifyListActivity.CLASSIFY_CATE_ID, mData.get(position).getCateid());
                    // Only type "3" is passed through as is. Every other type, including "2", is
                    // sent to the list screen as "1".
                    if (mData.get(position).getType().equals("3")) {
                        intent.putExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE, "3");
                    }else{
                        intent.putExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE, "1");
                    }
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initDatas() {
        loadData();
    }
    
    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).loadClassify(new DefaultAsyncCallback(mContext,mLoadingDlg){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    OurSystem.out("首页分类："+t);
                    List<ClassifyBean> mMoreData = new ArrayList<ClassifyBean>();
                    List<ClassifyBean> mFightData = new ArrayList<ClassifyBean>();
                    List<ClassifyBean> mList = new ArrayList<ClassifyBean>();
                    JSONObject jsonObject =new JSONObject(t);
                    // Any code other than 200 leaves mList empty, so nothing is added and the grid
                    // keeps its current contents.
                    if(jsonObject.getInt("code")==200){
                        Type listType_Product = new TypeToken<List<ClassifyBean>>(){  
                        }.getType();
                        mList = new Gson().fromJson(jsonObject.getString("data"), listType_Product);
                    }
                    
                    // type "2" entries are listed first
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getType().equals("2")) {
                            mFightData.add(mList.get(i));
                        }else{
                            mMoreData.add(mList.get(i));
                        }
                    }
                    // Categories are appended rather than replacing the list, so each further call
                    // to loadData would add them again; it is only called from onCreate.
                    mData.addAll(mFightData);
                    mData.addAll(mMoreData);
                    mAdaoter.updata(mData);
                } catch (JSONException e) {
                    // A malformed response goes through the same onFail path, with code 0.
                    onFail(0, e.getMessage());
                }
            }
        });
    }
}
