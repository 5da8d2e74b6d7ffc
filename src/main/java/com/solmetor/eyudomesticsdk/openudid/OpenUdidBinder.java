/*
 * Binder returned by OpenUDID_service that answers a transaction with the OpenUDID stored in the
 * service's private preferences.
 */
package com.solmetor.eyudomesticsdk.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

import com.solmetor.eyudomesticsdk.OpenUDID.OpenUDID_service;

public class OpenUdidBinder extends Binder {
    public final OpenUDID_service service;

    public OpenUdidBinder(OpenUDID_service service) {
        this.service = service;
    }


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Every transaction code is handled the same way and the method always returns true; if
        // nothing was stored, a null string is written.
        SharedPreferences prefs= service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        final int callId=data.readInt(); // first int of the request
        reply.writeInt(callId); // echo it back before the stored OpenUDID
        reply.writeString(prefs.getString("openudid", null));
        return true;
    }
}
