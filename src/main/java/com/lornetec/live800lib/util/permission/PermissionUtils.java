/*
 * Builder-style permission request: with picks the activity, request stores the names, and
 * callback checks them. When every permission is held, or on systems before runtime permissions,
 * the result is delivered at once. Otherwise a headless platform fragment is added; it asks only
 * for the missing permissions and, once answered, delivers the result for the full list and
 * removes itself. deliver re-reads each permission's state rather than the grant results, so the
 * granted and denied lists together cover every requested name.
 */
package com.lornetec.live800lib.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Those already granted are answered at once; the others are asked for
 * through a fragment without a view, which reports the user's answer.
 */
public class PermissionUtils {
    private final Activity activity;
    /**
     * Empty by default: calling callback without request delivers nothing, since both lists stay
     * empty.
     */
    private String[] permissions = new String[0];

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void callback(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Before Android 6, permissions are granted at install, so no runtime request is made.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(activity, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        // The fragment keeps the full list so its result reports every requested permission, not
        // only the missing ones.
        fragment.all = permissions;
        fragment.callback = callback;
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity's
        // state has been saved.
        activity.getFragmentManager().beginTransaction().add(fragment, "live800_permission").commitAllowingStateLoss();
    }

    static void deliver(Activity activity, String[] all, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> forever = new ArrayList<>();
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A permission that is denied with no rationale to show goes into forever; this is
                // checked only from Android 6.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.shouldShowRequestPermissionRationale(permission)) {
                    forever.add(permission);
                }
            }
        }
        // Both calls can fire for one request. Example: CAMERA granted and RECORD_AUDIO denied
        // gives hasPermission([CAMERA], false), then noPermission([RECORD_AUDIO], forever, false);
        // all is true only when the other list is empty.
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, forever, granted.isEmpty());
        }
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        String[] all;
        OnPermissionCallback callback;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The fields are set only by callback before the fragment is added; a fragment the
            // system recreates has them null, so it asks for nothing.
            if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code is fixed at 1 and is not checked in the result.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            if (callback != null && activity != null) {
                // Re-checks the full list instead of reading grantResults.
                deliver(activity, all, callback);
            }
            if (activity != null) {
                // Removes itself after the answer so it does not stay attached to the activity.
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
