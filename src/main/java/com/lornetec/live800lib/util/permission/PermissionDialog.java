/*
 * Checks camera and microphone permissions against the library context and shows an alert that
 * points to this app's page in the system settings.
 */
package com.lornetec.live800lib.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * Tells the visitor that a permission is missing and offers the app's settings page.
 */
public class PermissionDialog {

    public static boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public static boolean hasRecordAudioPermission() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    private static boolean isGranted(String permission) {
        // Uses the library's context from LiveSession, not an activity.
        return ContextCompat.checkSelfPermission(LiveSession.getInstance().getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * finishOnClose: the activity is finished when the dialog is left without going to the settings.
     */
    public static void show(final Activity activity, final boolean finishOnClose) {
        new AlertDialog.Builder(activity)
                .setMessage("缺少所需权限，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI selects this app's own details page in the system
                        // settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this negative button finishes the activity; the settings button, or
                        // closing the dialog any other way, leaves the activity running.
                        if (finishOnClose) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
