package de.robv.android.xposed.callbacks;

/**
 * 替身：Xposed 框架的 API，正在启动的应用。
 */
public abstract class XC_LoadPackage {

    /**
     * Xposed also provides processName and appInfo.
     */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
