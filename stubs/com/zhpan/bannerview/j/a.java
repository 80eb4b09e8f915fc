// Stands in for the BannerViewPager library's size helper: dp to px.
package com.zhpan.bannerview.j;

import android.content.res.Resources;

public class a {

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
