/*
 * Shared base for fragments that forwards the login, list-completion and other helpers to static
 * methods on BaseActivity, so fragments and activities behave alike. mContext is set in onAttach,
 * so the helpers only work once the fragment is attached.
 */
package com.cyvifen.jbd.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.widget.xlistview.XListView;

/**
 * Fragment 基类，与 BaseActivity 同样的登录跳转、空视图和刷新状态
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Works only after onCreateView has returned a view; before that getView() is null and this
     * throws.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    protected void initViews() {
    }

    protected void initDatas() {
    }

    protected void loginAgain() {
        startActivity(AppIntent.getLoginActivity(mContext));
    }

    protected void doguess(View view) {
        BaseActivity.guess(mContext, view);
    }

    protected void goShopping(View view) {
        BaseActivity.shopping(mContext, view);
    }

    protected void onComplete(XListView xListView, int state) {
        BaseActivity.complete(xListView, state);
    }
}
