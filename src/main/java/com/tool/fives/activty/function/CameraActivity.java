/*
 * Runs a filter camera. Tapping an entry in the horizontal filter list selects it and hands the
 * filter to the preview, and the shutter captures the current frame and writes it as a JPEG into
 * the app's pictures folder. A successful write shows the saved path; a failed compress or an
 * IOException removes the file and shows a failure tip.
 */
package com.tool.fives.activty.function;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileNameUtils;
import com.tool.fives.App;
import com.tool.fives.R;
import com.tool.fives.ad.BaseAdActivity;
import com.tool.fives.adapter.CameraFilterAdapter;

import h.e.a.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 滤镜相机: a preview, the filter list and a shutter that saves a JPEG in the pictures folder. */
public class CameraActivity extends BaseAdActivity {
    private CameraPreview preview;
    private final CameraFilterAdapter filterAdapter = new CameraFilterAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("滤镜相机");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        preview = findViewById(R.id.camera_preview);
        RecyclerView recyclerView = findViewById(R.id.recycler_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The preview is changed only when selectPosition returns true.
            if (filterAdapter.selectPosition(position)) {
                preview.setFilter(filterAdapter.getItem(position));
            }
        });

        findViewById(R.id.btn_shutter).setOnClickListener(this::takePicture);
    }

    private void takePicture(View v) {
        Bitmap photo = preview.capture();
        File file = new File(App.getContext().getPicturesDirPath(), FileNameUtils.generateName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on JPEG's 0–100 scale; a false return skips the early return and falls
            // through to the cleanup.
            if (photo.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                showSuccessTip(v, "已保存到" + file.getAbsolutePath());
                return;
            }
        } catch (IOException ignored) {
        }
        // Reached on a failed compress or an IOException; try-with-resources has already closed
        // the stream, so the partial file can be deleted.
        file.delete();
        showFailTip(v, "保存失败");
    }
}
