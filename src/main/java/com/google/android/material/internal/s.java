package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

public class s {

    public interface d_2 {

        /**
         * Called when a new set of {@link c0} are available and are being applied to the view.
         *
         * @param view the view which has received the insets
         * @param insets the insets to be applied
         * @param initialPadding the inner padding of the view that should be used as a base when
         *     applying relative padding
         */
        WindowInsetsCompat a(
                View view, WindowInsetsCompat insets, e_2 initialPadding);
    }

    /**
     * Reads three flags from the view's style and adds window insets to the matching padding
     * sides, then passes on to listener, which may be null.
     */
    public static void a(
            View view,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            d_2 listener) {
        final TypedArray a =
                view.getContext()
                        .obtainStyledAttributes(
                                attrs,
                                R.styleable.Insets,
                                defStyleAttr,
                                defStyleRes);

        // Each flag defaults to false, so a view that sets none of them gets no padding added.
        final boolean applyBottom =
                a.getBoolean(R.styleable.Insets_paddingBottomSystemWindowInsets, false);
        final boolean applyStart =
                a.getBoolean(R.styleable.Insets_paddingLeftSystemWindowInsets, false);
        final boolean applyEnd =
                a.getBoolean(R.styleable.Insets_paddingRightSystemWindowInsets, false);

        // The flags were copied into finals above because the TypedArray must not be read after
        // recycle.
        a.recycle();

        b(
                view,
                new d_2() {
                    @Override
                    public WindowInsetsCompat a(
                            View view, WindowInsetsCompat insets, e_2 initialPadding) {
                        if (applyBottom) {
                            initialPadding.d += insets.getSystemWindowInsetBottom();
                        }

                        // Start and end swap under RTL: in LTR the left inset feeds start (a) and
                        // the right inset end (c); in RTL left goes to c and right to a.
                        final boolean isRtl = h(view);
                        if (applyStart) {
                            if (isRtl) {
                                initialPadding.c += insets.getSystemWindowInsetLeft();
                            } else {
                                initialPadding.a += insets.getSystemWindowInsetLeft();
                            }
                        }
                        if (applyEnd) {
                            if (isRtl) {
                                initialPadding.a += insets.getSystemWindowInsetRight();
                            } else {
                                initialPadding.c += insets.getSystemWindowInsetRight();
                            }
                        }

                        // Padding is written before delegating, so the listener sees the view
                        // already padded and can still adjust initialPadding.
                        initialPadding.a(view);

                        // With no listener the insets are returned unchanged, so nothing is
                        // consumed here.
                        return listener != null
                                ? listener.a(view, insets, initialPadding)
                                : insets;
                    }
                });
    }

    /**
     * Registers a {@link d_2} to the view to callback on when the view is attached and
     * window insets should be applied to it.
     *
     * @param view the {@link View} to add the insets listener to
     * @param listener the {@link d_2}
     */
    public static void b(View view, d_2 listener) {
        // Padding is captured once at registration; every later insets pass adds to this base, not
        // to the current padding.
        e_2 initialPadding =
                new e_2(
                        ViewCompat.getPaddingStart(view),
                        view.getPaddingTop(),
                        ViewCompat.getPaddingEnd(view),
                        view.getPaddingBottom());

        // Set a listener so we're notified via dispatchApplyWindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(
                view,
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        // A fresh copy per pass keeps the base untouched; reusing it would stack
                        // insets, e.g. a bottom inset of 48 applied twice gives 96.
                        return listener.a(
                                view, insets, new e_2(initialPadding));
                    }
                });

        // Finally, request an insets pass when the view is attached
        j(view);
    }

    /**
     * Converts dp to pixels with the display density, e.g. 8 dp at density 2.0 gives 16.0.
     */
    public static float c(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prefers the window content frame; otherwise the root, but only if it is a ViewGroup other
     * than view itself. Null when view is null or neither applies.
     */
    public static ViewGroup d(View view) {
        if (view == null) {
            return null;
        }
        final View rootView = view.getRootView();
        ViewGroup rootViewGroup = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (rootViewGroup != null) {
            return rootViewGroup;
        }
        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    /** Creates an appropriate {@link r} for the given {@code view}. */
    public static ViewOverlayImpl e(View view) {
        return f(d(view));
    }

    /** Creates an appropriate {@link r} for the given {@code view}. */
    public static ViewOverlayImpl f(View view) {
        // A null view gives null; API 18 and later build ViewOverlayApi18 directly, older levels go
        // through ViewOverlayApi14.createFrom.
        if (view == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            return new ViewOverlayApi18(view);
        }
        return ViewOverlayApi14.createFrom(view);
    }

    /** Walks up the view tree and gathers the elevation value of all ancestors. */
    public static float g(View view) {
        float elevation = 0.0f;
        ViewParent parent = view.getParent();
        // The instanceof check also excludes null. The view's own elevation is not included, and
        // the walk stops at the first parent that is not a View.
        while (parent != null && parent instanceof View) {
            final View parentView = (View) parent;
            elevation += ViewCompat.getElevation(parentView);
            parent = parentView.getParent();
        }
        return elevation;
    }

    /** Returns whether the view's layout direction is right to left. */
    public static boolean h(View view) {
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Converts the given TintMode constant to the corresponding PorterDuff Mode, or the fallback
     * mode
     */
    public static PorterDuff.Mode i(int tintMode, PorterDuff.Mode fallbackMode) {
        // Only the listed values map to a mode; any other value returns fallbackMode.
        switch (tintMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return fallbackMode;
        }
    }

    /**
     * If already attached, insets are requested now; otherwise the request waits for the first
     * attach.
     */
    public static void j(View view) {
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            // Removed first so that later re-attaches do not trigger another
                            // request.
                            view.removeOnAttachStateChangeListener(this);
                            ViewCompat.requestApplyInsets(view);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {}
                    });
        }
    }

    /**
     * Mutable padding in start, top, end, bottom order; the copy constructor lets each insets pass
     * work on its own instance.
     */
    public static class e_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public e_2(int start, int top, int end, int bottom) {
            this.a = start;
            this.b = top;
            this.c = end;
            this.d = bottom;
        }

        public e_2(e_2 other) {
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
            this.d = other.d;
        }

        public void a(View view) {
            ViewCompat.setPaddingRelative(view, a, b, c, d);
        }
    }
}
