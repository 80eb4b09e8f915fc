/*
 * Boots MainActivity under Robolectric with native graphics, prints the top bar's title and the
 * text of six banner cards, then draws the whole window into a PNG. The banner is read by stepping
 * its ViewPager2 one page at a time and idling the main looper, so each newly current page is
 * bound before its text is read. The screenshot is taken after the paging, so it shows the last
 * page reached.
 */
package com.tool.fives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start example (README): Robolectric hosts the app, as Android would; prints the main screen, saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        System.out.println("Top bar: " + topBar.getTitleView().getText());
        // The banner view's first child is taken as the ViewPager2, and that pager's first child
        // as the RecyclerView that holds its pages; findViewHolderForAdapterPosition on that list
        // is how the current page's view is found.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < 6; i++) {
            View page = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
            System.out.println("Card " + (i + 1) + ": " + ((TextView) page.findViewById(R.id.tv)).getText());
            // The jump is made without smooth scrolling, and the looper idle after it lets the new
            // page lay out, so the next pass finds a bound holder for the new current item.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the test's working directory.
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
