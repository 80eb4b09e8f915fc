package com.tool.fives.util;

import android.app.Activity;
import android.content.Context;

import h.c.a.d_2;
import h.c.a.j_2;

import java.util.List;

/** Asks for permissions; the callback runs only once every one is granted. */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    public static void request(Context context, PermissionCallback callback, String... permissions) {
        j_2 request = j_2.m((Activity) context);
        request.g(permissions);
        request.h(new d_2() {
            @Override
            public void a(List<String> granted, boolean all) {
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void b(List<String> denied, boolean never) {
            }
        });
    }
}
