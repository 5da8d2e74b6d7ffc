/*
 * A main-thread singleton that holds the login state shared with LoginHandler and PlayTimeMonitor
 * and posts the messages that drive login. send wraps obtainMessage and sendMessage, so each step
 * runs later on the main looper in posting order. exit shows the exit dialog, whose callback tears
 * the session down.
 */
package com.solmetor.eyudomesticsdk.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solmetor.eyudomesticsdk.callbacks.EyuBoolCallback;
import com.solmetor.eyudomesticsdk.dialog.ExitDialog;

public class SessionManager {
    public static volatile SessionManager instance;
    /**
     * Every step of the login chain arrives at this LoginHandler, which runs on the main looper
     * whichever thread sends.
     */
    public Handler handler = new LoginHandler(this,Looper.getMainLooper());
    public String regTime;
    /**
     * Starts at 1; the bind prompt shows only while it is 0, and a stopped activity ends
     * monitoring only while it is 1.
     */
    public int mobileBindStatus = 1;

    public SessionManager() {

    }

    public static SessionManager getInstance() {
        // Off the main thread, a stack trace is printed and the instance is still returned.
        if ( Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void exit(Activity activity, EyuBoolCallback boolCallback) {
        new ExitDialog(activity, new ExitDialogCallback(this, boolCallback)).show();
    }

    public void send(int type) {
        Message msg = handler.obtainMessage();
        msg.what = type;
        handler.sendMessage(msg);
    }

    public void send(int type, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

}
