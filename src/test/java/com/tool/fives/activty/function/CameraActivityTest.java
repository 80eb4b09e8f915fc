/*
 * Drives CameraActivity's filter list and shutter under Robolectric with native graphics. setUp
 * builds the activity and idles the main looper so the filter RecyclerView has bound rows before
 * any test looks one up by position. tap clicks a row and idles again, and assertOnlyMarked checks
 * the selection mark of every row. Together they check that only one filter is marked at a time,
 * that the shutter writes one JPEG into the app's pictures folder coloured by the chosen filter,
 * and that a click past the end of the list changes nothing.
 */
package com.tool.fives.activty.function;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tool.fives.App;
import com.tool.fives.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private CameraActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_filter);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The row at that position must have a bound holder, or the lookup returns null and the click
     * throws.
     */
    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Every row is checked: for position 2 in a five-row list, the mark must be hidden, hidden,
     * visible, hidden, hidden.
     */
    private void assertOnlyMarked(int position) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View mark = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_item2);
            assertEquals(i == position, mark.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void thirdFilterThenShutterSavesFilteredJpeg() {
        File dir = new File(App.getContext().getPicturesDirPath());
        tap(2);
        assertOnlyMarked(2);
        activity.findViewById(R.id.btn_shutter).performClick();
        // A count of exactly one needs the folder to hold no earlier JPEG.
        File[] photos = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        // The third filter inverts: the sky at the top (0x4FC3F7) comes out orange-brown.
        int top = BitmapFactory.decodeFile(photos[0].getPath()).getPixel(0, 0);
        // Inverting 0x4FC3F7 gives 0xB03C08, red 176 and blue 8, so these loose bounds still pass
        // after JPEG loss.
        assertTrue(Color.red(top) > 150 && Color.blue(top) < 60);
    }

    @Test
    public void secondTapMovesSelectionAndTapPastListIsRefused() {
        tap(2);
        tap(4);
        assertOnlyMarked(4);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The listener is called directly with a position equal to the item count, one past the
        // last index, which a real tap cannot produce; the mark staying on row 4 shows the
        // position is ignored.
        adapter.getOnItemClickListener().onItemClick(adapter, list, adapter.getItemCount());
        shadowOf(getMainLooper()).idle();
        assertOnlyMarked(4);
    }
}
