/*
 * Positive-button listener for a storage-permission rationale dialog: when tapped, it asks the
 * system for WRITE_EXTERNAL_STORAGE on the hosting EyuFaqActivity, whose
 * onRequestPermissionsResult receives the answer under the same request code.
 */
package com.solmetor.eyudomesticsdk.FAQ;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

class AlbumRationaleClickListener implements DialogInterface.OnClickListener {
    final EyuFaqActivity activity;

    AlbumRationaleClickListener(EyuFaqActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                NetWorkConst.PERMISSION_CODE_OF_SD);
    }
}
