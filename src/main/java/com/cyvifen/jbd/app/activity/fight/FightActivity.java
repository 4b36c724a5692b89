/*
 * Shows a paged list of flash-sale items in an XListView and lets the user ask for a qualification
 * code for one item. onResume and pull-to-refresh reset to page 1 and call loadData, while
 * load-more advances p first. loadData replaces or appends rows in the list it shares with
 * FightAdapter, switches load-more from the server's count, and shows an empty view when there are
 * no rows. The adapter's fight callback checks MyApp.uid, then calls LoadFightCode; a successful
 * answer shows the code in a dialog and reloads page 1 through onResume.
 */
package com.cyvifen.jbd.app.activity.fight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.MyApp;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.adapter.FightAdapter;
import com.cyvifen.jbd.app.activity.fight.bean.FightBean;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.dialog.MyDialog;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.util.AnimationUtil;
import com.cyvifen.jbd.app.util.OurSystem;
import com.cyvifen.jbd.app.widget.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购列表
 */

public class FightActivity extends BaseActivity {

    private LoadingDialog mLoadingDlg;
    private XListView xlistview;
    private FightAdapter mAdapter;
    /**
     * The same instance is handed to FightAdapter in initViews, so changing it and calling
     * notifyDataSetChanged updates the rows. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<FightBean> list;
    /**
     * Next page to request, counted from 1.
     */
    private int p = 1;
    /**
     * 1 for a refresh and 2 for a load-more. It is passed to onComplete when a list request
     * finishes.
     */
    private int state;
    private TextView empty_txt1;
    private TextView empty_txt2;
    private MyDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight);
        initNav("抢购列表");
        initViews();
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoadingDlg.show();
        // Every return to this screen starts again from page 1, including the direct onResume call
        // after a successful grab.
        p = 1;
        state = 1;
        loadData();
    }

    @Override
    protected void initViews() {
        xlistview = (XListView) findViewById(R.id.xlistview);
        mLoadingDlg = new LoadingDialog(mContext);
        mDialog = new MyDialog(mContext);
        list = new ArrayList<>();
        mAdapter = new FightAdapter(this, list);
        xlistview.setAdapter(mAdapter);

        // Starts enabled. loadData turns it off once the list holds as many rows as the server's
        // count.
        xlistview.setPullLoadEnable(true);
    }

    @Override
    protected void initDatas() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = AppIntent.getFightDetailActivity(mContext);
                // The offset of one treats position 0 as the list's header row, so the first item
                // arrives as position 1 and reads list index 0.
                intent.putExtra("SHOP_ID", list.get(position - 1).getId());
                intent.putExtra("QIANGGOU", true);
                startActivity(intent);
            }
        });

        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state = 1;
                p = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request is sent, and loadData reads p
                // when it builds that request; a failed page sets it back, to be asked again.
                p++;
                state = 2;
                loadData();
            }
        });

        mAdapter.setOnFightListener(new FightAdapter.OnFightListener() {
            @Override
            public void onFight(int position) {
                // Without a logged-in uid, the user is sent to log in again and no request is
                // made.
                if (MyApp.uid == null)
                    loginAgain();
                else
                {
                    mLoadingDlg.show();
                    // Uses the position exactly as the adapter reports it, without the header
                    // offset that onItemClick subtracts.
                    LoadFightCode(list.get(position).getId());
                }
            }
        });
    }

    /**
     * 加载抢购列表数据
     */
    private void loadData() {
        // Captures the page this request asks for, so both callbacks act on it even if p changes
        // before the answer arrives.
        final int page = p;
        AsyncHttpClientUtil.getInstance(mContext)
                .LoadFightList(p, new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        OurSystem.out("---------抢购商品列表：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") == 200) {
                                String data = json.getString("data");
                                // The TypeToken keeps the full generic type, so Gson builds
                                // FightBean elements rather than untyped maps.
                                Type listType = new TypeToken<List<FightBean>>() {}.getType();
                                List<FightBean> temp = new Gson().fromJson(data, listType);
                                AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
                                // Page 1 comes from refresh or onResume and replaces the rows. Any
                                // later page is appended. The answer's own page decides, not p,
                                // which a refresh may have reset meanwhile.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(temp);
                                mAdapter.notifyDataSetChanged();
                                //是否还有下一页
                                String count = json.getString("count");
                                // Decides whether more pages exist by comparing rows held with the
                                // server's count. With count "25" and 20 rows after two pages,
                                // load-more stays on. Once 25 rows are held, it is turned off and
                                // the list bottom is shown. An empty count leaves the load-more
                                // setting as it was.
                                if (count != null && !"".equals(count)) {
                                    if (list.size() < Integer.valueOf(count)) {
                                        xlistview.setPullLoadEnable(true);
                                        xlistview.BottomVisible(false);
                                    } else {
                                        xlistview.BottomVisible(true);
                                        xlistview.setPullLoadEnable(false);
                                    }
                                }
                            } else {
                                // A non-200 answer for a later page rolls p back only if nothing
                                // moved it since. If page 3 fails and p is still 3, p becomes 2.
                                // If a refresh has reset p to 1, it stays 1.
                                if (page > 1 && p == page) p--;
                                // The empty view appears only when no rows are held at all.
                                // Otherwise the existing rows stay and the bottom is shown.
                                if(list.size()<=0)
                                {
                                    // 显示空视图
                                    empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
                                    empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
                                    empty_txt1.setText("还没有抢购商品哦");
                                    empty_txt2.setText("继续加油夺宝啊");
                                    AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
                                    doguess();
                                    goShopping();
                                    xlistview.BottomVisible(false);
                                }
                                else {
                                    xlistview.BottomVisible(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even when parsing throws, so the refresh or load-more that
                            // started this request is always completed.
                            onComplete(xlistview, state);
                        }
                    }

                    @Override
                    public void onFail(int type, String s) {
                        super.onFail(type, s);
                        // A transport failure uses the same page rollback as a non-200 answer.
                        if (page > 1 && p == page) p--;
                        onComplete(xlistview, state);
                    }
                });
    }

    /**
     * 立即抢购
     * @param shopid    商品id
     */
    private void LoadFightCode(String shopid) {
        AsyncHttpClientUtil.getInstance(mContext)
                .LoadFightCode(shopid, new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        System.out.println("---------立即抢购：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            // On 200 the data string is the qualification number. It is shown in
                            // the dialog, then page 1 is reloaded so the list reflects the grab.
                            if (code == 200) {
                                String data = json.getString("data");
                                showDialog(data);
                                onResume();
                            } else if(code==302){
                                loginAgain();
                                finish();
                            }else
                            {
                                // Any other code shows the server's msg text as a toast, and the
                                // list is left unchanged.
                                Toast.makeText(mContext, "" + json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        super.onFail(i, s);
                        System.out.println("---------立即抢购失败：" + s);
                    }
                });
    }

    /**
     * 显示抢购资格号码对话框
     * @param data    资格号
     */
    private void showDialog(String data)
    {
        // The dialog is shown first, and its button, title, colour and number are then set on it.
        mDialog.show();
        mDialog.setBtns("确定");
        mDialog.setTishi("恭喜您获得资格号");
        mDialog.setMsgColor(getResources().getColor(R.color.nav_bg_color));
        mDialog.setMsg(data);
        // The dialog can be closed with back as well as with its single confirm button.
        mDialog.setCancelable(true);
        mDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
}
