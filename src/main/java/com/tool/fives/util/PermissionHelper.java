/*
 * Requests permissions through XXPermissions and reduces its result to one callback.
 */
package com.tool.fives.util;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/** Asks for permissions; the callback runs only once every one is granted. */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    public static void request(Context context, PermissionCallback callback, String... permissions) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        XXPermissions request = XXPermissions.with((Activity) context);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // all is false when only some permissions were granted; that case, like a denial,
                // calls nothing.
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
            }
        });
    }
}
