package de.robv.android.xposed;

/**
 * 替身：Xposed 框架的 API，替换被挂钩方法，它的返回值就是方法的结果。
 */
public abstract class XC_MethodReplacement extends XC_MethodHook {

    @Override
    protected final void beforeHookedMethod(MethodHookParam param) throws Throwable {
        // Here an exception from replaceHookedMethod propagates; Xposed catches it and stores it
        // with setThrowable.
        param.setResult(replaceHookedMethod(param));
    }

    protected abstract Object replaceHookedMethod(MethodHookParam param) throws Throwable;
}
