/*
 * Tests BaseFragment through Page, a subclass that counts initViews and loadData, hosted in
 * BaseActivityTest.Probe. One test adds the page and checks its activity field and inflated
 * layout. It then detaches and attaches the page, which builds a new view: initViews runs for each
 * view, loadData only once. The other test checks the fragment's tip: a newer tip closes the older
 * one and closes one second after it was shown itself.
 */
package com.tool.fives.base;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tool.fives.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class Page extends BaseFragment {
        int views, loads;
        @Override protected int getLayoutId() { return R.layout.item_color; }
        @Override protected void initViews() { views++; }
        @Override protected void loadData() { loads++; }
    }

    @Test
    public void inflatesEachViewAndLoadsDataOnce() {
        FragmentActivity host = Robolectric.buildActivity(BaseActivityTest.Probe.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        Page page = new Page();
        // commitNow runs the transaction at once, so the page's view exists on the next line.
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        assertSame(host, page.activity);
        assertNotNull(page.getView().findViewById(R.id.qiv2_item1));
        // Detaching drops the view and attaching builds a new one, hence two initViews calls
        // against one loadData.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertEquals(2, page.views);
        assertEquals(1, page.loads);
    }

    @Test
    public void aNewerTipReplacesTheOlderAndStaysItsOwnSecond() {
        FragmentActivity host = Robolectric.buildActivity(BaseActivityTest.Probe.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View v = page.getView();
        page.showTip(v, "first");
        Dialog first = getLatestDialog();
        BaseActivityTest.later(500);
        // The second tip comes 500 ms after the first and must close the first at once; it is
        // still showing 500 ms later and gone after 1000 ms, timed from its own start.
        page.showTip(v, "second");
        Dialog second = getLatestDialog();
        assertFalse(first.isShowing());
        BaseActivityTest.later(500);
        assertTrue(second.isShowing());
        BaseActivityTest.later(500);
        assertFalse(second.isShowing());
    }
}
