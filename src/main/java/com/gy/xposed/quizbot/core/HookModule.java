package com.gy.xposed.quizbot.core;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public interface HookModule {

    String getTargetPackage();
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam);
}
