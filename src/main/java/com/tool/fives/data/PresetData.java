package com.tool.fives.data;

import android.graphics.Color;

import com.tool.fives.R;

import java.util.Arrays;
import java.util.List;

/** Preset text and stroke colours, and the stickers: getStickerBig() holds the sticker placed for the thumbnail at the same index. */
public class PresetData {

    public static List<Integer> getColors() {
        return Arrays.asList(Color.BLACK, Color.WHITE, Color.parseColor("#FF1127"), Color.parseColor("#FF9800"),
                Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50"), Color.parseColor("#1073FF"),
                Color.parseColor("#B511FF"));
    }

    public static List<Integer> getImageResources() {
        return Arrays.asList(R.mipmap.sticker_s1, R.mipmap.sticker_s2, R.mipmap.sticker_s3, R.mipmap.sticker_s4);
    }

    public static List<Integer> getStickerBig() {
        return Arrays.asList(R.mipmap.sticker_b1, R.mipmap.sticker_b2, R.mipmap.sticker_b3, R.mipmap.sticker_b4);
    }
}
