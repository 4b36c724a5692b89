/*
 * Central factory for explicit Intents to the app's screens, so callers never name Activity
 * classes directly. Each method only builds the Intent. The caller then adds any extras and calls
 * startActivity, as BaseFragment.loginAgain does for the login screen. Screens that read extras,
 * such as InnerWebActivity with KEY_TITLE and KEY_URL, depend on the caller putting them in before
 * starting.
 */
package com.cyvifen.jbd.app.constants;

import android.content.Context;
import android.content.Intent;

import com.cyvifen.jbd.app.activity.fight.FightDetailActivity;
import com.cyvifen.jbd.app.activity.fight.FightRechargeActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyListActivity;
import com.cyvifen.jbd.app.activity.home.SearchActivity;
import com.cyvifen.jbd.app.activity.shop.BaskListActivity;
import com.cyvifen.jbd.app.activity.shop.BeforeActivity;
import com.cyvifen.jbd.app.activity.shop.CountActivity;
import com.cyvifen.jbd.app.activity.shop.ShopDetailsActivity;
import com.cyvifen.jbd.app.activity.user.LoginActivity;
import com.cyvifen.jbd.app.activity.user.UserCenterActivity;
import com.cyvifen.jbd.app.activity.user.WinningDetailActivity;
import com.cyvifen.jbd.app.activity.web.InnerWebActivity;

/**
 * 各界面的跳转 Intent
 */
public class AppIntent {

    /**
     * Each call returns a fresh Intent, so extras put on one never carry over to another.
     */
    public static Intent getFightDetailActivity(Context context) {
        return new Intent(context, FightDetailActivity.class);
    }

    public static Intent getFightRechargeActivity(Context context) {
        return new Intent(context, FightRechargeActivity.class);
    }

    public static Intent getClassifyListActivity(Context context) {
        return new Intent(context, ClassifyListActivity.class);
    }

    /**
     * BaseFragment.loginAgain starts the Intent returned here.
     */
    public static Intent getLoginActivity(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Callers must add InnerWebActivity.KEY_URL or the page opens blank; KEY_TITLE sets the nav
     * title.
     */
    public static Intent getInnerWebActivity(Context context) {
        return new Intent(context, InnerWebActivity.class);
    }

    public static Intent getUserCenterActivity(Context context) {
        return new Intent(context, UserCenterActivity.class);
    }

    public static Intent getWinningDetailActivity(Context context) {
        return new Intent(context, WinningDetailActivity.class);
    }

    public static Intent getShopDetailsActivity(Context context) {
        return new Intent(context, ShopDetailsActivity.class);
    }

    public static Intent getSearchActivity(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    public static Intent getBeforeActivity(Context context) {
        return new Intent(context, BeforeActivity.class);
    }

    public static Intent getBaskListActivity(Context context) {
        return new Intent(context, BaskListActivity.class);
    }

    public static Intent getCountActivity(Context context) {
        return new Intent(context, CountActivity.class);
    }
}
