/*
 * Plays one bundled raw clip. start() puts the display name and raw resource id into the intent,
 * and initData reads both back to title the top bar and point the VideoView at the clip, starting
 * playback at once.
 */
package com.tool.fives.activty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tool.fives.R;
import com.tool.fives.base.BaseActivity;

/** Plays a raw sample clip under its name. */
public class SimplePlayer extends BaseActivity {

    public static void start(Context context, String name, int rawId) {
        context.startActivity(new Intent(context, SimplePlayer.class).putExtra("name", name).putExtra("rawId", rawId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getStringExtra("name"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + getIntent().getIntExtra("rawId", 0)));
        videoView.start();
    }
}
