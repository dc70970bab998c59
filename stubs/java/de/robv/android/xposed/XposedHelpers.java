package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 替身：Xposed 框架的 API，查找方法并挂钩。找不到类或方法时抛出错误。
 */
public final class XposedHelpers {

    public static void findAndHookMethod(String className, ClassLoader classLoader, String methodName,
                                         Object... parameterTypesAndCallback) {
        int count = parameterTypesAndCallback.length - 1;
        // Accepts only Class entries; Xposed also accepts class-name strings.
        Class<?>[] parameterTypes = Arrays.copyOf(parameterTypesAndCallback, count, Class[].class);
        Class<?> type;
        try {
            type = Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
            // Xposed throws its ClassNotFoundError here instead.
            throw new NoClassDefFoundError(className);
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                XposedBridge.hook(className + "#" + method.getName(), (XC_MethodHook) parameterTypesAndCallback[count]);
                return;
            } catch (NoSuchMethodException e) {
                // 到父类中找
            }
        }
        throw new NoSuchMethodError(className + "#" + methodName);
    }
}
