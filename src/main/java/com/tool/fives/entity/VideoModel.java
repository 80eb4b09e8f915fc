package com.tool.fives.entity;

import com.tool.fives.R;

import java.util.Arrays;
import java.util.List;

/** A sample video shipped in res/raw; its cover is the clip itself, which Glide reads a frame from. */
public class VideoModel {
    public String name;
    public int rawId;
    public String cover;

    public VideoModel(String name, int rawId) {
        this.name = name;
        this.rawId = rawId;
        this.cover = "android.resource://com.tool.fives/" + rawId;
    }

    public static List<VideoModel> getVideos() {
        return Arrays.asList(new VideoModel("示例视频一", R.raw.sample1), new VideoModel("示例视频二", R.raw.sample2));
    }
}
