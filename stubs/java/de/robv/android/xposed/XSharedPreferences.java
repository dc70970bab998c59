/*
 * Reads live preferences; Xposed caches them until reload().
 */
package de.robv.android.xposed;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/**
 * 替身：Xposed 框架的 API，在别的应用里读模块应用的默认设置（包名_preferences）。
 */
public class XSharedPreferences {

    private final String name;

    public XSharedPreferences(String packageName) {
        name = packageName + "_preferences";
    }

    public String getString(String key, String defValue) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }
}
