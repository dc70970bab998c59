/*
 * Simulates module loading from xposed_init and callback runs around hooked calls.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身：Xposed 框架。log 是框架的 API；loadPackage 和 callHooks 是框架在手机上做的事：
 * 应用启动时加载模块，被挂钩的方法运行时调用回调。
 */
public final class XposedBridge {

    private static final Map<String, List<XC_MethodHook>> HOOKS = new HashMap<>();

    /**
     * Prints to stdout; Xposed writes its own log.
     */
    public static void log(String text) {
        System.out.println(text);
    }

    static void hook(String key, XC_MethodHook callback) {
        if (!HOOKS.containsKey(key)) {
            HOOKS.put(key, new ArrayList<XC_MethodHook>());
        }
        HOOKS.get(key).add(callback);
    }

    /**
     * 应用 packageName 启动：丢掉所有挂钩，创建 assets/xposed_init 里的每个入口并调用 handleLoadPackage
     */
    public static void loadPackage(String packageName) throws Throwable {
        HOOKS.clear();
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.classLoader = XposedBridge.class.getClassLoader();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("xposed_init"), "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                ((IXposedHookLoadPackage) Class.forName(line.trim()).newInstance()).handleLoadPackage(lpparam);
            }
        }
        reader.close();
    }

    /**
     * 被挂钩的方法运行了：调用为这个对象的类和方法记下的回调，返回替换给出的结果
     */
    public static Object callHooks(Object thisObject, String methodName, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks = HOOKS.get(thisObject.getClass().getName() + "#" + methodName);
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        param.args = args;
        if (callbacks != null) {
            // Callback exceptions propagate; Xposed logs them instead.
            for (XC_MethodHook callback : callbacks) {
                callback.beforeHookedMethod(param);
            }
            // Runs after-callbacks in registration order; Xposed runs them reversed.
            for (XC_MethodHook callback : callbacks) {
                callback.afterHookedMethod(param);
            }
        }
        return param.getResult();
    }
}
