package com.mivorio.dev623844.app618705;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

// Listener for the dialog which explains why the storage permission is needed;
// the positive button requests the permission again.
final class PermissionRetryListener implements DialogInterface.OnClickListener {
    final Gallery211521  activity;

    PermissionRetryListener(Gallery211521  activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Buttons other than positive and negative are ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Request the permission again
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        activity.permissionRequestCode);
                return ;
            case DialogInterface.BUTTON_NEGATIVE:
                // Do nothing, user has cancelled
                return;
        }
    }
}
