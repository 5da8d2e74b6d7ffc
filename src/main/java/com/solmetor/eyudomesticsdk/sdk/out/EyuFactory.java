/*
 * Lazily creates one shared IEyu on first request with double-checked locking, then returns that
 * same object to every later caller.
 */
package com.solmetor.eyudomesticsdk.sdk.out;

/**
 * SDK 的唯一入口对象，第一次使用时创建。
 */
public class EyuFactory {
    public static volatile IEyu eyuImp;

    public static IEyu getInstance() {
        if (eyuImp == null) {
            synchronized (EyuFactory.class) {
                if (eyuImp == null) {
                    eyuImp = new EyuImp();
                }
            }
        }
        return eyuImp;
    }
}
