/*
 * Wraps Xposed logging with a fixed tag, and hooks methods so that a class or method the target
 * app lacks is logged instead of thrown.
 */
package com.gy.xposed.cddh.util;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class HookUtil {

    private static final String TAG = "冲顶助手";

    public static void log(String message) {
        XposedBridge.log(TAG + "：" + message);
    }

    public static void log(String label, Object value) {
        // Joins the label and value with a full-width colon, so log("挂钩失败", x) writes
        // "冲顶助手：挂钩失败：x".
        log(label + "：" + value);
    }

    /**
     * 挂钩方法，应用里没有这个类或方法时只记日志
     */
    public static void hookMethod(String className, XC_LoadPackage.LoadPackageParam lpparam, String methodName,
                                  Object... parameterTypesAndCallback) {
        try {
            XposedHelpers.findAndHookMethod(className, lpparam.classLoader, methodName, parameterTypesAndCallback);
        } catch (Throwable e) {
            log("挂钩失败", className + "#" + methodName + " " + e);
        }
    }
}
