package com.tool.fives.activty.function;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.fives.App;
import com.tool.fives.R;
import com.tool.fives.TestMedia;
import com.tool.fives.adapter.GraffitiColorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GraffitiActivityTest {

    private GraffitiActivity start() throws Exception {
        File clip = TestMedia.clip(App.getContext().getCacheDir(), "in.mp4", "0x404040", 320, 240, 1);
        Intent intent = new Intent(App.getContext(), GraffitiActivity.class).putExtra("videoPath", clip.getPath());
        GraffitiActivity activity = Robolectric.buildActivity(GraffitiActivity.class, intent).setup().get();
        TestMedia.prepare(activity.findViewById(R.id.video_view), 320, 240, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static File[] movies() {
        return new File(App.getContext().getMoviesDirPath()).listFiles();
    }

    @Test
    public void savesTwoStrokesInTheirColours() throws Exception {
        GraffitiActivity activity = start();
        RecyclerView colors = activity.findViewById(R.id.recycler_graffiti_color);
        GraffitiColorAdapter adapter = (GraffitiColorAdapter) colors.getAdapter();
        View board = activity.findViewById(R.id.graffiti_view);
        int[] picks = {2, 3};
        float[] ys = {40, 160};
        for (int i = 0; i < 2; i++) {
            colors.findViewHolderForAdapterPosition(picks[i]).itemView.performClick();
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, ys[i], 0));
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, ys[i], 0));
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, ys[i], 0));
        }
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestMedia.waitFor(() -> ShadowDialog.getLatestDialog() != loading, 30000);
        float scale = 320f / board.getWidth();
        for (int i = 0; i < 2; i++) {
            int rgb = TestMedia.pixel(movies()[0], 0.5, (int) (120 * scale), (int) (ys[i] * scale));
            int want = adapter.getItem(picks[i]);
            for (int shift = 0; shift <= 16; shift += 8) {
                assertTrue(Integer.toHexString(rgb), Math.abs((rgb >> shift & 0xff) - (want >> shift & 0xff)) < 40);
            }
        }
    }

    @Test
    public void nothingDrawnSavesNothing() throws Exception {
        GraffitiActivity activity = start();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        ArrayList<View> tip = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(tip, "未涂鸦，无需保存", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        assertEquals(0, movies().length);
    }
}
