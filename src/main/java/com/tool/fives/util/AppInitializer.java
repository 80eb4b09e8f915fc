/*
 * Runs app-wide startup: it initialises the shared AdManager with the application.
 */
package com.tool.fives.util;

import android.app.Application;

import com.tool.fives.ad.AdManager;

public class AppInitializer {
    public static void init(Application app) {
        AdManager.getInstance().init(app);
    }
}
