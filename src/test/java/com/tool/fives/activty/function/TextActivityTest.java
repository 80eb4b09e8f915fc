/*
 * Tests TextActivity's text stickers and holds helpers the other editing tests reuse. open makes a
 * two-second dark grey 640x480 clip, starts the given activity with its path, and fires the
 * video's prepared callback with that size and length. drag sends a down, move and up; save taps
 * complete and returns the saved file or checks the no-change tip; assertPixel samples the output
 * half a second in. The tests check that blank text adds no sticker, that placed text ends up in
 * the video where it was dragged, and that text dropped in the delete zone is removed.
 */
package com.tool.fives.activty.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.fives.App;
import com.tool.fives.R;
import com.tool.fives.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {
    /**
     * Every activity opened this way uses the same cache file name, c.mp4, which ffmpeg overwrites
     * on each call.
     */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        File clip = TestMedia.clip(App.getContext().getCacheDir(), "c.mp4", "0x404040", 640, 480, 2);
        T a = Robolectric.buildActivity(type, new Intent().putExtra("videoPath", clip.getPath())).setup().get();
        // The video's size and length must match the clip made above: 640x480 and 2000 ms.
        TestMedia.prepare(a.findViewById(R.id.video_view), 640, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        // All three events have down time and event time 0 and no meta state, and the move jumps
        // straight to the end point, so the view sees a single step of motion.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Taps complete: the saved video in the movies folder, or null and the tip when nothing is saved. */
    static File save(Activity a, String tipWhenNothing) throws Exception {
        a.findViewById(R.id.top_bar_right_image).performClick();
        File movies = new File(App.getContext().getMoviesDirPath());
        if (tipWhenNothing != null) {
            assertEquals(tipWhenNothing, ToVideoActivityTest.tip());
            // An empty movies folder shows nothing was written.
            assertEquals(0, movies.list().length);
            return null;
        }
        // The export finishes in the background; waitFor idles the main looper for up to 60
        // seconds until the saved tip appears.
        TestMedia.waitFor(() -> ToVideoActivityTest.tip().startsWith("已保存到 "), 60000);
        // The saved tip is the five-character prefix "已保存到 ", space included, followed by the
        // path, so substring(5) leaves the path alone.
        File out = new File(ToVideoActivityTest.tip().substring(5));
        assertEquals(movies, out.getParentFile());
        return out;
    }

    static void assertPixel(int rgb, File video, float x, float y) throws Exception {
        int got = TestMedia.pixel(video, 0.5, (int) x, (int) y);
        for (int shift = 0; shift <= 16; shift += 8) {
            // Shifts 0, 8 and 16 check blue, green and red in turn; each channel may differ by up
            // to 39.9 to allow for video compression, and the hex message shows the whole pixel on
            // failure.
            assertEquals(Integer.toHexString(got), rgb >> shift & 0xff, got >> shift & 0xff, 39.9);
        }
    }

    /**
     * Opens the add-text panel, enters the text, picks the colour row at the given position and
     * confirms. It returns the first child of rl_sticker, or null when nothing was added.
     */
    private static View type(Activity a, String text, int colour) {
        a.findViewById(R.id.btn_add_text).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) a.findViewById(R.id.recycler_text_color)).findViewHolderForAdapterPosition(colour).itemView.performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) a.findViewById(R.id.rl_sticker)).getChildAt(0);
    }

    @Test
    public void placedTextIsBurntIntoNewVideo() throws Exception {
        TextActivity a = open(TextActivity.class);
        // Text of only spaces must add no sticker, so the returned child is null.
        assertNull(type(a, "  ", 1));
        View item = type(a, "■", 2);
        // The sticker's centre is taken in its parent's coordinates before the drag.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // The drag's offset of -60 on each axis is the offset that the first assertPixel below
        // expects the sticker to have moved.
        drag(item, 100, 100, 40, 40);
        File out = save(a, null);
        // This scales parent pixels to the 640-pixel-wide clip.
        float s = 640f / ((View) item.getParent()).getWidth();
        assertPixel(0xff1127, out, (x - 60) * s, (y - 60) * s);
        // The old centre must show the clip's own grey, so the text is no longer there.
        assertPixel(0x404040, out, x * s, y * s);
    }

    @Test
    public void noTextSavesNothing() throws Exception {
        save(open(TextActivity.class), "未添加文字，无需保存");
    }

    @Test
    public void textDroppedInDeleteZoneIsRemoved() throws Exception {
        TextActivity a = open(TextActivity.class);
        // The drag goes 210 pixels right to x 310, where the test expects the delete zone;
        // afterwards rl_sticker must be empty.
        drag(type(a, "AB", 1), 100, 100, 310, 100);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_sticker)).getChildCount());
    }
}
