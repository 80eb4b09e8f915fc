// Stands in for the media picker library's MediaUtils.
package com.quexin.pickmedialib;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Locale;

public class MediaUtils {

    public interface OnLoadListener {
        void onLoaded(ArrayList<MediaModel> list);
    }

    /** The device's images, newest first, queried off the main thread and delivered on it. */
    public static void loadImages(Context context, OnLoadListener listener) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    if (cursor.getString(0) != null) {
                        list.add(new MediaModel(cursor.getString(0)));
                    }
                }
            } catch (RuntimeException e) {
                // no permission to read the images: an empty list
            }
            main.post(() -> listener.onLoaded(list));
        }).start();
    }

    /** Milliseconds as "mm:ss". */
    public static String updateTime2(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
