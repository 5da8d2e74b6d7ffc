/*
 * Dialog button listener that asks the system for external storage write permission on behalf of
 * the activity. The answer arrives through the activity's permission result callback under the
 * request code PERMISSION_CODE_OF_SD.
 */
package com.solmetor.eyudomesticsdk.faqbridge;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.solmetor.eyudomesticsdk.FAQ.EyuFaqActivity;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final EyuFaqActivity activity;

    public StoragePermissionClickListener(EyuFaqActivity eyuFaqActivity) {
        this.activity = eyuFaqActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so any button this listener is attached to starts the
        // request.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, NetWorkConst.PERMISSION_CODE_OF_SD);
    }
}
