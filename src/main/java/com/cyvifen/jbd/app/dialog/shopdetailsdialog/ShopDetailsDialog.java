/*
 * Plain Dialog with no content set here that keeps a single onMoney listener; setting a new
 * listener replaces the old one.
 */
package com.cyvifen.jbd.app.dialog.shopdetailsdialog;

import android.app.Dialog;
import android.content.Context;

/** 商品详情的金额选择框，选定金额时回调 onMoney */
public class ShopDetailsDialog extends Dialog {

    private OnShopDetailsDialogListListener mListener;

    public ShopDetailsDialog(Context context) {
        super(context);
    }

    public interface OnShopDetailsDialogListListener {
        void onMoney(String texts);
    }

    public void setOnShopDetailsDialogListListener(OnShopDetailsDialogListListener listener) {
        mListener = listener;
    }
}
