/*
 * Android service that answers each bind request with a new OpenUdidBinder built around this
 * service instance.
 */
package com.solmetor.eyudomesticsdk.OpenUDID;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solmetor.eyudomesticsdk.openudid.OpenUdidBinder;

public class OpenUDID_service extends Service {
    @Override
    public IBinder onBind(Intent intent) { return new OpenUdidBinder(this);  }  }
