// Stands in for XXPermissions' request (not served): checks and asks for runtime permissions and all-files access.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike XXPermissions, which asks through a fragment of its own kind on any Activity, this stub's
 * request adds its asking fragment through the support fragment manager, so it needs a
 * FragmentActivity and throws ClassCastException on any other activity.
 */
public class XXPermissions {

    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private static boolean debug;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static void setDebugMode(boolean debug) {
        XXPermissions.debug = debug;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            // All-files access exists from API 30; below it, storage is the two runtime permissions.
            if (MANAGE.equals(p) && Build.VERSION.SDK_INT < 30) {
                this.permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                this.permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                this.permissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (denied(activity, permissions).isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Asker asker = new Asker();
        asker.permissions = permissions;
        asker.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(asker, null).commitNowAllowingStateLoss();
        asker.next();
    }

    /** Opens the app's screen for the given permissions; the result comes back with request code 1025. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        boolean allFiles = Build.VERSION.SDK_INT >= 30 && Arrays.asList(permissions).contains(MANAGE);
        activity.startActivityForResult(settings(activity, allFiles), 1025);
    }

    private static Intent settings(Context context, boolean allFiles) {
        return new Intent(allFiles ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // The File form is the same check; Robolectric lists no external dirs for the no-arg form.
            boolean granted = MANAGE.equals(p)
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Headless fragment that asks: all-files access through its settings screen first, then the runtime ones. */
    public static class Asker extends Fragment {

        private List<String> permissions;
        private OnPermissionCallback callback;
        private boolean settingsShown;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        void next() {
            List<String> ask = denied(requireContext(), permissions);
            if (ask.contains(MANAGE) && !settingsShown) {
                settingsShown = true;
                startActivityForResult(settings(requireContext(), true), 1);
                return;
            }
            ask.remove(MANAGE);
            if (ask.isEmpty()) {
                report();
            } else {
                requestPermissions(ask.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (callback != null) {
                next();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (callback != null) {
                report();
            }
        }

        private void report() {
            Activity activity = requireActivity();
            List<String> denied = denied(activity, permissions);
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            boolean never = false;
            for (String p : denied) {
                // After a refusal, no rationale means the user chose "don't ask again".
                never |= !MANAGE.equals(p) && !activity.shouldShowRequestPermissionRationale(p);
            }
            if (debug) {
                Log.d("XXPermissions", "granted " + granted + ", denied " + denied);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPermissionCallback cb = callback;
            callback = null;
            if (!denied.isEmpty()) {
                cb.onDenied(denied, never);
            }
            if (!granted.isEmpty()) {
                cb.onGranted(granted, denied.isEmpty());
            }
        }
    }
}
