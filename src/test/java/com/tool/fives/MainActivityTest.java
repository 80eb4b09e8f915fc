/*
 * Robolectric tests that drive MainActivity through its two banner pagers and its top bar, then
 * check which screen each click starts and with what extras. Setup allows all-files access before
 * building the activity. pick builds on clickPage and also answers the media picker that a
 * function card opens. Each step idles the main looper so posted work runs before the assertions.
 */
package com.tool.fives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tool.fives.activty.MineActivity;
import com.tool.fives.activty.SimplePlayer;
import com.tool.fives.activty.function.GraffitiActivity;
import com.tool.fives.activty.function.ToVideoActivity;
import com.tool.fives.entity.VideoModel;
import com.zhpan.indicator.IndicatorView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void grantStorageAndStart() {
        App app = App.getContext();
        // Sets the all-files access app op to allowed for this app's uid and package before the
        // activity is created.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ViewPager2 pager(int id) {
        return (ViewPager2) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /** Shows the page of the given list index and clicks it. */
    private void clickPage(int id, int index) {
        ViewPager2 pager = pager(id);
        // banner_view has the six function cards; banner_view1 has one page per sample video, two
        // here.
        int count = id == R.id.banner_view ? 6 : VideoModel.getVideos().size();
        // Adapter positions repeat the list every count items: current 500 with count 6 gives 500
        // - 2 + 3 = 501, which shows list item 3.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % count + index, false);
        idle();
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent pick(int card, File... files) {
        clickPage(R.id.banner_view, card);
        // The card starts the picker for a result; its intent is kept for the type check and for
        // answering it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The same start is also in the plain started list; draining it here lets the next
        // getNextStartedActivity return the screen opened from the result.
        shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent();
        // The files go back as ClipData URIs, the first as the initial item and the rest appended
        // in order.
        data.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) data.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
        return request.intent;
    }

    @Test
    public void videoCardPicksAVideoAndOpensGraffiti() {
        File video = new File("video.mp4");
        // Card 0 is 视频涂鸦, which asks for a video.
        Intent picker = pick(0, video);
        assertEquals("video/*", picker.getType());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraffitiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), opened.getStringExtra("videoPath"));
    }

    @Test
    public void picturesCardNeedsFourPicturesAndKeepsTheirOrder() {
        // The names are out of alphabetical order, so the assertion below shows that the pick
        // order is kept rather than sorted.
        File[] four = {new File("d.png"), new File("a.png"), new File("c.png"), new File("b.png")};
        Intent picker = pick(3, four);
        assertEquals("image/*", picker.getType());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList(four[0].getAbsolutePath(), four[1].getAbsolutePath(), four[2].getAbsolutePath(),
                four[3].getAbsolutePath()), opened.getStringArrayListExtra("imagePaths"));

        // Only three files this time; the test expects no screen to open.
        pick(3, four[0], four[1], four[2]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoBannerCardPlaysItsClip() {
        clickPage(R.id.banner_view1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals(VideoModel.getVideos().get(1).rawId, opened.getIntExtra("rawId", 0));
        assertEquals(VideoModel.getVideos().get(1).name, opened.getStringExtra("name"));

        // Starts SimplePlayer with the exact intent MainActivity sent, so its reading of the
        // extras is checked too.
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, opened).setup().get();
        assertEquals(VideoModel.getVideos().get(1).name, ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTitleView().getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        // The package name and the numeric raw id form the URI that SimplePlayer builds.
        assertEquals("android.resource://com.tool.fives/" + R.raw.sample2, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void mineButtonOpensMinePage() {
        activity.findViewById(R.id.topbar_right_btn).performClick();
        idle();
        assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageChangeSetsTitleAndIndicatorColours() throws Exception {
        ViewPager2 pager = pager(R.id.banner_view);
        // Card 2 is 视频加水印, the third text in TextPresetData.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 6 + 2, false);
        idle();
        assertEquals("视频加水印", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString());
        IndicatorView indicator = activity.findViewById(R.id.indicator_view);
        // checkedColor is read through reflection, with setAccessible allowing access to a
        // non-public field.
        Field checked = IndicatorView.class.getDeclaredField("checkedColor");
        checked.setAccessible(true);
        // 0xFFFF11DE is #FF11DE, the third colour in TextPresetData.getTextColors(), matching page
        // 2.
        assertEquals(0xFFFF11DE, checked.getInt(indicator));
    }
}
