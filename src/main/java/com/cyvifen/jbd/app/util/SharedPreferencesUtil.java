/*
 * Keeps the cart as one JSON object string under CAR in the private jbd preferences, keyed by
 * product id. Every write also copies the entry count into CAR_NUM. Each call rereads and reparses
 * the whole string, and a corrupt value reads as an empty cart.
 */
package com.cyvifen.jbd.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地保存：购物车 CAR（商品 id → 数量、单价）与其商品数 CAR_NUM
 */
public class SharedPreferencesUtil {

    private static final String NAME = "jbd";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static JSONObject readCar(Context context) {
        try {
            return new JSONObject(prefs(context).getString("CAR", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** 加入购物车：同一商品再加时数量与单价以这次为准 */
    public static void writeCar(Context context, String id, String num, String price) {
        JSONObject car = readCar(context);
        try {
            car.put(id, new JSONObject().put("num", num).put("price", price));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CAR_NUM counts distinct ids, not quantities: two ids with num 3 each give 2. apply()
        // writes to disk asynchronously, but reads in this process already see the new values.
        prefs(context).edit().putString("CAR", car.toString()).putInt("CAR_NUM", car.length()).apply();
    }

    /** 购物车里的商品 id，以逗号分隔 */
    public static String readCarIds(Context context) {
        List<String> ids = new ArrayList<String>();
        for (Iterator<String> it = readCar(context).keys(); it.hasNext(); ) {
            ids.add(it.next());
        }
        // An empty cart yields an empty string.
        return TextUtils.join(",", ids);
    }

    public static int readInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
