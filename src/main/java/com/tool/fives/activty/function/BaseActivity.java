/*
 * Shared base for the video function screens. It reads the source video path from the intent and
 * wires the top bar so that back calls doOnBackPressed and the complete button calls the
 * subclass's onSave. It also builds the ffmpeg listener that ends a save with a success or failure
 * tip. Subclasses call hasVideoPath before using videoPath, and requestSave defers a save behind
 * an ad by setting a flag that onTopBarReady later consumes.
 */
package com.tool.fives.activty.function;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tool.fives.R;
import com.tool.fives.ad.BaseAdActivity;

import java.io.File;

import ffmpeg.OnEditorListener;

/** Base of the function screens: the video named by the intent, the top bar, and saving through ffmpeg. */
public abstract class BaseActivity extends BaseAdActivity {
    /**
     * Null when the starting intent has no videoPath extra.
     */
    protected String videoPath;
    private boolean pendingSave;

    @Override
    protected void beforeSetContentView() {
        videoPath = getIntent().getStringExtra("videoPath");
    }

    /** Whether the intent names a video file that exists; when not, a tip says so and the screen closes. */
    protected boolean hasVideoPath() {
        // A directory path also fails, because isFile needs a regular file.
        if (videoPath != null && new File(videoPath).isFile()) {
            return true;
        }
        View root = getWindow().getDecorView();
        showWarningTip(root, "视频不存在");
        // The one-second delay keeps the tip visible before the screen closes.
        root.postDelayed(this::finish, 1000);
        return false;
    }

    protected void setTopBarTitle(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> doOnBackPressed());
        ImageButton complete = topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image);
        complete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        complete.setOnClickListener(v -> onSave());
    }

    protected void loadVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
    }

    protected OnEditorListener createCallback(String outPath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                // Each outcome first dismisses the loading tip that the subclass shows before
                // starting ffmpeg.
                dismissTipDialog();
                showSuccessTip(getWindow().getDecorView(), "已保存到 " + outPath);
            }

            @Override
            public void onFailure() {
                dismissTipDialog();
                showFailTip(getWindow().getDecorView(), "保存失败");
            }

            @Override
            public void onProgress(float progress) {
            }
        };
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        finish();
    }

    protected abstract void onSave();

    /** Saves once the ad has closed, as MainActivity opens its pendingPage. */
    protected void requestSave() {
        pendingSave = true;
        showAd();
    }

    protected void onTopBarReady() {
        if (pendingSave) {
            // Cleared before onSave so that a repeated call does not save twice.
            pendingSave = false;
            onSave();
        }
    }
}
