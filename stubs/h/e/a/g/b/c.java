// Stands in for the camera filter library's context holder.
package h.e.a.g.b;

import android.content.Context;

public class c {
    public static Context a;
}
