/*
 * Paints two horizontal strokes on GraffitiActivity's board, in the third and fourth palette
 * colours, saves, and checks that the saved video shows each colour at the middle of its stroke. A
 * second test checks that saving with nothing drawn gives the no-change tip and writes no file.
 * Opening, dragging, saving and pixel checks come from TextActivityTest's helpers.
 */
package com.tool.fives.activty.function;

import static com.tool.fives.activty.function.TextActivityTest.assertPixel;
import static com.tool.fives.activty.function.TextActivityTest.drag;
import static com.tool.fives.activty.function.TextActivityTest.open;
import static com.tool.fives.activty.function.TextActivityTest.save;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.fives.R;
import com.tool.fives.adapter.GraffitiColorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GraffitiActivityTest {

    @Test
    public void savesTwoStrokesInTheirColours() throws Exception {
        GraffitiActivity activity = open(GraffitiActivity.class);
        RecyclerView colors = activity.findViewById(R.id.recycler_graffiti_color);
        GraffitiColorAdapter adapter = (GraffitiColorAdapter) colors.getAdapter();
        View board = activity.findViewById(R.id.graffiti_view);
        int[] picks = {2, 3};
        float[] ys = {40, 160};
        for (int i = 0; i < 2; i++) {
            colors.findViewHolderForAdapterPosition(picks[i]).itemView.performClick();
            drag(board, 40, ys[i], 200, ys[i]);
        }
        File out = save(activity, null);
        // Board pixels are mapped to the 640-pixel-wide clip: a 320-pixel board gives scale 2, so
        // the stroke's midpoint x of 120, halfway from 40 to 200, is read at 240 in the video.
        float scale = 640f / board.getWidth();
        for (int i = 0; i < 2; i++) {
            // The palette entry itself is passed as the expected RGB.
            assertPixel(adapter.getItem(picks[i]), out, 120 * scale, ys[i] * scale);
        }
    }

    @Test
    public void nothingDrawnSavesNothing() throws Exception {
        save(open(GraffitiActivity.class), "未涂鸦，无需保存");
    }
}
