/*
 * Tests BaseActivity's tip dialogs and permission flow through Probe, a minimal subclass that
 * counts its granted and settings-return callbacks. Timed tips are checked by moving the main
 * looper's clock forward with later. Loading tips must stay until dismissed, and a new tip closes
 * the one shown before it. The permission tests walk the request chain by answering each screen
 * started for a result and clicking the confirm button in the latest dialog. They check that a
 * grant calls back once, that a refusal with rationale asks again, and that a lasting refusal
 * opens the app's settings page with request code 1025 and reports the return.
 */
package com.tool.fives.base;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.fives.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

import static android.Manifest.permission.CAMERA;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Public and static so Robolectric can build it; granted and back count the two callbacks.
     */
    public static class Probe extends BaseActivity {
        int granted, back;
        @Override protected int getLayoutId() { return R.layout.activity_mine; }
        @Override protected void initData() { }
        @Override protected void onPermissionGranted() { granted++; }
        @Override protected void onSystemPermissionBack() { back++; }
    }

    private Probe a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Probe.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that come due;
     * BaseFragmentTest uses it too.
     */
    static void later(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void timedTipsCloseAfterOneSecondAndANewerOneReplacesTheOlder() {
        View v = a.findViewById(R.id.topbar);
        a.showSuccessTip(v, "ok");
        Dialog success = getLatestDialog();
        later(1000);
        assertFalse(success.isShowing());
        a.showFailTip(v, "fail");
        Dialog fail = getLatestDialog();
        later(500);
        a.showWarningTip(v, "warn");
        Dialog warning = getLatestDialog();
        assertFalse(fail.isShowing());
        later(500);
        assertTrue(warning.isShowing());
        later(500);
        assertFalse(warning.isShowing());
    }

    @Test
    public void loadingTipsWaitForDismiss() {
        a.showLoadingTip("loading");
        Dialog loading = getLatestDialog();
        later(2000);
        assertTrue(loading.isShowing());
        a.dismissTipDialog();
        assertFalse(loading.isShowing());
        a.showPersistentLoadingTip("wait");
        // The persistent loading tip cannot be cancelled, unlike the ordinary loading tip checked
        // next.
        assertFalse(shadowOf(getLatestDialog()).isCancelable());
        assertTrue(shadowOf(loading).isCancelable());
        Dialog persistent = getLatestDialog();
        a.showLoadingTip("again");
        // A new loading tip closes the previous one, whether persistent or not, in both orders.
        assertFalse(persistent.isShowing());
        Dialog again = getLatestDialog();
        a.showPersistentLoadingTip("wait");
        assertFalse(again.isShowing());
    }

    @Test
    public void grantedPermissionCallsBack() {
        // When the permission is already held, one request must call onPermissionGranted exactly
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        a.requestPermissionsIfNeeded(CAMERA);
        assertEquals(1, a.granted);
    }

    @Test
    public void refusedPermissionOffersToAskAgain() {
        // Rationale set to true is the refused-but-can-ask-again case.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        a.requestPermissionsIfNeeded(CAMERA);
        // The first answer ends the system request while the permission is still not held, which
        // brings up the dialog; confirming must then start a second request whose action ends with
        // REQUEST_PERMISSIONS.
        answer();
        confirm();
        assertTrue(answer().intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals(0, a.granted);
    }

    @Test
    public void refusedForGoodOpensSettingsAndComesBack() {
        // Without rationale the refusal is treated as lasting, so confirming the dialog opens the
        // app's details settings instead of asking again.
        a.requestPermissionsIfNeeded(CAMERA);
        answer();
        confirm();
        IntentForResult settings = answer();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        assertEquals(1, a.back);
    }

    /** Answers the last screen started for a result; the request reads the granted state itself. */
    private IntentForResult answer() {
        // Returns null when nothing was started for a result, so each call needs a request
        // pending.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        return started;
    }

    private void confirm() {
        Dialog dialog = getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), "确认");
        assertFalse(dialog.isShowing());
    }

    /**
     * A depth-first search that clicks the first TextView whose text equals the given text; the
     * boolean stops the search once a click is made.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
