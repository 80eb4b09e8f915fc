/*
 * Tests ToVideoActivity, which joins a list of pictures into one video. It also holds tip(), the
 * dialog-text reader the other screen tests use. save starts the screen through its companion
 * start, checks the list shows one row per path, taps complete, and idles the main looper until a
 * tip other than the saving one appears. One test makes four single-colour PNGs of different sizes
 * and checks that each colour appears in order; the other checks that a missing file ends in the
 * fail tip.
 */
package com.tool.fives.activty.function;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.fives.R;
import com.tool.fives.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToVideoActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The text of the tip dialog shown last. */
    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // This gives the empty string when no dialog has been shown yet, so the wait loops keep
        // polling instead of failing on null.
        return d == null ? "" : text(d.getWindow().getDecorView());
    }

    /**
     * A depth-first search that returns the first non-empty TextView text, so the tip's message
     * must be the first text in the dialog's view tree.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) return t;
        }
        return "";
    }

    /** Opens the screen for the pictures as MainActivity does, taps complete and returns the final tip. */
    private String save(ArrayList<String> paths) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToVideoActivity.Companion.start(app, paths);
        ToVideoActivity a = Robolectric.buildActivity(ToVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(paths.size(), ((RecyclerView) a.findViewById(R.id.recycler_image)).getAdapter().getItemCount());
        a.findViewById(R.id.top_bar_right_image).performClick();
        // The saving tip "正在保存..." is passed over, so only the final success or fail tip is
        // returned.
        TestMedia.waitFor(() -> !tip().isEmpty() && !tip().equals("正在保存..."), 60000);
        return tip();
    }

    @Test
    public void picturesBecomeOneVideoInOrder() throws Exception {
        int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00};
        // These are width-height pairs, one per picture: 300x500, 640x360, 100x80 and 1000x1000,
        // which covers portrait, landscape, tiny and large inputs.
        int[] sizes = {300, 500, 640, 360, 100, 80, 1000, 1000};
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // ffmpeg writes a PNG of one colour here; the format turns 0x00ff00 into the colour
            // argument "0x00ff00".
            paths.add(TestMedia.clip(tmp.getRoot(), i + ".png", String.format("0x%06x", colours[i]),
                    sizes[2 * i], sizes[2 * i + 1], 0.1).getPath());
        }
        String tip = save(paths);
        assertTrue(tip, tip.startsWith("已保存到 "));
        File video = new File(tip.substring(5));
        for (int i = 0; i < 4; i++) {
            // The test expects each picture to fill a two-second slot, and samples one second into
            // each slot (1, 3, 5, 7) at pixel (360, 640).
            int p = TestMedia.pixel(video, 2 * i + 1, 360, 640);
            for (int shift = 0; shift <= 16; shift += 8) {
                // Each channel may differ by up to 24.
                assertEquals(colours[i] >> shift & 0xff, p >> shift & 0xff, 24);
            }
        }
    }

    @Test
    public void missingPictureEndsInFailTip() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(TestMedia.clip(tmp.getRoot(), "a.png", "red", 200, 200, 0.1).getPath());
        // This path is never created, so one of the two pictures cannot be read.
        paths.add(new File(tmp.getRoot(), "gone.png").getPath());
        assertEquals("保存失败", save(paths));
    }
}
