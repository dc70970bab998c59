package de.robv.android.xposed;

/**
 * 替身：Xposed 框架的 API，被挂钩方法运行前后的回调。
 */
public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        public Object thisObject;
        public Object[] args;
        private Object result;

        public Object getResult() {
            return result;
        }

        /**
         * Here setResult only stores the value; in Xposed it also clears any throwable and makes
         * the hooked call return early.
         */
        public void setResult(Object result) {
            this.result = result;
        }
    }
}
