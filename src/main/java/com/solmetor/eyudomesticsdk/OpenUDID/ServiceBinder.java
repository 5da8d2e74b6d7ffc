/*
 * Binder that ignores the transaction code and replies with the caller's first int echoed back,
 * then the string stored under "openudid" in the private "openudid_prefs" preferences.
 */
package com.solmetor.eyudomesticsdk.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

class ServiceBinder extends Binder {
    final OpenUDID_service service;
    ServiceBinder(OpenUDID_service s) {this.service=s;}

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        final SharedPreferences preferences = service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        reply.writeInt(data.readInt());
        // Writes null when no value has been saved, so callers must read an int first and then a
        // possibly null string.
        reply.writeString(preferences.getString("openudid", null));
        return true;
    } }
