package com.huajiao.dispatch;

import android.app.Activity;

/**
 * 替身：花椒直播的 H5 页面，模块只挂钩它的 onCreate。
 */
public class ActivityH5Inner extends Activity {
}
