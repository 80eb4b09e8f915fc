// Stands in for the BannerViewPager library: a looping, auto-scrolling pager over ViewPager2.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's BannerViewPager, whose setters return the view for chaining, every setter
 * here returns void.
 */
public class BannerViewPager extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BaseBannerAdapter adapter;
    private IndicatorView indicator;
    private int interval;
    private int duration;
    // Kept only: what these values set cannot be told from the callers.
    private int valueE, valueB, valueI, valueL;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // A touch does not stop this timer: a tick is only skipped while the pager is dragging
            // or settling, whereas the library stops looping on touch-down and starts it again on
            // release.
            if (pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                next();
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Pages reach the indicator and the callbacks as list indices.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setPage(size(), index(position));
                }
                for (ViewPager2.OnPageChangeCallback c : callbacks) {
                    c.onPageSelected(index(position));
                }
            }
        });
    }

    private int size() {
        return adapter == null ? 0 : adapter.list.size();
    }

    private int index(int position) {
        return size() == 0 ? position : position % size();
    }

    /** Advances one page, taking the scroll duration when one is set. */
    private void next() {
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        int width = rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        if (duration <= 0 || width <= 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, width).setDuration(duration);
        int[] dragged = {0};
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            pager.fakeDragBy(dragged[0] - value);
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                pager.endFakeDrag();
            }
        });
        animator.start();
    }

    private void restart() {
        handler.removeCallbacks(autoScroll);
        if (interval > 0 && size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoScroll, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
    }

    /**
     * Here this needs setAdapter first, else it throws NullPointerException; the library keeps the
     * listener on the pager, so it can be set before the adapter there.
     */
    public void setOnPageClickListener(OnPageClickListener listener) {
        adapter.listener = listener;
    }

    /** Auto-scroll interval in ms; 0 turns it off. */
    public void setInterval(int interval) {
        this.interval = interval;
        restart();
    }

    /** Gap between pages in px. */
    public void setPageMargin(int margin) {
        pager.setPageTransformer(new MarginPageTransformer(margin));
    }

    /** Duration of one automatic page scroll in ms. */
    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    public void setIndicatorView(IndicatorView indicator) {
        this.indicator = indicator;
        indicator.setPage(size(), index(pager.getCurrentItem()));
    }

    public void E(int value) {
        valueE = value;
    }

    public void B(int value) {
        valueB = value;
    }

    public void I(int value) {
        valueI = value;
    }

    public void L(int value) {
        valueL = value;
    }

    /** Round corner radius of the pages in px. */
    public void setRoundCorner(int radius) {
        // Also needs setAdapter first in this stub.
        adapter.radius = radius;
        adapter.notifyDataSetChanged();
    }

    /** How far the previous and next pages show at the left and right, in px. */
    public void setRevealWidth(int left, int right) {
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        rv.setPadding(left, 0, right, 0);
        rv.setClipToPadding(false);
        pager.setOffscreenPageLimit(1);
    }

    /** Shows the list's pages from the first one. */
    public void create(List list) {
        adapter.list = list;
        adapter.notifyDataSetChanged();
        int middle = Integer.MAX_VALUE / 2;
        pager.setCurrentItem(size() > 1 ? middle - middle % size() : 0, false);
        if (indicator != null) {
            indicator.setPage(size(), 0);
        }
        restart();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }
}
