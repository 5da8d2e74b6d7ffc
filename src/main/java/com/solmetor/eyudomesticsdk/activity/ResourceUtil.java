/*
 * Turns resource names into integer ids at runtime, so SDK code can refer to layouts, views,
 * drawables and other resources by string rather than through a compiled R class. Every lookup
 * except getStyleableId uses Resources.getIdentifier under the host app's package name and gets 0
 * when the name does not exist. getMetaData reads a String from the application's manifest
 * meta-data.
 */
package com.solmetor.eyudomesticsdk.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * 按名字查找资源 id（getIdentifier），资源都在应用包名下。
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdByType(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdByType(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdByType(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdByType(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdByType(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdByType(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdByType(context, name, "anim");
    }

    /**
     * styleable 不在资源表里，只能从应用包的 R$styleable 反射读取属性下标（如 EyuVerCodeInputView_inputNum）。
     */
    public static int getStyleableId(Context context, String name) {
        // Any failure, such as a missing R$styleable class or field, is printed and 0 is returned.
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = clazz.getField(name);
            return field.getInt(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.getString gives null when the key is absent or its value is not a String,
                // as with manifest meta-data values that parse as numbers.
                return metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int getIdByType(Context context, String name, String type) {
        // Looked up under the host app's package name, so SDK resources only resolve once they are
        // merged into the app.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
