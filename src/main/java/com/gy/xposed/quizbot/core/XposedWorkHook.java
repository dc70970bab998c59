package com.gy.xposed.quizbot.core;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class XposedWorkHook implements HookModule {

    @Override
    public String getTargetPackage() {
        return "com.gy.xposed.cddh";
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        XposedHelpers.findAndHookMethod("com.gy.xposed.cddh.ui.MainActivity", lpparam.classLoader, "isXposedWork",
                new XC_MethodReplacement() {
                    @Override
                    protected Object replaceHookedMethod(XC_MethodHook.MethodHookParam param) {
                        return true;
                    }
                });
    }
}
