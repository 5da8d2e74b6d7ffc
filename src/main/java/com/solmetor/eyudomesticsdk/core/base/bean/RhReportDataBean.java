package com.solmetor.eyudomesticsdk.core.base.bean;

/**
 * 上报数据
 */
public class RhReportDataBean implements EyuBeanType {
}
