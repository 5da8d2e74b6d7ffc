/*
 * Static counts, so every caller reads and writes one shared pair.
 */
package com.solmetor.eyudomesticsdk.core.base.bean;

/**
 * 悬浮窗角标：未领礼包数和未读消息数
 */
public class EyuFloatNew {
    public static int giftNum;
    public static int msgNum;
}
