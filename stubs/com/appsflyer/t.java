/*
 * Stand-in for the AppsFlyer internal holder of the deep-link attribution callback that
 * AppsFlyerLib$1 implements.
 */
package com.appsflyer;

import java.util.Map;

class t {
    interface c {
        void ˊ(Map<String, String> map);

        void ˏ(String s);
    }
}
