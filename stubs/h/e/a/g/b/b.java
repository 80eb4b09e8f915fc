// Stands in for the camera filter library's filter names and thumbnails.
package h.e.a.g.b;

import com.tool.fives.R;

public class b {
    private static final String[] NAMES = {"原图", "黑白", "怀旧", "反色", "暖色", "冷色"};
    private static final int[] THUMBS = {R.drawable.filter_thumb_none, R.drawable.filter_thumb_gray,
            R.drawable.filter_thumb_sepia, R.drawable.filter_thumb_invert, R.drawable.filter_thumb_warm,
            R.drawable.filter_thumb_cool};

    public static String a(h.e.a.h.b.c.b type) {
        return NAMES[type.ordinal()];
    }

    public static int b(h.e.a.h.b.c.b type) {
        return THUMBS[type.ordinal()];
    }
}
