// Stands in for Anko's view property helpers (backgroundDrawable setter).
package org.jetbrains.anko;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CustomViewPropertiesKt {

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
