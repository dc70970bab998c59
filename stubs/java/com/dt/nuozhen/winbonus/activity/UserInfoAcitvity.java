package com.dt.nuozhen.winbonus.activity;

import android.app.Activity;

/**
 * 替身：赢奖金的用户信息页（类名照模块的拼写），模块只挂钩它的 onCreate。
 */
public class UserInfoAcitvity extends Activity {
}
