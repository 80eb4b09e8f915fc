/*
 * Tests VideoAddsyActivity's time label, play button, stickers and album images. The main test
 * first inserts a 200x100 blue PNG into the MediaStore, so the album tab has exactly one image to
 * list. It opens the activity on the shared grey clip and checks that the label follows a seek and
 * that play toggles. It then places built-in and album stickers, moves them by dragging, and
 * checks in the saved video that each lies where it was dropped. The other tests check that an
 * unreadable album file is refused with a tip, and that saving with no sticker writes nothing.
 */
package com.tool.fives.activty.function;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;
import com.tool.fives.App;
import com.tool.fives.R;
import com.tool.fives.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static com.tool.fives.activty.function.TextActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAddsyActivityTest {
    /**
     * The idle comes before the click, so a list that was just filled or switched has its rows
     * bound.
     */
    private static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void stickersAreOverlaidWhereTheyLie() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "b.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the new row's Uri; the bytes copied into it become the image the album
        // tab later lists.
        try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))) {
            Files.copy(TestMedia.clip(App.getContext().getCacheDir(), "b.png", "blue", 200, 100, 0.1).toPath(), out);
        }
        VideoAddsyActivity a = open(VideoAddsyActivity.class);
        VideoView video = a.findViewById(R.id.video_view);
        TextView time = a.findViewById(R.id.tv_time);
        // open reports a 2000 ms clip, so the total shows 00:02.
        assertEquals("00:00/00:02", time.getText().toString());
        video.seekTo(1000);
        // Advancing the looper 50 ms lets the label refresh after the seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("00:01/00:02", time.getText().toString());
        // The video plays after open, so the first click pauses it and the second resumes it.
        a.findViewById(R.id.btn_play).performClick();
        assertFalse(video.isPlaying());
        a.findViewById(R.id.btn_play).performClick();
        assertTrue(video.isPlaying());

        RecyclerView list = a.findViewById(R.id.recycler_sticker);
        ViewGroup box = a.findViewById(R.id.rl_sticker);
        assertEquals(4, list.getAdapter().getItemCount());
        tap(list, 0);
        // The first built-in sticker is dragged 100 pixels left, from (160, 200) to (60, 200).
        drag(box.getChildAt(0), 160, 200, 60, 200);
        tap(list, 1);
        // The second sticker is dragged 260 pixels down to y 460; the count of one after this
        // shows the drop removed it and left the first sticker.
        drag(box.getChildAt(1), 160, 200, 160, 460);
        assertEquals(1, box.getChildCount());
        a.findViewById(R.id.tab_album).performClick();
        // The album list fills in the background; this waits up to five seconds for the single
        // inserted image.
        TestMedia.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000);
        tap(list, 0);
        File out = save(a, null);
        // s maps box pixels to the 640-wide output. The album image is expected at the box centre,
        // in blue, and the first sticker 100 box pixels left of it, in red.
        float s = 640f / box.getWidth(), x = box.getWidth() / 2f * s, y = box.getHeight() / 2f * s;
        assertPixel(0x0000ff, out, x, y);
        assertPixel(0xff0000, out, x - 100 * s, y);
    }

    @Test
    public void unreadableAlbumImageIsNotPlaced() throws Exception {
        VideoAddsyActivity a = open(VideoAddsyActivity.class);
        // The list gets one entry whose file does not exist, and the click handler is then called
        // directly with a null view.
        a.getVideoAdapter().setList(List.of(new MediaModel(new File(a.getCacheDir(), "gone.png").getPath())));
        a.getVideoAdapter().getOnItemClickListener().onItemClick(a.getVideoAdapter(), null, 0);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_sticker)).getChildCount());
        assertEquals("图片无法读取", ToVideoActivityTest.tip());
    }

    @Test
    public void noStickerSavesNothing() throws Exception {
        save(open(VideoAddsyActivity.class), "未修改，无需保存");
    }
}
