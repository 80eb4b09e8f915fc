/*
 * Supplies the six function card labels and their colours as parallel lists, so index i of each
 * belongs to the same card.
 */
package com.tool.fives.data;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/** The function cards' texts and colours, in MainActivity.getBannerImages() order. */
public class TextPresetData {

    public static List<String> getTexts() {
        return Arrays.asList("视频涂鸦", "滤镜相机", "视频加水印", "图片转视频", "视频加文字", "视频转GIF");
    }

    public static List<Integer> getTextColors() {
        // The third colour, #FF11DE, is the one MainActivityTest expects for 视频加水印.
        return Arrays.asList(Color.parseColor("#FF1127"), Color.parseColor("#FF1073"), Color.parseColor("#FF11DE"),
                Color.parseColor("#B511FF"), Color.parseColor("#4611FF"), Color.parseColor("#1073FF"));
    }
}
