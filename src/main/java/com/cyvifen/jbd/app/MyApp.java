/*
 * Application subclass that sets up the image loader at start and holds the logged-in user's uid
 * and code as process-wide statics, which the login screen writes.
 */
package com.cyvifen.jbd.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApp extends Application {
    /** 登录用户 id 与会话 code，null 表示未登录 */
    public static String uid;
    public static String code;

    @Override
    public void onCreate() {
        super.onCreate();
        // 图片加载器要在任何界面 displayImage 之前初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
