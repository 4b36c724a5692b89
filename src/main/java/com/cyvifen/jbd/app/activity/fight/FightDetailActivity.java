/*
 * Shows one flash-sale item's details together with a paged list of its participation records,
 * both fetched from the server through AsyncHttpClientUtil. onCreate reads the item id from the
 * launching Intent, and initViews builds the dialogs, list and adapter that the later steps depend
 * on. onResume clears the records, resets the page number to 1 and calls initDatas, which fires
 * the detail request and the records request. The parsed FightDetailBean is kept in mDetailBean,
 * and the adapter callbacks, the main button, and the rich-text and share requests all read it
 * afterwards. A successful qualification request shows the returned code in a dialog and then
 * reloads everything by calling onResume.
 */
package com.cyvifen.jbd.app.activity.fight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.MyApp;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.adapter.FightDetailsAdapter;
import com.cyvifen.jbd.app.activity.fight.bean.FightDetailBean;
import com.cyvifen.jbd.app.activity.shop.bean.JoinBean;
import com.cyvifen.jbd.app.activity.shop.bean.ShopDetailsBean;
import com.cyvifen.jbd.app.activity.user.bean.GeneralizeShareBean;
import com.cyvifen.jbd.app.bean.FocusAdBean;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.dialog.MyDialog;
import com.cyvifen.jbd.app.dialog.shopdetailsdialog.ShopDetailsDialog;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.util.OurSystem;
import com.cyvifen.jbd.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购商品详情界面
 */
public class FightDetailActivity extends BaseActivity {

    /**
     * Main action button; LoadFightDetail sets its label and background from the is_buy flag and
     * the remaining count in each detail response.
     */
    private TextView shop_details_goto_btn;

    /**
     * layout_countYse, layout_countNo and layout_countOut are switched by the detail's sale field:
     * countOut shows when sale is "2", countNo otherwise, and countYse is hidden in both cases.
     */
    private RelativeLayout layout_countYse;
    private LinearLayout layout_countNo;
    private LinearLayout layout_countOut;

    /*** 得到商品 id */
    private String prizeId;
    /**
     * Item id from the SHOP_ID extra, sent with the records request, the detail request and the
     * qualification-code request.
     */
    private String shopId;
    private String sid;

    /**
     * Shows either the sale price or a message that a new period is running, depending on the
     * remaining count.
     */
    private TextView tv_nextNum;

    private TextView btn_yiyuanxunbao, btn_addLis;

    private ImageView shop_mark;

    private XListView xlistview;

    private String qishu;

    /**
     * Intent extra key for the item id, read in onCreate and written when this screen opens the
     * next period or the record list.
     */
    public static final String SHOP_ID = "SHOP_ID";

    /**
     * Key under which the detail's sid is passed to the past-results and share-list screens.
     */
    public static final String SHOP_SID = "SHOP_SID";
    public static final String PRIZE_ID = "PRIZE_ID";

    public static final String SHOP_QISHU = "SHOP_QISHU";

    private MyDialog mDialog;

    private String nextId;

    public static final String SHOP_BIAOSHI = "SHOP_BIAOSHI";

    /**
     * Key for shop_type, added for the past-results screen only when shop_type is non-null.
     */
    public static final String SHOP_TYPE = "SHOP_TYPE";

    /**
     * onCreate sets this to null and no shown code assigns it again, so initViews takes the
     * two-argument adapter constructor.
     */
    private String shop_type;
    /**
     * Static, so it holds the QIANGGOU extra of whichever instance ran onCreate last and is shared
     * by every instance.
     */
    public static boolean isFight;

    private FightDetailsAdapter mAdapter;

    /**
     * Backing list of the adapter; cleared on resume and refresh, then filled page by page in
     * loadPersonData.
     */
    private List<JoinBean> mData;    //参与记录
    private  ShopDetailsDialog dialog;

    /**
     * Null until the first successful detail response; callbacks that read it expect the detail to
     * have loaded.
     */
    private FightDetailBean mDetailBean;    //抢购商品数据
    /**
     * Always rebuilt as a single entry holding the item's thumbnail before being handed to the
     * adapter.
     */
    private List<FocusAdBean> mFocusAdData;    //图片数据

