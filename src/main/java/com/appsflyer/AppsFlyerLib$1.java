/*
 * Callback object that either merges a result map into a shared attribution map or receives a
 * failure string. On success the merged map is saved as JSON under deeplinkAttribution. On failure
 * it is saved only when AppsFlyerLib.ॱˊ is set, and onAttributionFailure is then called on it.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
    AppsFlyerLib$1(AppsFlyerLib lib, Map data, WeakReference reference) {
        this.appsFlyerLib = lib;
        this.attributionData = data;
        this.contextRef = reference;
    }

    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextRef;

    @Override
    public final void ˊ(Map<String, String> map) {
        Iterator keyIterator = map.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            // The Map passed to the constructor is changed in place. A key present in both maps
            // takes the new value.
            attributionData.put(key, map.get(key));
        }

        this.cacheDeeplinkAttribution(attributionData);
        AppsFlyerLib.access$6000(attributionData);
    }

    @Override
    public final void ˏ(String s) {
        if (AppsFlyerLib.ॱˊ != null) {
            cacheDeeplinkAttribution(attributionData);
            AppsFlyerLib.ॱˊ.onAttributionFailure(s);
        }
    }

    private void cacheDeeplinkAttribution(final Map<String, String> map) {
        // The Context is held weakly, so once it has been collected nothing is stored.
        if (contextRef.get() != null) {
            final String data = new JSONObject(map).toString();
            AppsFlyerLib.access$2900((Context) this.contextRef.get(), "deeplinkAttribution", data);
        }

    }
}
