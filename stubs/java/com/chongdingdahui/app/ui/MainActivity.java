package com.chongdingdahui.app.ui;

import android.app.Activity;

/**
 * 替身：冲顶大会的主界面，模块只挂钩它的 onCreate。
 */
public class MainActivity extends Activity {
}
