/*
 * Looks up a resource id by name and type in the context's own package; getIdentifier returns 0
 * when there is no match.
 */
package com.gy.xposed.cddh.util;

import android.content.Context;

public class ResourceUtil {

    /**
     * 目标应用自己包里这个名字和类型的资源 id
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
