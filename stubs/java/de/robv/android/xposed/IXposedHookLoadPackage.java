package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * 替身：Xposed 框架的 API（框架要在 root 过的手机上运行，这里没有）。
 * 框架在每个应用启动时调用模块入口的 handleLoadPackage。
 */
public interface IXposedHookLoadPackage {

    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
