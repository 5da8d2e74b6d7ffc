/*
 * Finds a keyword's first span in a text.
 */
package com.solmetor.eyudomesticsdk.sdk.util;

public class SpanUtil {

    /**
     * 关键字第一次出现的 {开始, 结束}；找不到时开始为 -1。
     */
    public static int[] getStartEnd(String content, String keyword) {
        int start = content.indexOf(keyword);
        // With no match, end is the keyword length minus 1; "ab" missing gives {-1, 1}.
        int end = start + keyword.length();
        return new int[]{start, end};
    }
}
