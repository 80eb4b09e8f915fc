/*
 * Robolectric tests for s in this package. One test passes a relatively padded view and three
 * inset attributes to s.a, dispatches insets and checks the padding in both layout directions. The
 * other checks the PorterDuff mode that s.i returns for each code.
 */
package com.google.android.material.internal;

import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.graphics.PorterDuff.Mode.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class STest {

    /** Padding (start, top, end, bottom) of a view padded 10, 20, 30, 40 after insets 1, 2, 3, 4 (l, t, r, b). */
    private int[] padded(int direction) {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutDirection(direction);
        view.setPaddingRelative(10, 20, 30, 40);
        // Top is left out of the attributes, so the tests expect the top inset of 2 to be ignored.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.paddingBottomSystemWindowInsets, "true")
                .addAttribute(R.attr.paddingLeftSystemWindowInsets, "true")
                .addAttribute(R.attr.paddingRightSystemWindowInsets, "true").build();
        s.a(view, attrs, 0, 0, null);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        return new int[]{view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()};
    }

    @Test
    public void insetsPadStartAndEndByDirection() {
        // LTR: start takes the left inset, 10+1=11, and end the right one, 30+3=33; top stays 20
        // and bottom is 40+4=44.
        assertArrayEquals(new int[]{11, 20, 33, 44}, padded(View.LAYOUT_DIRECTION_LTR));
        // RTL swaps sides: start takes the right inset, 10+3=13, and end the left one, 30+1=31.
        assertArrayEquals(new int[]{13, 20, 31, 44}, padded(View.LAYOUT_DIRECTION_RTL));
    }

    @Test
    public void tintModesMapToPorterDuff() {
        // Codes pair with expected modes by index; the last pair expects code 0 to give back the
        // XOR passed as the second argument.
        int[] modes = {3, 5, 9, 14, 15, 16, 0};
        Object[] expected = {SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY, SCREEN, ADD, XOR};
        for (int i = 0; i < modes.length; i++) {
            assertEquals(expected[i], s.i(modes[i], XOR));
        }
    }
}
