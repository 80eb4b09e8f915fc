/*
 * Turns a one-second blue 320x240 clip into a GIF through ToGifActivity and checks that the result
 * is animated. The activity is built from the intent that its companion start method started, so
 * it gets the same extras that start puts in. After the complete tap the test waits for the saved
 * tip, takes the path after its prefix, and counts decoded frames with ffprobe; more than one
 * frame means the GIF is animated.
 */
package com.tool.fives.activty.function;

import android.app.Application;
import android.widget.VideoView;

import com.tool.fives.R;
import com.tool.fives.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToGifActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void videoBecomesAnimatedGif() throws Exception {
        File clip = TestMedia.clip(tmp.getRoot(), "c.mp4", "blue", 320, 240, 1);
        Application app = RuntimeEnvironment.getApplication();
        ToGifActivity.Companion.start(app, clip.getPath());
        ToGifActivity a = Robolectric.buildActivity(ToGifActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // After setup the clip is expected to be playing already.
        assertTrue(((VideoView) a.findViewById(R.id.video_view)).isPlaying());
        a.findViewById(R.id.top_bar_right_image).performClick();
        TestMedia.waitFor(() -> ToVideoActivityTest.tip().startsWith("已保存到 "), 60000);
        String gif = ToVideoActivityTest.tip().substring(5);
        assertTrue(gif, gif.endsWith(".gif"));
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=nb_read_frames", "-of", "csv=p=0", gif).start();
        // With -count_frames and csv=p=0, ffprobe decodes the stream and prints only
        // nb_read_frames, so the trimmed output parses as an int; any other output fails with a
        // NumberFormatException.
        int frames = Integer.parseInt(new String(p.getInputStream().readAllBytes()).trim());
        assertTrue("frames " + frames, frames > 1);
    }
}
