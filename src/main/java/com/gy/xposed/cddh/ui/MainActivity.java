/*
 * Builds its whole screen from one TextView that reports whether isXposedWork answered true, which
 * only a hook can cause, since the method itself returns false.
 */
package com.gy.xposed.cddh.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(isXposedWork() ? "模块已激活" : "模块未激活");
        setContentView(textView);
    }

    /**
     * 模块生效时 XposedWorkHook 把它替换成返回 true
     */
    public boolean isXposedWork() {
        return false;
    }
}
