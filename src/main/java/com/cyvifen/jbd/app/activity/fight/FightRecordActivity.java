/*
 * Shows the purchase records and the win records as two pages of a ViewPager with a tab strip
 * above them. initViews builds both fragments, binds them through a FragmentPagerAdapter and makes
 * each tab click call setCurrentItem. On each page change, the listener resets both tabs with
 * resetTabBtn and then highlights the selected one. onCreate jumps to the win page when the
 * WINTYPE extra is "1", and the third tab layout is hidden, so two tabs and pages are live.
 */
package com.cyvifen.jbd.app.activity.fight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FightRecordActivity extends FragmentActivity {
    private String type = "0";
    public TextView all_number, ing_number, had_number;
    public TextView all_number_font, ing_number_font, had_number_font;
    private View view_line_all, view_line_ing, view_line_had;
    private LinearLayout all, ing, had;
    private ViewPager viewpager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private Context mContext;
    private LoadingDialog mLoadingDlg;
    private int pgnm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indiana_record);
        mContext = this;
        String WINTYPE = getIntent().getStringExtra("WINTYPE");
        // Uses the initNav defined below, which needs the layout set above so the nav views can be
        // found.
        initNav(true,"我的抢购");
        initViews();
        initDatas();
        // Must come after initViews, which creates the pager; "1".equals also works when the extra
        // is missing.
        if("1".equals(WINTYPE)){
            viewpager.setCurrentItem(1);
        }
    }

    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        all = (LinearLayout) findViewById(R.id.ll_indiana_record_all);
        ing = (LinearLayout) findViewById(R.id.ll_indiana_record_ing);
        had = (LinearLayout) findViewById(R.id.ll_indiana_record_had);
        all_number = (TextView) findViewById(R.id.tv_indiana_record_all_number);
        ing_number = (TextView) findViewById(R.id.tv_indiana_record_ing_number);
        had_number = (TextView) findViewById(R.id.tv_indiana_record_had_number);
        all_number_font = (TextView) findViewById(R.id.tv_indiana_record_all_number_font);
        ing_number_font = (TextView) findViewById(R.id.tv_indiana_record_ing_number_font);
        had_number_font = (TextView) findViewById(R.id.tv_indiana_record_had_number_font);
        view_line_all = findViewById(R.id.view_indiana_record_all_line);
        view_line_ing = findViewById(R.id.view_indiana_record_ing_line);
        view_line_had = findViewById(R.id.view_indiana_record_had_line);
        // The third tab is hidden, and resetTabBtn never touches its views.
        had.setVisibility(View.GONE);
        all_number_font.setText("抢购记录");
        ing_number_font.setText("获奖记录");

        FightRecordFragment fightRecordFragment = new FightRecordFragment();
        mFragments.add(fightRecordFragment);
        FightWinFragment fightWinFragment = new FightWinFragment();
        mFragments.add(fightWinFragment);

        // getItem returns the prebuilt instances in mFragments rather than creating new ones;
        // position 0 is the purchase records and 1 the win records, matching the tab order.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        // A limit of 3 is more than the two pages, so both fragments stay alive while switching.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        // The page-change listener is attached only afterwards, so the first page's highlight is
        // applied directly here.
        view_line_all.setVisibility(View.VISIBLE);
        all_number_font.setTextColor(getResources().getColor(R.color.nav_bg_color));
        all_number.setTextColor(getResources().getColor(R.color.nav_bg_color));

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 1 greys both tabs first, then shows the second underline
                // and colours its two texts.
                resetTabBtn();
                switch (position) {
                    case 0:
                        view_line_all.setVisibility(View.VISIBLE);
                        all_number_font.setTextColor(getResources().getColor(R.color.nav_bg_color));
                        all_number.setTextColor(getResources().getColor(R.color.nav_bg_color));
                        break;
                    case 1:
                        view_line_ing.setVisibility(View.VISIBLE);
                        ing_number_font.setTextColor(getResources().getColor(R.color.nav_bg_color));
                        ing_number.setTextColor(getResources().getColor(R.color.nav_bg_color));
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });
        ing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });

    }

    protected void initDatas() {

    }

    /**
     * Greys both visible tabs and hides their underlines so exactly one tab can be highlighted
     * afterwards.
     */
    protected void resetTabBtn() {
        view_line_all.setVisibility(View.INVISIBLE);
        view_line_ing.setVisibility(View.INVISIBLE);

        all_number_font.setTextColor(Color.parseColor("#444444"));
        ing_number_font.setTextColor(Color.parseColor("#444444"));

        all_number.setTextColor(Color.parseColor("#444444"));
        ing_number.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * When leftBtnIsShow is false, no click listener is attached and the left button is only made
     * invisible.
     */
    protected void initNav(boolean leftBtnIsShow, String title) {
        TextView title_txt = (TextView) findViewById(R.id.Nav_title);
        title_txt.setText(title);
        if (leftBtnIsShow)
            findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FightRecordActivity.this.finish();
                }
            });
        findViewById(R.id.Nav_left).setVisibility(leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
    }
}
