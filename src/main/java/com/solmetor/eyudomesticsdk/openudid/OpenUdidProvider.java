/*
 * Resolves a device identifier once and caches it in static state and in private preferences. sync
 * reads the cache; when it is empty, the provider walks the list of matching services one at a
 * time. Each bind leads to onServiceConnected, which queries the service, unbinds and moves on,
 * until the list is empty and finish picks and saves the result. The walk is asynchronous, so
 * getOpenUDID can return null until isInitialized() turns true.
 */
package com.solmetor.eyudomesticsdk.openudid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * OpenUDID：设备上各应用共用的标识。先读 openudid_prefs；没有时依次绑定 action 为
 * org.OpenUDID.GETUDID 的服务，发一个随机数，回声相符就读它保存的值，取出现最多的一个；
 * 都没有时用 ANDROID_ID，再没有就随机生成。保存后 isInitialized() 为 true。
 */
public class OpenUdidProvider implements ServiceConnection {
    public static final String PREFS_NAME = "openudid_prefs";
    public static final String PREF_KEY = "openudid";

    /**
     * Shared by all providers; sync sets it from preferences, or finish sets it.
     */
    private static String openUDID;
    private static boolean initialized = false;

    private final Context context;
    private final SharedPreferences prefs;
    private final List<ResolveInfo> services;
    private final Map<String, Integer> receivedIds = new HashMap<>();
    private final Random random = new Random();

    private OpenUdidProvider(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Queried once per provider; startService removes entries from the front, so each service
        // is tried at most once.
        this.services = this.context.getPackageManager().queryIntentServices(new Intent("org.OpenUDID.GETUDID"), 0);
    }

    public static void sync(Context context) {
        OpenUdidProvider provider = new OpenUdidProvider(context);
        // Each call builds a new provider; a stored value returns at once without binding any
        // service.
        openUDID = provider.prefs.getString(PREF_KEY, null);
        if (openUDID == null) {
            provider.startService();
        } else {
            initialized = true;
        }
    }

    public static String getOpenUDID() {
        return openUDID;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private void startService() {
        if (services.isEmpty()) {
            finish();
            return;
        }
        ServiceInfo serviceInfo = services.remove(0).serviceInfo;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(serviceInfo.applicationInfo.packageName, serviceInfo.name));
        // When binding fails no callback will come, so the next service is tried right away.
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            startService();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            int callId = random.nextInt();
            data.writeInt(callId);
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            if (callId == reply.readInt()) {
                String id = reply.readString();
                if (id != null) {
                    // Counts how many services reported each id: two answering x and one answering
                    // y give {x=2, y=1}.
                    Integer count = receivedIds.get(id);
                    receivedIds.put(id, count == null ? 1 : count + 1);
                }
            }
        } catch (Exception e) {
            Log.e(NetWorkConst.EYUTAG, "OpenUDID 服务无应答 " + e.getMessage());
        } finally {
            data.recycle();
            reply.recycle();
        }
        // Unbinding and moving on also run after a failed transact, so one broken service does not
        // stop the walk.
        context.unbindService(this);
        startService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private void finish() {
        int best = 0;
        for (Map.Entry<String, Integer> entry : receivedIds.entrySet()) {
            // The test is strictly greater, so on a tie the entry met first in HashMap iteration
            // wins, and that order is not fixed.
            if (entry.getValue() > best) {
                best = entry.getValue();
                openUDID = entry.getKey();
            }
        }
        if (openUDID == null) {
            openUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(openUDID)) {
                // Last fallback: up to 16 hex digits taken from a random long.
                openUDID = Long.toHexString(random.nextLong());
            }
        }
        prefs.edit().putString(PREF_KEY, openUDID).apply();
        initialized = true;
    }
}
