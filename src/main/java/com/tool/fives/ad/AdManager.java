/*
 * One shared instance fronts the ad network. init starts the network with a context, showBanner
 * fills a container with a new banner, and showInterstitial hands the close callback straight to
 * the network.
 */
package com.tool.fives.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.AdNetwork;

/** The app's ad manager; drives the ad network. */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Activity activity;
    private boolean autoShow = true;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        AdNetwork.init(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void showBanner(FrameLayout container) {
        // Clearing first means repeated calls leave one banner instead of stacking them.
        container.removeAllViews();
        container.addView(AdNetwork.createBanner(container.getContext()));
    }

    public void showInterstitial(Activity activity, Runnable onClosed) {
        AdNetwork.showInterstitial(activity, onClosed);
    }
}
