/*
 * Entry point run for every loaded package. It builds all modules over one shared preferences
 * object and passes the load only to modules whose target package equals the loaded one.
 */
package com.gy.xposed.quizbot.core;

import com.gy.xposed.cddh.util.HookUtil;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * 模块入口：框架在每个应用启动时调用，交给目标包名是这个应用的模块
 */
public class XposedInit implements IXposedHookLoadPackage {

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        // A fresh reader of the com.gy.xposed.cddh settings, which hold search_url, on each
        // package load.
        XSharedPreferences prefs = new XSharedPreferences("com.gy.xposed.cddh");
        HookModule[] modules = new HookModule[]{
                new XposedWorkHook(),
                new ChongdingQuizHook(prefs),
                new HuajiaoQuizHook(prefs),
                new WeplayQuizHook(prefs),
                new WinbonusQuizHook(prefs)
        };
        for (HookModule module : modules) {
            // Every matching module runs, not just the first. getTargetPackage must not return
            // null, or equals throws here.
            if (module.getTargetPackage().equals(lpparam.packageName)) {
                HookUtil.log("加载模块", lpparam.packageName);
                module.handleLoadPackage(lpparam);
            }
        }
    }
}
