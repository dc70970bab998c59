package com.quizhost;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import de.robv.android.xposed.XposedBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 替身：手机这一边。起搜索网站替身并把模块设置 search_url 指向它，启动应用（框架加载模块），
 * 打开应用的界面并运行挂在它 onCreate 上的回调，让主线程跑到结果回来。
 */
public class QuizHost {

    public final SearchSite site;

    public QuizHost(String corpus, String packageName) throws Throwable {
        // 新设备的 logcat 是空的
        new FileOutputStream(System.getenv("LOGCAT_FILE")).close();
        site = new SearchSite(new File(corpus));
        RuntimeEnvironment.getApplication().getSharedPreferences("com.gy.xposed.cddh_preferences",
                Context.MODE_PRIVATE).edit().putString("search_url", site.url()).commit();
        XposedBridge.loadPackage(packageName);
    }

    public <T extends Activity> T open(Class<T> type) throws Throwable {
        T activity = Robolectric.buildActivity(type).setup().get();
        XposedBridge.callHooks(activity, "onCreate", (Object) null);
        return activity;
    }

    /**
     * 让主线程运行，直到 done 成立或过了 seconds 秒
     */
    public static boolean runUntil(Callable<Boolean> done, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20 && !done.call(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return done.call();
    }
}
