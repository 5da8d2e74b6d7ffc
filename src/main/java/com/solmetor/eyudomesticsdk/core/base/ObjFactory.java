/*
 * isHaveClass catches any Throwable, so linkage errors also count as absent; create needs an
 * accessible no-argument constructor and otherwise prints the trace and returns null.
 */
package com.solmetor.eyudomesticsdk.core.base;

/**
 * 按类名判断类是否存在、按类创建对象（可选的渠道插件）。
 */
public class ObjFactory {

    public static boolean isHaveClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Object create(Class<?> clazz) {
        try {
            return clazz.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