    /**
     * One loading dialog shared by every request and passed to each DefaultAsyncCallback.
     */
    private  LoadingDialog mloadingDialog;

    private  ShopDetailsBean shopData ;

    private  String  goucode ;

    private TextView tv_carNum ;

    private LinearLayout Nav_home;

    private View view_list_line;

    /**
     * 1 during a pull-to-refresh and 2 during load-more; passed to onComplete so the list ends the
     * matching gesture.
     */
    private  int  state ;

    /**
     * Page number of the records request, starting at 1 and raised by one on each load-more.
     */
    private  int  pgnm  =  1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_details);

        //参数是上个界面传来的数据
        isFight = getIntent().getBooleanExtra("QIANGGOU",false) ;

        // Every server request on this screen is keyed by this id.
        shopId = getIntent().getStringExtra(SHOP_ID);

        prizeId = getIntent().getStringExtra(PRIZE_ID);

        qishu = getIntent().getStringExtra(SHOP_QISHU);

        sid = getIntent().getStringExtra(SHOP_SID) ;

        shop_type =  null ;

        initNav4("商品详情");

        // initViews creates mData, mAdapter and xlistview, and it has to run here because
        // onResume, which follows onCreate, uses all three.
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on each return to the screen and is also called directly by LoadFightCode, so the
        // records always restart at page 1 and the detail is fetched again.
        mData.clear() ;
        mAdapter.notifyDataSetChanged() ;
        pgnm = 1 ;
        xlistview.setPullLoadEnable(true);
        initDatas() ;
        xlistview.setxListViewItemNum(3);
    }

    @Override
    protected void leftNavBack() {
        super.leftNavBack();
    }

    @Override
    protected void initViews()
    {
        mloadingDialog = new LoadingDialog(mContext) ;
        mloadingDialog.show();
        mDialog = new MyDialog(mContext);
        dialog = new ShopDetailsDialog(mContext);
        shopData = new ShopDetailsBean() ;
        mData = new ArrayList<JoinBean>();
        mFocusAdData = new ArrayList<FocusAdBean>() ;
        btn_yiyuanxunbao = (TextView) findViewById(R.id.shop_details_yiyuanxunbao_btn);
        shop_details_goto_btn = (TextView) findViewById(R.id.shop_details_goto_btn);
        btn_addLis = (TextView) findViewById(R.id.shop_details_addList_btn);
        tv_carNum = (TextView) findViewById(R.id.shop_details_carNum);
        Nav_home = (LinearLayout) findViewById(R.id.Nav_home);
        // The home shortcut in the nav bar is hidden on this screen.
        Nav_home.setVisibility(View.INVISIBLE);

        layout_countYse = (RelativeLayout) findViewById(R.id.layout_countYse);
        layout_countNo = (LinearLayout) findViewById(R.id.layout_countNo);
        layout_countOut = (LinearLayout) findViewById(R.id.layout_countOut);

        tv_nextNum = (TextView) findViewById(R.id.shop_details_countNo_nextQishu);
        view_list_line = findViewById(R.id.view_list_line) ;

        shop_mark = (ImageView) findViewById(R.id.shop_mark);

        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh()
            {
                xlistview.setPullLoadEnable(true);
                // A refresh resets to page 1, empties the list at once and refetches both the
                // detail and the first page of records.
                state = 1 ;
                pgnm = 1 ;

                mData.clear() ;
                mAdapter.notifyDataSetChanged();
                LoadFightDetail();
                loadPersonData() ;
            }

            public void onLoadMore()
            {
                // The page number is raised before the request, so loadPersonData appends the new
                // rows rather than replacing the list.
                pgnm = pgnm + 1;
                state = 2 ;
                loadPersonData() ;
            }
        });

        // parseInt would throw on a non-numeric shop_type; with the null set in onCreate the
        // two-argument constructor is used.
        if (shop_type != null)
        {
            mAdapter = new FightDetailsAdapter(mContext, mData, Integer.parseInt(shop_type));
        }
        else
        {
            mAdapter = new FightDetailsAdapter(mContext, mData);
        }

        xlistview.setAdapter(mAdapter);

        // Several of these callbacks read mDetailBean, so they depend on the detail request having
        // succeeded.
        mAdapter.setOnFightDetailsListener(new FightDetailsAdapter.OnFightDetailsListener() {
            @Override
            public void onAd(int position)
            {
                // Any image tap, whatever its position, opens the rich-text details.
                loadContentDet();
            }

            @Override
            public void onMoreNumber(String shopId) {

            }

            @Override
            public void onInfo(int type)
            {
                Intent intent = null;

                // Type 1 starts an async request and opens nothing here; types 2 to 6 build an
                // Intent; any other type leaves intent null, so nothing starts.
                switch (type)
                {
                    case 1:  //图文详情
                        loadContentDet() ;
                        break;
                    case 2: //往期揭晓
                        intent = AppIntent.getBeforeActivity(mContext);
                        intent.putExtra(SHOP_SID, mDetailBean.getSid());
                        if (shop_type != null)
                        {
                            intent.putExtra(SHOP_TYPE, shop_type);
                        }
                        break;
                    case 3: //晒单分享
                        intent = AppIntent.getBaskListActivity(mContext);
                        intent.putExtra(SHOP_SID, mDetailBean.getSid());
                        break;
                    case 4: //登录
                        intent = AppIntent.getLoginActivity(mContext);
                        break;
                    case 5:  //参与记录
                        intent = AppIntent.getCountActivity(mContext);
                        // The record list receives the detail's id, not the shopId field.
                        intent.putExtra(SHOP_ID, mDetailBean.getId());
                        break;
                    case 6:  //抢购规则
                        intent = AppIntent.getInnerWebActivity(mContext);
                        intent.putExtra("KEY_TITLE", "抢购规则");
                        intent.putExtra("KEY_URL", mDetailBean.getUrl());
                        break;
                }
                if (intent != null)
                {
                    startActivity(intent);
                }
            }

            @Override
            public void onPerson(int position)
            {
                Intent intent = AppIntent.getUserCenterActivity(mContext) ;
                // position indexes mData, so it has to be within the rows loaded so far.
                intent.putExtra("USER_ID", mData.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public void onToPersonCenter()
            {
                Intent intent = AppIntent.getUserCenterActivity(mContext) ;
                intent.putExtra("USER_ID", mDetailBean.getQ_uid());
                OurSystem.out("q_user_code:"+mDetailBean.getQ_uid());
                startActivity(intent);
            }

            @Override
            public void onTop(int position)
            {
                // Only position 4 starts sharing; other positions do nothing.
                if (position == 4)
                {
                    loadShareData();
                }
            }
        });

        dialog.setOnShopDetailsDialogListListener(new ShopDetailsDialog.OnShopDetailsDialogListListener() {
            @Override
            public void onMoney(String texts)
            {

            }
        });


        shop_details_goto_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // A remaining count of "0" means this period is full. The button reopens this
                // screen for the next period's id and closes the current one. Any other value,
                // null included, takes the buy path, as does a tap before the detail has loaded.
                if (mDetailBean != null && "0".equals(mDetailBean.getShenyurenshu()))
                {
                    // Only SHOP_ID is put, so the new instance reads null for the other string
                    // extras and false for QIANGGOU.
                    Intent intent = AppIntent.getFightDetailActivity(mContext) ;
                    intent.putExtra(SHOP_ID, mDetailBean.getNextid()) ;
                    startActivity(intent);
                    FightDetailActivity.this.finish() ;
                }
                else
                {
                    //登录超时
                    if (MyApp.uid == null)
                    {
                        // With no stored uid the user is sent to log in again instead of
                        // requesting a code.
                        loginAgain() ;
                    }
                    else
                    {
                        // The loading dialog is shown before the code request and handed to its
                        // callback.
                        mloadingDialog.show();
                        LoadFightCode(shopId) ;
                    }
                }
            }
        });

        btn_addLis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        layout_countNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void initDatas()
    {
        // Both requests are asynchronous and share one loading dialog, so their responses may
        // arrive in either order.
        loadPersonData() ;

        LoadFightDetail() ;
    }

    private  void  loadPersonData()
    {
        mloadingDialog.show() ;

        // Requests the page given by pgnm for this item's records.
        AsyncHttpClientUtil.getInstance(mContext).loadAllRecord(shopId, pgnm, new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                OurSystem.out("-----参与记录="+response);

                JSONObject json ;

                try {
                    json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        String data = json.getString("data");
                        Type type = new TypeToken<List<JoinBean>>() {}.getType();
                        List<JoinBean> temps = new Gson().fromJson(data, type);

                        // Page 1 replaces the list instead of appending, so a first-page response
                        // never stacks on rows already shown.
                        if (pgnm == 1) {
                            mData.clear();
                        }

                        mData.addAll(temps);

                        // The adapter is given the whole accumulated list, not just the new page.
                        mAdapter.updata(mData, "");

                        // count is the server's total number of records; if it is absent,
                        // getString throws JSONException, which is caught below. For example, with
                        // count "25" and 20 rows held, load-more stays on and the footer is
                        // hidden; once 25 rows are held the footer shows and load-more turns off.
                        if (json.getString("count") != null && !json.getString("count").equals("")) {

                            String count = json.getString("count");
                            if (mData.size() < Integer.valueOf(count))
                            {
                                xlistview.setPullLoadEnable(true);
                                xlistview.BottomVisible(false);
                            } else
                            {
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        // 数据没有了
                        xlistview.setPullLoadEnable(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finally {
                    // Placed in finally so the refresh or load-more gesture ends after a success,
                    // a non-200 code or a parse failure alike.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg)
            {
                super.onFail(errorNo, strMsg);

                // A failed page turns load-more off until a refresh or resume turns it back on.
                onComplete(xlistview, state);
                xlistview.setPullLoadEnable(false);
            }
        });
    }

    /**
     * 抢购商品详情
     */
    private  void  LoadFightDetail()
    {
        // Fetches the item detail; the list header, the image, the button and the layouts are all
        // set from it.
        AsyncHttpClientUtil.getInstance(mContext).LoadFightDetail(shopId, new DefaultAsyncCallback(mContext,mloadingDialog) {
            @Override
            public void onSuccess(String response)
            {
                super.onSuccess(response);

                OurSystem.out("--------抢购商品："+response);

                JSONObject json ;

                try
                {
                    json = new JSONObject(response);
                    if (json.getInt("code") == 200)
                    {
                        String data = json.getString("data") ;
                        Type type = new TypeToken<FightDetailBean>(){}.getType() ;
                        mDetailBean = new Gson().fromJson(data,type) ;

                        // The wait time from the detail is passed to the adapter with the bean.
                        mAdapter.update(mDetailBean, mDetailBean.getWaittime());

                        mFocusAdData.clear();
                        FocusAdBean topa = new FocusAdBean();
                        topa.setImg(mDetailBean.getThumb());

                        mFocusAdData.add(topa);
                        mAdapter.updateFocusAds(mFocusAdData);

                        // The checks run in order, so is_buy "1" wins even when none remain.
                        // Example: is_buy "0" with shenyurenshu "5" gives the orange buy button
                        // with the price, while shenyurenshu "0" gives the go-to-next-period label
                        // and the new-period message.
                        if ("1".equals(mDetailBean.getIs_buy()))
                        {
                            shop_details_goto_btn.setText("已获得资格");
                            shop_details_goto_btn.setBackgroundResource(R.drawable.bg_login_gray_btn);
                            tv_nextNum.setText(Html.fromHtml("<font color='black'>售价：</font>" + "<font color='#DE2F51'>" + mDetailBean.getCost_price() + "</font>"));
                        }
                        else if (!("0".equals(mDetailBean.getShenyurenshu())))
                        {
                            shop_details_goto_btn.setText("立即抢购");
                            shop_details_goto_btn.setBackgroundResource(R.drawable.bg_login_orange_btn);
                            tv_nextNum.setText(Html.fromHtml("<font color='black'>售价：</font>" + "<font color='#DE2F51'>" + mDetailBean.getCost_price() + "</font>"));
                        }
                        else
                        {
                            shop_details_goto_btn.setText("立即前往");
                            shop_details_goto_btn.setBackgroundResource(R.drawable.bg_login_orange_btn);
                            tv_nextNum.setText("新一期正在火热进行中");
                        }

                        // Any sale value other than "2" leads to layout_countNo.
                        if (mDetailBean.getSale().equals("2"))
                        {
                            layout_countOut.setVisibility(View.VISIBLE);

                            layout_countYse.setVisibility(View.GONE) ;
                            layout_countNo.setVisibility(View.GONE) ;
                        }
                        else
                        {
                            layout_countOut.setVisibility(View.GONE);

                            layout_countYse.setVisibility(View.GONE) ;
                            layout_countNo.setVisibility(View.VISIBLE) ;
                        }
                    }
                    else
                    {
                        // On a non-200 code the server's msg is shown and the views keep their
                        // previous state.
                        Toast.makeText(mContext, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * Reads the id from mDetailBean, fetches the rich-text page address and opens it in the in-app
     * web screen.
     */
    private  void  loadContentDet()
    {
       mloadingDialog.show() ;

        AsyncHttpClientUtil.getInstance(mContext).LoadContentDet(mDetailBean.getId(), new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                JSONObject json ;

                try
                {
                    json =new JSONObject(response) ;
                    if (json.getInt("code") == 200)
                    {
                        String data = json.getString("data") ;

                        Intent intent = AppIntent.getInnerWebActivity(mContext) ;
                        intent.putExtra("KEY_TITLE", "图文详情");
                        // The response's data string is used directly as the page URL.
                        intent.putExtra("KEY_URL", data);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(mContext, json.getString("msg"),Toast.LENGTH_SHORT).show() ;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches share content for the detail's sid, parses it into GeneralizeShareBean and hands its
     * title, URL, text and image to showShare.
     */
    protected void loadShareData() {
        mloadingDialog.show();
        AsyncHttpClientUtil.getInstance(mContext).loadShare(mDetailBean.getSid(), new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                OurSystem.out("----商品详情分享S==" + response);

                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        String data = json.getString("data");
                        Type type = new TypeToken<GeneralizeShareBean>() {
                        }.getType();
                        GeneralizeShareBean temp = new Gson().fromJson(data, type);

                        showShare(temp.getTitle(), temp.getUrl(), temp.getContent(), temp.getImgurl());
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Code 200 shows the returned code and reloads the screen; 302 asks the user to log in again
     * and closes this screen; any other code shows the server's msg.
     */
    private   void  LoadFightCode(String shopid)
    {
        AsyncHttpClientUtil.getInstance(mContext).LoadFightCode(shopid, new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                OurSystem.out("---------立即抢购：" + response);

                JSONObject json;

                try
                {
                    json = new JSONObject(response);
                    int code = json.getInt("code") ;

                    if (code == 200)
                    {
                        String data = json.getString("data");
                        showDialog(data) ;

                        // Called directly, not by the system, to reset the page and refetch, so
                        // the button can switch to its bought state from the new is_buy value.
                        onResume();
                    }
                    else if (code == 302)
                    {
                        loginAgain() ;
                        // Closes this screen after starting the login prompt, so the user does not
                        // come back to it.
                        finish();
                    }
                    else
                    {
                        Toast.makeText(mContext, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows the dialog first, then fills in its button, title and message; the OK button and a
     * cancel both dismiss it.
     */
    private void showDialog(String data)
    {
        mDialog.show() ;
        mDialog.setBtns("确定");
        mDialog.setTishi("恭喜您获得资格号");
        mDialog.setMsgColor(getResources().getColor(R.color.nav_bg_color)) ;
        mDialog.setMsg(data);

        mDialog.setCancelable(true);
        mDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Starts the share SDK on each call and then fills one OnekeyShare: url serves as title link,
     * share link and site link, content as both text and comment, and title as both title and site
     * name.
     */
    private  void  showShare(String title,String url,String content,String imgurl)
    {
        //1、初始化ShareSdK
        ShareSDK.initSDK(mContext);

        //2、准备分享
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();//关闭SSO授权

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);

        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(url);

        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);

        // url在微信、Linked-In、Evernote和邮箱中不能为空
        oks.setUrl(url);

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(content);

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(title);

        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);

        // The image comes from the share response's image URL.
        oks.setImageUrl(imgurl);

        // 启动分享GUI
        oks.show(mContext);
    }
}
