// Stand-in for the ad network SDK (no ad network can be had here): a placeholder banner, an interstitial that closes at once.
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdNetwork {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A plain placeholder banner. */
    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    /** The interstitial closes at once: onClosed runs on the activity's next main-loop turn. */
    public static void showInterstitial(Activity activity, Runnable onClosed) {
        activity.getWindow().getDecorView().post(onClosed);
    }
}
