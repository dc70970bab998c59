package com.wepie.wespy.module.hq.main;

import android.app.Activity;

/**
 * 替身：Weplay 的答题主页，模块只挂钩它的 onCreate。
 */
public class WinnerMainPageActivity extends Activity {
}
